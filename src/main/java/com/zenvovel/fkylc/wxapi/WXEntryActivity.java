/*
 * Receives WeChat callbacks in a short-lived activity. onCreate and onNewIntent pass the intent to
 * the WeChat API, which calls back onReq or onResp. Every path ends in finish, so the screen never
 * stays open.
 */
package com.zenvovel.fkylc.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.zenvovel.asdk.functionsdk.wechat.WeChatAuthHelper;
import com.zenvovel.asdk.functionsdk.wechat.WeChatFunction;
import com.zenvovel.asdk.functionsdk.wechat.WeChatShareHelper;

/**
 * WeChat answers here (package name + ".wxapi.WXEntryActivity"): login replies go to
 * WeChatAuthHelper, share replies to WeChatShareHelper, then the activity closes.
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Creates the API for this activity instance from WeChatFunction.appId; the true flag asks
        // the WeChat SDK to check the app signature.
        api = WXAPIFactory.createWXAPI(this, WeChatFunction.appId, true);
        // handleIntent returns false when the intent carries no WeChat message, so the activity
        // closes at once instead of showing an empty screen.
        if (!api.handleIntent(getIntent(), this)) {
            finish();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so getIntent returns the newest one when this activity
        // instance is reused.
        setIntent(intent);
        if (!api.handleIntent(intent, this)) {
            finish();
        }
    }

    @Override
    public void onReq(BaseReq baseReq) {
        // Requests from WeChat are not handled here.
        finish();
    }

    @Override
    public void onResp(BaseResp baseResp) {
        if (baseResp.getType() == ConstantsAPI.COMMAND_SENDAUTH) {
            WeChatAuthHelper.handleAuth(baseResp);
        } else if (baseResp.getType() == ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX) {
            WeChatShareHelper.handleShareResp(baseResp);
        }
        // Also closes for response types other than login and share, which are otherwise ignored.
        finish();
    }
}
