/*
 * Process-wide singleton, created lazily through the holder class, that forwards every call to one
 * Msa instance. getOaid returns null whenever the hardware-id switch in AppMsgHelper is off,
 * without asking Msa at all.
 */
package com.zenvovel.asdk.core.msa;

import android.content.Context;

import com.zenvovel.asdk.core.log.LogUtils;
import com.zenvovel.asdk.core.util.AppMsgHelper;

public class MiitHelper {
    private final AbstractMsa msa = new Msa();

    private static class MiitHelperHolder {
        private static final MiitHelper instance = new MiitHelper();
    }

    private MiitHelper() {
    }

    public static MiitHelper getInstance() {
        return MiitHelperHolder.instance;
    }

    public void init(Context context) {
        msa.init(context);

        // Msa does not override versionName, so this logs the empty default.
        LogUtils.printI("Plugin-Msa-Vn:" + msa.versionName());
    }

    public String getOaid() {
        if (!AppMsgHelper.getInstance().isHardwareIdSwitch()) {
            return null;
        }
        return msa.getOAid();
    }

    public boolean isInitErrorResultDelay() {
        return msa.isInitErrorResultDelay();
    }

    public void registerMsaCallback(MsaCallback listener) {
        msa.register(listener);
    }
}
