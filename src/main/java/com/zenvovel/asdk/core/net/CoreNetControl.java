/*
 * Runs the start-up handshake. init waits for the MiitHelper callback, then posts an
 * RSA-authenticated init request and turns the decoded reply into an InitResult. Results reach the
 * caller only through the given InitCallback, as onSuccess or onFail with a code.
 */
package com.zenvovel.asdk.core.net;

import android.text.TextUtils;

import com.zenvovel.asdk.core.log.LogUtils;
import com.zenvovel.asdk.core.msa.MiitHelper;
import com.zenvovel.asdk.core.msa.MsaCallback;
import com.zenvovel.asdk.core.msa.MsaIds;
import com.zenvovel.asdk.core.net.init.InitCallback;
import com.zenvovel.asdk.core.net.init.InitInfo;
import com.zenvovel.asdk.core.net.init.InitResult;
import com.zenvovel.asdk.core.util.GsonHelper;
import com.google.gson.Gson;

import org.json.JSONObject;

public class CoreNetControl {


    public static void init(final InitCallback initCallback) {
        // Nothing is sent until onSupport fires, so initCallback hears nothing before then. The
        // oaid is only logged here and is not added to the request.
        MiitHelper.getInstance().registerMsaCallback(new MsaCallback() {
            @Override
            public void onSupport(MsaIds supportedIDs) {
                final String oaid = supportedIDs.getOaid();
                if (!TextUtils.isEmpty(oaid)) {
                    LogUtils.d("CoreNetControl init:oaid:" + oaid);
                } else {
                    LogUtils.e("CoreNetControl init,oaid is empty");
                }
                initRequest(initCallback);
            }
        });
    }

    private static void initRequest(final InitCallback initCallback) {
        InitInfo initInfo = new InitInfo();
        // InitInfo is serialized as its constructor builds it. The RSA-auth post decodes the reply
        // and checks its signature before onSuccess sees the data object.
        OkHttpUtil.postJsonAsyncRsaAuth(NetHelper.getInstance().getInitUrl(), GsonHelper.getGson().toJson(initInfo), NetHelper.getInstance().getRsaAuthParam(), new RsaAuthHttpListener() {
            @Override
            public void onSuccess(JSONObject dataJson) {
                InitResult initResult = null;
                try {
                    Gson gson = GsonHelper.createCustomGson();
                    initResult = gson.fromJson(dataJson.toString(), InitResult.class);
                    // Success needs a parsed result with a non-empty init token, and a result
                    // without a token is reported as code 2. A null dataJson or unparseable data
                    // throws before initResult is set, so it ends in the catch as code 1.
                    if (initResult != null && !TextUtils.isEmpty(initResult.getInit_token())) {
                        LogUtils.d("request api init success ");
                        initCallback.onSuccess(initResult);
                    } else {
                        initCallback.onFail(2, "initResult或token为空");
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                    // Only a parse failure is reported; one thrown by the caller's own handler
                    // has already had its answer.
                    if (initResult == null) {
                        initCallback.onFail(1, "初始化数据解析失败");
                    }
                }

            }

            @Override
            public void onFailure(int code, String msg) {
                // Connection, HTTP, server and signature failures pass through with their codes
                // unchanged.
                LogUtils.d("init->server->fail,code:" + code + ",msg:" + msg);
                initCallback.onFail(code, msg);
            }
        });
    }

}
