/*
 * Boots the Unity activity through UnityScripts, calls script lines as Unity would, and checks
 * what comes back: messages appended to UnityPlayer.messages, view changes, events uploaded to the
 * analytics backend, started activities and toasts. Each test gets a freshly booted activity, and
 * the after hook empties the banner container and waits for core init success before closing the
 * controller. reply ties one script line to the single message it must produce.
 */
package com.zenvovel.fkylc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import com.unity3d.player.UnityPlayer;
import com.zenvovel.asdk.core.config.CoreCacheHelper;
import com.zenvovel.host.AnalyticsBackend;
import com.zenvovel.host.AppHarness;
import com.zenvovel.host.UnityScripts;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;

/** The game as Unity's scripts drive it (the launcher's UnityScripts); asserts what Unity gets back. */
public class UnityPlayerActivityTest extends AppHarness {

    /**
     * Controller that drives the activity's lifecycle; it is closed in the after hook.
     */
    private ActivityController<UnityPlayerActivity> game;
    private UnityScripts unity;

    @Before
    public void boot() throws Exception {
        game = UnityScripts.boot();
        // Scripts bound to this test's activity instance.
        unity = new UnityScripts(game.get());
    }

    @After
    public void close() {
        // the ad SDK's singletons outlive this activity (a real process would end with it):
        // free the banner it attached to the activity's banner container
        ((ViewGroup) ((ViewGroup) game.get().findViewById(android.R.id.content)).getChildAt(1)).removeAllViews();
        // Closing waits until the core reports init success.
        waitFor(CoreCacheHelper.getInstance()::isInitSuc, 10000);
        game.close();
    }

    /** Calls the line and returns the one message sent to Unity meanwhile. */
    private String reply(String line) throws Exception {
        // Counts messages before the call; for example, 3 before means exactly 4 after, and the
        // message at index 3 is returned.
        int before = UnityPlayer.messages.size();
        unity.call(line);
        // The line is the failure message, so a wrong count names the call that caused it.
        assertEquals(line, before + 1, UnityPlayer.messages.size());
        return UnityPlayer.messages.get(before);
    }

    @Test
    public void adsAnswerUnity() throws Exception {
        String reward = reply("playVideoAd 1");
        assertTrue(reward, reward.startsWith("root PlayVideoCallBack {"));
        // The reward reply carries a JSON payload after its first brace, and it must not be empty.
        assertTrue(reward, new JSONObject(reward.substring(reward.indexOf('{'))).length() > 0);
        // These two callbacks carry an empty payload after the trailing space.
        assertEquals("root PlayFullScreenCallBack ", reply("playFullScreen"));
        assertEquals("root PlayInteractionCallBack ", reply("showInteractionAd"));

        // Child 1 of the content root is the banner container, the same view the after hook
        // empties.
        View banner = ((ViewGroup) game.get().findViewById(android.R.id.content)).getChildAt(1);
        unity.call("showBannerAd");
        assertEquals(View.VISIBLE, banner.getVisibility());
        unity.call("closeBannerAd");
        assertEquals(View.GONE, banner.getVisibility());

        ViewGroup decor = (ViewGroup) game.get().getWindow().getDecorView();
        int views = decor.getChildCount();
        unity.call("showFeedAd");
        // The feed ad adds exactly one view to the decor view, and closing it removes that view
        // again.
        assertEquals(views + 1, decor.getChildCount());
        unity.call("closeFeedAd");
        assertEquals(views, decor.getChildCount());
    }

    @Test
    public void gameEventsReachTheTrackerUpload() throws Exception {
        // Order matters: registration as bob and levelUp come first so later events carry bob's id
        // and level 7, and the login as alice comes last.
        String[] lines = {"SDKRegister bob", "levelUp 7", "uiEvent b1 Shop", "getRedPocket 1.5", "withDraw 2.5",
                "shake 2", "redRain", "onlineReward 3", "signDay", "upShare wx", "shareSuccess ok",
                "flyReward plane", "guide 4", "gameEntrance", "SDKLogin alice"};
        for (String line : lines) {
            unity.call(line);
        }
        // Waits for the event of the final login, identified by its user id alice.
        waitFor(() -> AnalyticsBackend.events().stream().anyMatch(e -> "alice".equals(e.optString("g_uid"))), 10_000);
        Map<String, String> uploaded = new HashMap<>();
        for (JSONObject event : AnalyticsBackend.events()) {
            // Keeps the last event of each type, so the three UIEvent rows below all check the
            // same event.
            uploaded.put(event.getString("event_type"), event.toString());
        }
        String[][] expected = {{"game_registration", "\"g_uid\":\"bob\""}, {"game_level_up", "\"g_r_level\":7"},
                {"UIEvent", "\"c_param_1\":\"b1\""}, {"UIEvent", "\"c_param_2\":\"ShopClicked\""},
                {"UIEvent", "\"c_param_3\":\"Shop\""},
                {"getRedPocket", "{\"amount\":1.5}"}, {"withDraw", "{\"amount\":2.5}"}, {"shake", "{\"shakeType\":2}"},
                {"redRain", "\"g_r_id\":\"bob\""}, {"onlineReward", "{\"amount\":3}"}, {"signDay", "\"g_r_level\":7"},
                {"upShare", "{\"shareType\":\"wx\"}"}, {"shareSuccess", "{\"successMsg\":\"ok\"}"},
                {"flyReward", "{\"flyRewardType\":\"plane\"}"}, {"guide", "{\"guideStep\":4}"},
                {"game_entrance", "\"g_uid\":\"alice\""}};
        for (String[] e : expected) {
            // String.valueOf turns a missing type into "null", so the assertion fails with its
            // message instead of a NullPointerException.
            assertTrue(e[0] + " " + uploaded.get(e[0]), String.valueOf(uploaded.get(e[0])).contains(e[1]));
        }
    }

    @Test
    public void loginCheatStatusPassesOrRefuses() throws Exception {
        assertEquals("root LoginCheatCallBack 0", reply("getLoginCheatStatus tok"));
        assertEquals("root WithDrawCheatCallBack 0", reply("getWithDrawCheatStatus x"));
        // The anti-cheat endpoint now answers result false, which the login check reports as 1.
        server.against("/anti/api/AgainstCheatV1", request -> new JSONObject().put("result", false));
        assertEquals("root LoginCheatCallBack 1", reply("getLoginCheatStatus tok"));
    }

    @Test
    public void wLoginAnswersOpenidAndUserId() throws Exception {
        unity.call("SDKLogin alice");
        // Expects "o", word characters, a colon, then more word characters.
        assertTrue(reply("wLogin").matches("root WLoginCallBack o\\w+:\\w+"));
    }

    @Test
    public void showRecommendationListOpensTheBox() throws Exception {
        unity.call("SDKLogin alice");
        unity.call("showRecommendationList");
        // The intent Robolectric recorded for the activity started by the call.
        Intent box = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertTrue(box.getComponent().getClassName().endsWith("BoxActivity"));
    }

    @Test
    public void gettersAnswer() throws Exception {
        // Getters answer through the call's return value instead of a Unity message.
        assertEquals(false, unity.call("checkUpdate"));
        assertEquals("fkylc_main", unity.call("getSubPackID"));
    }

    @Test
    public void firstBackShowsTheToast() {
        // Only a single back press is sent; the toast is the prompt to press again to exit.
        game.get().onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals("再按一次退出游戏", ShadowToast.getTextOfLatestToast());
    }
}
