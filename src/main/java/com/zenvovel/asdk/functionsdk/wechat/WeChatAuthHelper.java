/*
 * Passes the WeChat login reply to the auth callback registered under authTag. On ERR_OK the
 * callback gets a map with the auth code, the tag and platform 1; any other errCode goes to onFail
 * with WeChat's code and text. authTag is a static set by WeChatFunction.onClientAuthorize just
 * before each request, so the reply reaches the callback of the latest request.
 */
package com.zenvovel.asdk.functionsdk.wechat;

import com.zenvovel.asdk.core.log.LogUtils;
import com.zenvovel.asdk.function.FunctionListenerHelper;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import java.util.HashMap;
import java.util.Map;

public class WeChatAuthHelper {
    public static String authTag;

    public static void handleAuth(BaseResp baseResp) {
        // 登录回调
        SendAuth.Resp resp = ((SendAuth.Resp) baseResp);
        LogUtils.e("resp.state:" + resp.state + ",resp.errCode:" + resp.errCode + "resp.errStr:" + resp.errStr);
        if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
            Map<String, Object> info = new HashMap<String, Object>();
            info.put("auth_code", resp.code);
            info.put("auth_tag", authTag);
            info.put("platform", 1);
            FunctionListenerHelper.getInstance().getAuthCallback(authTag).onSuccess(info);
        }else {
            FunctionListenerHelper.getInstance().getAuthCallback(authTag).onFail(1, resp.errCode, resp.errStr);
        }
    }
}
