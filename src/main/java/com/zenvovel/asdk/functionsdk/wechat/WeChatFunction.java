/*
 * Registers WeChat as a bind-account, authorize and share channel and runs its login. setParam
 * must store the app ID first, because onCreate uses it to create the IWXAPI. The share callbacks
 * and onClientAuthorize all use that api, so they depend on onCreate having run. Authorization
 * sends a SendAuth request whose reply is handled by WeChatAuthHelper, and the code it yields is
 * exchanged with the server in reqAuthorizeInfo. onDestroy removes the refresh receiver that
 * onCreate registered.
 */
package com.zenvovel.asdk.functionsdk.wechat;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.zenvovel.asdk.core.log.LogUtils;
import com.zenvovel.asdk.core.plugins.function.api.DefaultFunction;
import com.zenvovel.asdk.core.plugins.function.entity.AuthorizeItem;
import com.zenvovel.asdk.core.plugins.function.entity.GridItem;
import com.zenvovel.asdk.core.plugins.function.entity.ShareItem;
import com.zenvovel.asdk.core.plugins.function.entity.ShareParams;
import com.zenvovel.asdk.core.plugins.function.listener.ShareCallback;
import com.zenvovel.asdk.core.util.MapWrapper;
import com.zenvovel.asdk.core.util.ResUtils;
import com.zenvovel.asdk.function.FunctionListenerHelper;
import com.zenvovel.asdk.function.FunctionManager;
import com.zenvovel.asdk.function.auth.entity.SocialLoginReqInfo;
import com.zenvovel.asdk.function.common.FunctionNetHelper;
import com.zenvovel.asdk.function.common.Platform;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.Map;

import org.json.JSONObject;

public class WeChatFunction extends DefaultFunction {

    /**
     * Static, so every instance shares the value from the latest setParam, and onCreate and the
     * refresh receiver read it.
     */
    public static String appId;

    private Activity activity;
    private BroadcastReceiver broadcastReceiver;
    private IWXAPI api;

    @Override
    public void setParam(JSONObject jsonObject) {
        appId = jsonObject.optString("appId");
        super.setParam(jsonObject);
    }

    @Override
    public void addBindAccountItem() {
        // The bind-account item and the authorize item use the same label and login icon; only
        // their callbacks differ.
        GridItem item = new GridItem.Builder()
                .scene(Platform.WE_CHAT)
                .content("微信")
                .drawableResId(ResUtils.getIdentifier("zenvovel_asdk_plugin_channel_wechat_login", "drawable"))
                .gridCallback(getBindAccountCallback())
                .build();
        FunctionManager.getInstance().addBindAccountItem(item);
    }

    @Override
    public void addAuthorizeItem() {
        AuthorizeItem item = new AuthorizeItem.Builder()
                .scene(Platform.WE_CHAT)
                .content("微信")
                .drawableResId(ResUtils.getIdentifier("zenvovel_asdk_plugin_channel_wechat_login", "drawable"))
                .authorizeCallback(getAuthorizeCallback())
                .build();
        FunctionManager.getInstance().addAuthorizeItem(item);
    }

    @Override
    public void addShareItem() {
        // One callback serves both the chat and the timeline items; WeChatShareHelper picks the
        // target from the scene carried in ShareParams.
        ShareCallback shareCallback = new ShareCallback() {
            @Override
            public void onShare(ShareParams shareParams) {
                WeChatShareHelper.share(shareParams, api);
            }
        };
        ShareItem item = new ShareItem.Builder()
                .shareTypeList(WeChatShareHelper.getWeChatShareType())
                .scene(Platform.WE_CHAT)
                .content("微信")
                .drawableResId(ResUtils.getIdentifier("zenvovel_asdk_plugin_channel_wechat_share_session", "drawable"))
                .shareCallback(shareCallback)
                .build();
        // The timeline item accepts the same types as the chat item except mini programs.
        ShareItem timelineItem = new ShareItem.Builder()
                .shareTypeList(WeChatShareHelper.getWeChatTimelineShareType())
                .scene(Platform.WE_CHAT_TIMELINE)
                .content("朋友圈")
                .drawableResId(ResUtils.getIdentifier("zenvovel_asdk_plugin_channel_wechat_share_timeline", "drawable"))
                .shareCallback(shareCallback)
                .build();
        FunctionManager.getInstance().addShareItem(item);
        FunctionManager.getInstance().addShareItem(timelineItem);
    }

    @Override
    public void onClientAuthorize(String tag) {
        // Without the WeChat app, the callback for this tag fails at once with code 3 and no
        // request is sent.
        if (!api.isWXAppInstalled()) {
            FunctionListenerHelper.getInstance().getAuthCallback(tag).onFail(1, 3, "微信未安装，授权失败");
            LogUtils.e("微信未安装，授权失败");
            return;
        }
        final SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        // The tag goes out as the request state and is also stored in WeChatAuthHelper.authTag,
        // which the reply handler uses to find the callback. A second call before the reply
        // overwrites it.
        req.state = tag;
        WeChatAuthHelper.authTag = tag;
        api.sendReq(req);
    }

    @Override
    public void reqAuthorizeInfo(Map<String, Object> info, String authTag) {
        // auth_code is the key WeChatAuthHelper sets in its success map; the code and the WeChat
        // social channel are sent to the server under the given tag.
        String authCode = MapWrapper.getStr("auth_code", info);
        SocialLoginReqInfo reqInfo = new SocialLoginReqInfo(authCode, Platform.getSocialChannel(Platform.WE_CHAT));
        FunctionNetHelper.reqAuthorizeInfo(activity, authTag, reqInfo);
    }

    @Override
    public void onCreate(Activity activity) {
        this.activity = activity;


        // 微信API
        api = WXAPIFactory.createWXAPI(activity, appId, true);
        // The same registerApp call runs again in the receiver below whenever WeChat broadcasts
        // its refresh action.
        api.registerApp(appId);
        // 收到微信刷新广播时重新注册
        broadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // 将该app注册到微信
                api.registerApp(appId);
            }
        };
        // The receiver is registered on this activity, so onDestroy must unregister it through the
        // activity it is given.
        activity.registerReceiver(broadcastReceiver, new IntentFilter("com.tencent.mm.plugin.openapi.Intent.ACTION_REFRESH_WXAPP"));
        super.onCreate(activity);
    }

    @Override
    public void onDestroy(Activity activity) {
        // 取消微信相关广播监听
        if (broadcastReceiver != null) {
            activity.unregisterReceiver(broadcastReceiver);
            // Clearing the field makes a repeated onDestroy skip unregisterReceiver, which throws
            // for a receiver that is no longer registered.
            broadcastReceiver = null;
        }
        super.onDestroy(activity);
    }

    @Override
    public String versionName() {
        return "WeChatFuncton_2.2.1_PV6.6.4";
    }
}
