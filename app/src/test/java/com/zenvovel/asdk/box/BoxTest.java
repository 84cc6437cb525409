/*
 * Exercises the ZenvovelBox entry points under Robolectric against the harness server. It covers
 * opening the box and withdrawal web pages, the toasts shown when the box is switched off or the
 * server fails, a download started by a page and installed through FileProvider, the
 * unknown-sources permission path, and account binding through WeChat authorization. Every test
 * starts from a fresh activity after ZenvovelCore.onCreate, with an emptied box cache and player
 * id p1, and ends the harness session afterwards. Expected values are mostly read from the replies
 * the server actually sent, through reply, rather than written into the test.
 */
package com.zenvovel.asdk.box;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Looper;
import android.provider.Settings;
import android.webkit.WebView;

import androidx.core.content.FileProvider;

import com.zenvovel.asdk.ZenvovelBox;
import com.zenvovel.asdk.ZenvovelCore;
import com.zenvovel.asdk.box.common.BoxCacheHelper;
import com.zenvovel.asdk.box.gamebox.withdrawal.WithdrawalActivity;
import com.zenvovel.asdk.box.gamebox.withdrawal.WithdrawalJsInterface;
import com.zenvovel.asdk.box.gamebox.zenvovel.ABoxActivity;
import com.zenvovel.asdk.box.gamebox.zenvovel.ABoxJsInterface;
import com.zenvovel.asdk.box.install.AndroidOPermissionActivity;
import com.zenvovel.asdk.box.install.InstallUtil;
import com.zenvovel.asdk.function.auth.entity.AccountInfo;
import com.zenvovel.asdk.function.auth.listener.BindAccountListener;
import com.zenvovel.host.AppHarness;
import com.zenvovel.host.BackendServer;
import com.zenvovel.host.WeChatHost;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class BoxTest extends AppHarness {

    private static final String CONFIG = "/framework/api/minGameConfig";
    /**
     * Holds the bind listener results in arrival order: an AccountInfo on success, or scene, code
     * and message joined by spaces on failure.
     */
    private final List<Object> got = new CopyOnWriteArrayList<>();
    private Activity activity;

    /** The download provider also answers the file's type (Robolectric's lacks that column). */
    @Implements(DownloadManager.class)
    public static class TypedDownloads extends ShadowDownloadManager {
        @Implementation
        protected String getMimeTypeForDownloadedFile(long id) {
            return shadowOf(getRequest(id)).getMimeType().toString();
        }
    }

    @Before
    public void startGame() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        ZenvovelCore.onCreate(activity);
        // Emptying the box cache makes the config and login answers of an earlier test be fetched
        // again.
        BoxCacheHelper.getInstance().clear();
        ZenvovelBox.setPlayerId("p1");
    }

    @After
    public void endGame() {
        endSession(activity);
    }

    private JSONObject reply(String api) throws Exception {
        // Returns the data object of the first reply recorded for that framework api. get(0)
        // throws if the api was never called.
        return server.requests("/framework/api/" + api).get(0).reply.getJSONObject("data");
    }

    private Intent nextStarted() {
        // peekNextStartedActivity only looks, while getNextStartedActivity also removes the
        // intent. Each call therefore returns the next start once, after it has happened.
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null, 10000);
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void showBoxAndWithdrawalOpenTheServersPages() throws Exception {
        ZenvovelBox.showBox(activity);
        Intent box = nextStarted();
        assertEquals(ABoxActivity.class.getName(), box.getComponent().getClassName());
        // The login sent for the box carries the player id set in startGame.
        assertEquals("p1", server.requests("/framework/api/minGameLogin").get(0).body.getString("player_id"));
        // The box activity is built from the started intent. Its content view is a WebView that
        // must have loaded box_url from the gameBoxesV2 reply.
        WebView page = (WebView) shadowOf(Robolectric.buildActivity(ABoxActivity.class, box).setup().get()).getContentView();
        assertEquals(reply("gameBoxesV2").getString("box_url"), shadowOf(page).getLastLoadedUrl());

        ZenvovelBox.withdrawal(activity);
        Intent withdrawal = nextStarted();
        // Only create is run for the withdrawal activity. Its page loads withdraw_url from the
        // config reply, and its JS interface hands the page the token from the login reply.
        page = (WebView) shadowOf(Robolectric.buildActivity(WithdrawalActivity.class, withdrawal).create().get()).getContentView();
        assertEquals(reply("minGameConfig").getString("withdraw_url"), shadowOf(page).getLastLoadedUrl());
        WithdrawalJsInterface js = (WithdrawalJsInterface) shadowOf(page).getJavascriptInterface("withdrawalJsInterface");
        assertEquals(reply("minGameLogin").getString("token"), js.getToken());
    }

    @Test
    public void showBoxToastsWhenClosedOrFailing() {
        // With a config that has show_box false, showBox only shows a toast and never asks
        // gameBoxesV2 for games.
        server.rsa(CONFIG, request -> BackendServer.ok(new JSONObject().put("show_box", false).put("box_channel", 1)));
        ZenvovelBox.showBox(activity);
        waitFor(() -> "\u529f\u80fd\u672a\u5f00\u653e\uff0c\u656c\u8bf7\u671f\u5f85".equals(ShadowToast.getTextOfLatestToast()), 10000);
        assertTrue(server.requests("/framework/api/gameBoxesV2").isEmpty());

        // Clearing the cache makes the next showBox fetch the config again instead of keeping the
        // closed one. The gameBoxesV2 error 1051 then ends in a toast with the server's message,
        // and no activity is started.
        BoxCacheHelper.getInstance().clear();
        server.reset();
        server.rsa("/framework/api/gameBoxesV2", request -> BackendServer.error(1051, "no games"));
        ZenvovelBox.showBox(activity);
        waitFor(() -> "no games".equals(ShadowToast.getTextOfLatestToast()), 10000);
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    @Config(shadows = TypedDownloads.class)
    public void pageDownloadIsEnqueuedAndInstalledThroughFileProvider() throws Exception {
        // FileProvider keeps parsed path settings per authority in a static cache that outlives a
        // single test's application. Emptying it makes the provider read this application's paths
        // afresh.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
        // An ABoxActivity built without an intent is enough to reach its downloadJsInterface.
        WebView page = (WebView) shadowOf(Robolectric.buildActivity(ABoxActivity.class).setup().get()).getContentView();
        // The page passes the game record as JSON. Its md5, package_name, index and the file name
        // of download_url become the path segments of the install URI: m5, com.example.g, 2 and
        // g.apk.
        String url = BackendServer.BASE + "/games/g.apk";
        ((ABoxJsInterface) shadowOf(page).getJavascriptInterface("downloadJsInterface")).startDownload(new JSONObject()
                .put("index", 2).put("package_name", "com.example.g").put("md5", "m5").put("download_url", url)
                .put("remark", "").put("mime", "application/vnd.android.package-archive")
                .put("created_at", "").put("updated_at", "").toString());
        DownloadManager dm = activity.getSystemService(DownloadManager.class);
        // The first request enqueued in DownloadManager must fetch the given url.
        assertEquals(url, shadowOf(shadowOf(dm).getRequest(0)).getUri().toString());

        // With install permission already granted, completion installs directly, without the
        // permission activity.
        shadowOf(activity.getPackageManager()).setCanRequestPackageInstalls(true);
        // The completion broadcast for id 0 triggers the install. The install intent views the
        // FileProvider URI, and the page is told through a javascript: URL that the download with
        // md5 m5 finished.
        activity.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, 0L));
        Intent install = nextStarted();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("content://com.zenvovel.fkylc.fileProvider/download/m5/com.example.g/2/g.apk", install.getDataString());
        assertEquals("javascript:ops_download.downloadFinished('m5')", shadowOf(page).getLastLoadedUrl());
    }

    @Test
    public void installGoesOnWhenTheUserAllowsItInTheSettingsScreen() {
        // Install permission is not granted at this point, so the install first starts
        // AndroidOPermissionActivity.
        InstallUtil.checkPermissionAndInstall(activity, Uri.parse("content://com.zenvovel.fkylc.fileProvider/download/g.apk"));
        AndroidOPermissionActivity asking = Robolectric.buildActivity(AndroidOPermissionActivity.class, nextStarted()).setup().get();
        // A denied request shows an alert. After the main looper runs, its positive button opens
        // the unknown-app-sources settings screen.
        asking.onRequestPermissionsResult(AndroidOPermissionActivity.INSTALL_PACKAGES_REQUEST_CODE,
                new String[]{Manifest.permission.REQUEST_INSTALL_PACKAGES}, new int[]{PackageManager.PERMISSION_DENIED});
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent settings = shadowOf(asking).getNextStartedActivity();
        assertEquals(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, settings.getAction());

        // the user turns the switch on and goes back: the settings screen answers RESULT_CANCELED
        shadowOf(activity.getPackageManager()).setCanRequestPackageInstalls(true);
        // The install goes on although the result is RESULT_CANCELED, because the permission check
        // now passes. The VIEW intent carries the same content URI.
        shadowOf(asking).receiveResult(settings, Activity.RESULT_CANCELED, null);
        Intent install = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("content://com.zenvovel.fkylc.fileProvider/download/g.apk", install.getDataString());
    }

    @Test
    public void bindAccountEndsWithTheServersAccount() throws Exception {
        WeChatHost.install();
        ZenvovelBox.setBindAccountListener(new BindAccountListener() {
            @Override
            public void onSuccess(AccountInfo info) {
                got.add(info);
            }

            @Override
            public void onFail(int scene, int code, String msg) {
                got.add(scene + " " + code + " " + msg);
            }
        });
        // A bind from the game with scene 1 sends the auth state cp_bind_account. The code in the
        // reply goes to minGameSocialLogin as auth_code, and the AccountInfo combines user_id from
        // the login reply with openid from the social login reply.
        ZenvovelBox.bindAccount(activity, 1);
        assertEquals("cp_bind_account", WeChatHost.nextRequest().getStringExtra("_wxapi_sendauth_req_state"));
        WeChatHost.replyAuth("code-1", 0);
        waitFor(() -> !got.isEmpty(), 10000);
        AccountInfo info = (AccountInfo) got.get(0);
        assertEquals("code-1", server.requests("/framework/api/minGameSocialLogin").get(0).body.getString("auth_code"));
        assertEquals(reply("minGameLogin").getString("user_id"), info.getUserId());
        assertEquals(reply("minGameSocialLogin").getString("openid"), info.getOpenid());

        // A bind started from the withdrawal page uses the state h5_withdrawal and answers the
        // page through WithdrawDeposit.onBindFinished, not the game listener, which is why got
        // still has one entry afterwards. With the same code again, the result says first_bind
        // false.
        WebView page = (WebView) shadowOf(Robolectric.buildActivity(WithdrawalActivity.class).setup().get()).getContentView();
        ((WithdrawalJsInterface) shadowOf(page).getJavascriptInterface("withdrawalJsInterface")).bindAccount(1);
        assertEquals("h5_withdrawal", WeChatHost.nextRequest().getStringExtra("_wxapi_sendauth_req_state"));
        WeChatHost.replyAuth("code-1", 0);
        // Prefixing an empty string keeps the check working while no URL has been loaded yet and
        // getLastLoadedUrl gives null.
        waitFor(() -> ("" + shadowOf(page).getLastLoadedUrl()).startsWith("javascript:WithdrawDeposit.onBindFinished("), 10000);
        assertTrue(shadowOf(page).getLastLoadedUrl().contains("\"first_bind\":false"));

        // An error from minGameSocialLogin reaches onFail with the bind's scene 1, code 2001 and
        // the server message. The auth request at the next line is taken without being checked.
        server.rsa("/framework/api/minGameSocialLogin", request -> BackendServer.error(2001, "bind refused"));
        ZenvovelBox.bindAccount(activity, 1);
        WeChatHost.nextRequest();
        WeChatHost.replyAuth("code-2", 0);
        waitFor(() -> got.size() == 2, 10000);
        assertEquals("1 2001 bind refused", got.get(1));
    }
}
