/*
 * Stand-in for the WeChat app (com.tencent.mm), which this machine lacks: under Robolectric it
 * plays WeChat's side of the real OpenSDK, using the SDK's own classes.
 */
package com.zenvovel.host;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Bundle;

import com.tencent.mm.opensdk.channel.a.a;
import com.tencent.mm.opensdk.constants.Build;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.zenvovel.fkylc.wxapi.WXEntryActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

/**
 * install() puts com.tencent.mm in the package manager, signed with the certificate the SDK
 * checks; nextRequest() reads what the app sent to WeChat; replyAuth/replyShare answer through
 * the app's wxapi.WXEntryActivity with the token and checksum the SDK verifies.
 */
public final class WeChatHost {
    public static final String PACKAGE = "com.tencent.mm";

    private WeChatHost() {
    }

    public static void install() throws Exception {
        Field f = Class.forName("com.tencent.mm.opensdk.openapi.WXApiImplComm").getDeclaredField("WX_APP_SIGNATURE");
        f.setAccessible(true);
        PackageInfo info = new PackageInfo();
        info.packageName = PACKAGE;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = PACKAGE;
        info.signatures = new Signature[]{new Signature((String) f.get(null))};
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    /** The next request sent to WeChat (an activity start in com.tencent.mm), or null. */
    public static Intent nextRequest() {
        Intent i;
        while ((i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            if (i.getComponent() != null && PACKAGE.equals(i.getComponent().getPackageName())) {
                return i;
            }
        }
        return null;
    }

    /** WeChat's answer to a login: the code when errCode is ERR_OK (0), e.g. ERR_USER_CANCEL (-2) else. */
    public static void replyAuth(String code, int errCode) {
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.code = code;
        resp.errCode = errCode;
        reply(resp);
    }

    public static void replyShare(int errCode) {
        SendMessageToWX.Resp resp = new SendMessageToWX.Resp();
        resp.errCode = errCode;
        reply(resp);
    }

    public static void reply(BaseResp resp) {
        Bundle b = new Bundle();
        resp.toBundle(b);
        String content = "weixin://sendresp";
        Intent i = new Intent(RuntimeEnvironment.getApplication(), WXEntryActivity.class).putExtras(b)
                .putExtra("wx_token_key", "com.tencent.mm.openapi.token")
                .putExtra("_mmessage_content", content)
                .putExtra("_mmessage_sdkVersion", Build.SDK_INT)
                .putExtra("_mmessage_appPackage", PACKAGE)
                .putExtra("_mmessage_checksum", a.a(content, Build.SDK_INT, PACKAGE));
        // The reply is delivered at once by building the activity, whereas the real WeChat answers
        // from its own process after the user acts.
        Robolectric.buildActivity(WXEntryActivity.class, i).setup();
    }
}
