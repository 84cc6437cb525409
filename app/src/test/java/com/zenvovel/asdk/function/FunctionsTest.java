/*
 * Covers SDK functions reached through FunctionManager, ZenvovelAntiWatcher, MsgCenter and
 * ZenvovelPrivacy. These are anti-cheat checks with one token per plugin, token collection
 * including a plugin that answers late, a verdict delivered over MsgCenter, WeChat authorize and
 * web page share, and privacy consent and agreement pages. Every test first starts an activity and
 * runs ZenvovelCore.onCreate, and ends the harness session afterwards. Callbacks append what they
 * receive to got, so each test compares exact order and values with expected ones or with replies
 * the server recorded.
 */
package com.zenvovel.asdk.function;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.GridView;

import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.zenvovel.asdk.ZenvovelCore;
import com.zenvovel.asdk.ZenvovelPrivacy;
import com.zenvovel.asdk.anticheating.ZenvovelAntiWatcher;
import com.zenvovel.asdk.core.msgbus.MsgCenter;
import com.zenvovel.asdk.core.net.NetHelper;
import com.zenvovel.asdk.core.plugins.function.entity.AntiStatusInfo;
import com.zenvovel.asdk.core.plugins.function.entity.AntiWatcherItem;
import com.zenvovel.asdk.core.plugins.function.entity.CheckStatusInfo;
import com.zenvovel.asdk.core.plugins.function.entity.ShareParams;
import com.zenvovel.asdk.core.plugins.function.listener.CheckAntiStatusCallback;
import com.zenvovel.asdk.core.plugins.function.listener.ShareListener;
import com.zenvovel.asdk.core.plugins.function.listener.TokenCallback;
import com.zenvovel.asdk.core.plugins.function.listener.TokenGetCallback;
import com.zenvovel.asdk.core.util.ResUtils;
import com.zenvovel.asdk.function.auth.entity.AuthorizeInfo;
import com.zenvovel.asdk.function.auth.listener.AuthorizeListener;
import com.zenvovel.asdk.privacy.AgreementActivity;
import com.zenvovel.asdk.privacy.PrivacyDialog;
import com.zenvovel.host.AppHarness;
import com.zenvovel.host.BackendServer;
import com.zenvovel.host.WeChatHost;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class FunctionsTest extends AppHarness {

    private static final String ANTI = "/anti/api/AgainstCheatV1";
    private final List<Object> got = new CopyOnWriteArrayList<>();
    private Activity activity;

    @Before
    public void startActivity() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        ZenvovelCore.onCreate(activity);
    }

    @After
    public void destroyActivity() {
        endSession(activity);
    }

    private CheckAntiStatusCallback antiCallback() {
        return new CheckAntiStatusCallback() {
            @Override
            public void onSuccess(AntiStatusInfo info) {
                // Records first whether the answer came on the main looper, then the verdict, so a
                // success leaves [true, result] in got. A failure leaves the code and message
                // joined by a space.
                got.add(Looper.myLooper() == Looper.getMainLooper());
                got.add(info.isResult());
            }

            @Override
            public void onFailed(int code, String msg) {
                got.add(code + " " + msg);
            }
        };
    }

    @Test
    public void antiCheatSendsEachPluginTokenAndAnswersOnMainThread() throws Exception {
        // A login check for account player1 with type fastLogin.
        CheckStatusInfo info = new CheckStatusInfo();
        info.setAccount("player1");
        info.setEvent("login");
        info.setType("fastLogin");
        ZenvovelAntiWatcher.checkAntiStatus(info, antiCallback());
        waitFor(() -> !got.isEmpty(), 10000);
        // The request is picked by its check type, since other starts may send anti-cheat requests
        // too. Its data holds one JSON object per plugin, each with a token longer than 8
        // characters, and the account goes in the yidun object.
        BackendServer.Request request = antiRequest("fastLogin");
        assertEquals("login", request.body.getString("actionId"));
        JSONObject data = new JSONObject(request.body.getString("data"));
        assertEquals("player1", data.getJSONObject("yidun").getString("account"));
        for (String plugin : new String[]{"yidun", "shumei", "shumeng"}) {
            assertTrue(plugin, data.getJSONObject(plugin).getString("token").length() > 8);
        }
        assertEquals(List.of(true, request.reply.getBoolean("result")), got);

        got.clear();
        // The server now answers this path with error 1002, which must arrive in onFailed as code
        // and message.
        server.against(ANTI, body -> BackendServer.error(1002, "risk service down"));
        ZenvovelAntiWatcher.checkAntiStatus(info, antiCallback());
        waitFor(() -> !got.isEmpty(), 10000);
        assertEquals(List.of("1002 risk service down"), got);
    }

    /** An anti-cheat answer with an empty body reaches onFailed. */
    @Test
    public void emptyAntiCheatAnswerFails() throws Exception {
        // A separate HTTP server on a free port (port 0) answers 200 with length -1, which sends
        // no body. The anti-cheat base URL points at it until the finally block restores the URL
        // and stops the server.
        HttpServer empty = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        empty.createContext("/", exchange -> {
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
        });
        empty.start();
        String anti = NetHelper.getInstance().getAntiWatcherBaseUrl();
        NetHelper.getInstance().setAntiWatcherBaseUrl("http://127.0.0.1:" + empty.getAddress().getPort() + "/anti/");
        try {
            ZenvovelAntiWatcher.checkAntiStatus(new CheckStatusInfo(), antiCallback());
            waitFor(() -> !got.isEmpty(), 10000);
        } finally {
            NetHelper.getInstance().setAntiWatcherBaseUrl(anti);
            empty.stop(0);
        }
        // An empty body is reported as code -2 with the SDK's own parse failure message.
        assertEquals(List.of("-2 数据解析失败"), got);
    }

    @Test
    public void topOnAntiStartGetsTheVerdictOverMsgCenter() throws Exception {
        // Records arg1 of what-1 messages on the main looper. Returning false leaves the message
        // to the handler's own handleMessage as well.
        Handler handler = new Handler(Looper.getMainLooper(), msg -> {
            if (msg.what == 1) {
                got.add(msg.arg1);
            }
            return false;
        });
        MsgCenter.getInstance().registerHandler(handler);
        // Sending message 2 starts the check, and the verdict comes back as a what-1 message whose
        // arg1 must be 1. The handler is removed right after, so later messages do not reach it.
        MsgCenter.getInstance().sendMsg(2);
        waitFor(() -> !got.isEmpty(), 10000);
        MsgCenter.getInstance().removeHandler(handler);
        assertEquals(1, got.get(0));
        // The phoneOneLogin request recorded by the server must have been answered with result
        // true.
        assertTrue(antiRequest("phoneOneLogin").reply.getBoolean("result"));
    }

    /** The anti-cheat request of this check type (other areas' starts may send their own). */
    private BackendServer.Request antiRequest(String type) throws Exception {
        // Matches on the type inside the shumei object of the data JSON, and throws an
        // AssertionError naming the type when nothing matches.
        for (BackendServer.Request request : server.requests(ANTI)) {
            if (type.equals(new JSONObject(request.body.getString("data")).getJSONObject("shumei").getString("type"))) {
                return request;
            }
        }
        throw new AssertionError("no " + type + " check");
    }

    private TokenGetCallback tokenCallback() {
        return new TokenGetCallback() {
            @Override
            public void onSuccess(Map<String, String> tokens) {
                // Success records the key set of the tokens map, which is keyed by plugin name.
                // Failure records only the code.
                got.add(tokens.keySet());
            }

            @Override
            public void onFailed(int code, String msg) {
                got.add(code);
            }
        };
    }

    @Test
    public void getTokenCollectsOneTokenPerPlugin() {
        // One round yields exactly the keys yidun, shumei and shumeng.
        FunctionManager.getInstance().getToken(tokenCallback());
        waitFor(() -> !got.isEmpty(), 10000);
        assertEquals(new HashSet<>(List.of("yidun", "shumei", "shumeng")), got.get(0));
    }

    /** A plugin whose SDK answers later (as YiDun's does while it initializes): a second call comes meanwhile. */
    @Test
    public void getTokenAskedWhileARoundWaitsIsAnsweredToo() throws Exception {
        List<TokenCallback> waiting = new CopyOnWriteArrayList<>();
        // The late item keeps each callback instead of answering, so both getToken calls below
        // find a round still waiting. Its combine adds nothing to a check.
        AntiWatcherItem late = new AntiWatcherItem.Builder().connectName("late").event(new AntiWatcherItem.AntiWatcherEvent() {
            @Override
            public void doEvent(TokenCallback callback) {
                waiting.add(callback);
            }

            @Override
            public Map<String, Object> combine(CheckStatusInfo info) {
                return new HashMap<>();
            }
        }).build();
        FunctionManager.getInstance().addAntiWatcherItem(late);
        try {
            FunctionManager.getInstance().getToken(tokenCallback());
            FunctionManager.getInstance().getToken(tokenCallback());
            // Answering every held callback must complete both calls with no wait. got then holds
            // two key sets, the second with late added to the other three plugins.
            for (TokenCallback callback : waiting) {
                callback.onResult(0, "", "late-token");
            }
            assertEquals(2, got.size());
            assertEquals(new HashSet<>(List.of("yidun", "shumei", "shumeng", "late")), got.get(1));
        } finally {
            // FunctionManager lives for the whole process, so the late item is removed from
            // FunctionHelper's antiWatcherItems by reflection even when an assertion fails.
            Field helper = FunctionManager.class.getDeclaredField("functionHelper");
            Field items = FunctionHelper.class.getDeclaredField("antiWatcherItems");
            helper.setAccessible(true);
            items.setAccessible(true);
            ((List<?>) items.get(helper.get(FunctionManager.getInstance()))).remove(late);
        }
    }

    @Test
    public void weChatAuthorizeEndsWithServerProfileOrFail() throws Exception {
        WeChatHost.install();
        FunctionListenerHelper.getInstance().putAuthorizeListener("profile", new AuthorizeListener() {
            @Override
            public void onSuccess(AuthorizeInfo info) {
                got.add(info);
            }

            @Override
            public void onFail(int scene, int errCode, String errMsg) {
                got.add(scene + " " + errCode);
            }
        });
        // Authorize with scene 1 sends a WeChat auth request whose state is the listener key
        // profile. The returned code CODE7 goes to socialLogin as auth_code, and the AuthorizeInfo
        // carries the server's openid and the nickname wx_CODE7.
        FunctionManager.getInstance().authorize(activity, 1, "profile");
        assertEquals("profile", WeChatHost.nextRequest().getStringExtra("_wxapi_sendauth_req_state"));
        WeChatHost.replyAuth("CODE7", BaseResp.ErrCode.ERR_OK);
        waitFor(() -> !got.isEmpty(), 10000);
        BackendServer.Request request = server.requests("/framework/api/socialLogin").get(0);
        assertEquals("CODE7", request.body.getString("auth_code"));
        AuthorizeInfo info = (AuthorizeInfo) got.get(0);
        assertEquals(request.reply.getJSONObject("data").getString("openid"), info.getOpenid());
        assertEquals("wx_CODE7", info.getNickname());

        got.clear();
        // A cancelled auth carries no code. onFail gets scene 1 and ERR_USER_CANCEL (-2), and the
        // result is checked with no wait.
        FunctionManager.getInstance().authorize(activity, 1, "profile");
        WeChatHost.replyAuth(null, BaseResp.ErrCode.ERR_USER_CANCEL);
        assertEquals(List.of("1 -2"), got);
    }

    @Test
    public void webPageShareSendsOneRequestToWeChat() throws Exception {
        WeChatHost.install();
        // Scene 1 sends straight to the chat session with no dialog, and exactly one request
        // reaches WeChat. The ERR_OK share reply ends in onSuccess.
        shareWebPage(1);
        assertEquals(SendMessageToWX.Req.WXSceneSession, requestScene());
        assertNull(WeChatHost.nextRequest());
        WeChatHost.replyShare(BaseResp.ErrCode.ERR_OK);
        assertEquals(List.of("ok"), got);

        // scene 0: the user picks the timeline item of the share dialog
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Scene 0 opens a new share dialog, so the latest dialog changes. Clicking grid item 1
        // sends the share to the timeline.
        shareWebPage(0);
        assertTrue(ShadowDialog.getLatestDialog() != dialog);
        GridView grid = ShadowDialog.getLatestDialog().findViewById(
                ResUtils.getIdentifier("zenvovel_asdk_plugin_dialog_share_gv", "id"));
        shadowOf(grid).performItemClick(1);
        assertEquals(SendMessageToWX.Req.WXSceneTimeline, requestScene());
    }

    private int requestScene() {
        // Every share request must carry the page url. The scene is read from the request extras,
        // or -1 when that extra is missing.
        Intent request = WeChatHost.nextRequest();
        assertEquals("https://example.org/event", request.getStringExtra("_wxwebpageobject_webpageUrl"));
        return request.getIntExtra("_wxapi_sendmessagetowx_req_scene", -1);
    }

    @Test
    public void shareParamsWithoutShareTypeClone() {
        // Cloning with scene 1 changes the scene and leaves the share type null when the builder
        // never set one.
        ShareParams copy = new ShareParams.Builder().scene(0).url("https://example.org/event").build().clone(1);
        assertEquals(Integer.valueOf(1), copy.getScene());
        assertNull(copy.getShareType());
    }

    private void shareWebPage(int scene) {
        // Share type 4 with url, title and an 8 by 8 image. The listener records ok, the failure
        // code or cancel.
        ShareParams params = new ShareParams.Builder()
                .scene(scene)
                .shareType(4)
                .url("https://example.org/event")
                .title("Event")
                .imageData(Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888))
                .shareListener(new ShareListener() {
                    @Override
                    public void onSuccess() {
                        got.add("ok");
                    }

                    @Override
                    public void onFail(int code, String msg) {
                        got.add(code);
                    }

                    @Override
                    public void onCancel() {
                        got.add("cancel");
                    }
                })
                .build();
        FunctionManager.getInstance().share(activity, params);
    }

    @Test
    public void privacyConsentIsAskedOnceThenStored() {
        // The first check shows PrivacyDialog with the index page from the protocolV2 reply, and
        // tapping agree runs the callback.
        ZenvovelPrivacy.check(activity, () -> got.add("agree"));
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof PrivacyDialog, 10000);
        Dialog dialog = ShadowDialog.getLatestDialog();
        WebView page = dialog.findViewById(ResUtils.getIdentifier("zenvovel_asdk_zenvovel_privacy_dialog_wv", "id"));
        assertEquals(server.requests("/framework/api/protocolV2").get(0).reply.optJSONObject("data").optString("index"),
                shadowOf(page).getLastLoadedUrl());
        dialog.findViewById(ResUtils.getIdentifier("zenvovel_asdk_zenvovel_privacy_dialog_agree_btn", "id")).performClick();
        assertEquals(List.of("agree"), got);

        // The second check runs its callback at once, with no dialog and no second protocolV2
        // request, because the consent was stored.
        ZenvovelPrivacy.check(activity, () -> got.add("again"));
        assertEquals(List.of("agree", "again"), got);
        assertEquals(1, server.requests("/framework/api/protocolV2").size());
    }

    @Test
    public void showAgreementOpensThePageOfItsType() {
        ZenvovelPrivacy.showAgreement(activity, "user");
        // The one-element array lets the lambda keep the intent it pops, since
        // getNextStartedActivity removes it.
        Intent[] started = new Intent[1];
        waitFor(() -> (started[0] = shadowOf(activity).getNextStartedActivity()) != null, 10000);
        // The agreement page for type user loads a URL ending in /user.html, with utf-8 as its
        // default text encoding.
        AgreementActivity page = Robolectric.buildActivity(AgreementActivity.class, started[0]).setup().get();
        WebView wv = page.findViewById(ResUtils.getIdentifier("zenvovel_asdk_zenvovel_privacy_agreement_activity_wv", "id"));
        assertTrue(shadowOf(wv).getLastLoadedUrl().endsWith("/user.html"));
        assertEquals("utf-8", wv.getSettings().getDefaultTextEncodingName());
    }
}
