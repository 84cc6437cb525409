/*
 * Returns a per-install identifier that is generated once and then reused from persistent storage
 * under install_id. The value has the form <current millis>-<CRC32 of a random UUID>.
 */
package com.zenvovel.asdk.core.util;

import android.content.Context;
import android.text.TextUtils;

import com.zenvovel.asdk.core.sp.SpUtils;

import java.util.UUID;
import java.util.zip.CRC32;

public class InstallationUtils {
    /**
     * Synchronized so that two first calls cannot both generate and store different IDs.
     */
    public synchronized static String getInstallId(Context context) {
        String installId = (String) SpUtils.get(context, "install_id", "");
        if (TextUtils.isEmpty(installId)) {
            installId = installId();
            SpUtils.put(context, "install_id", installId);
        }
        return installId;
    }

    private static String installId() {
        String uuid = UUID.randomUUID().toString();
        CRC32 crc32 = new CRC32();
        crc32.update(uuid.getBytes());
        // CRC32.getValue is an unsigned 32-bit number, so the suffix lies between 0 and
        // 4294967295.
        return String.valueOf(System.currentTimeMillis()) + "-" + crc32.getValue();
    }
}
