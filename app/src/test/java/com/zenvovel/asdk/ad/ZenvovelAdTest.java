/*
 * Drives the game's ad calls through ZenvovelAd under Robolectric and checks what reaches the ad
 * listeners and the backend: reward video with and without a scene id, a rejecting risk verdict,
 * interstitial load then show, a banner moving between containers, and native rendering. Each test
 * calls start first, which points AdManager at this application's TopOn plugin and then runs
 * ZenvovelCore.onCreate. Listeners are dynamic proxies that append every call to the shared calls
 * list, and call blocks on that list until a named callback appears. The @After hook ends the
 * harness session so that no late server answer leaks into the next test.
 */
package com.zenvovel.asdk.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import com.anythink.banner.api.ATBannerListener;
import com.anythink.banner.api.ATBannerView;
import com.anythink.core.api.ATAdInfo;
import com.anythink.nativead.api.ATNativeAdView;
import com.zenvovel.asdk.ZenvovelAd;
import com.zenvovel.asdk.ZenvovelCore;
import com.zenvovel.asdk.adsdk.topon.TopOnAd;
import com.zenvovel.asdk.core.plugins.ad.entity.AAdError;
import com.zenvovel.asdk.core.plugins.ad.entity.AAdInfo;
import com.zenvovel.asdk.core.plugins.ad.entity.ANativeAd;
import com.zenvovel.asdk.core.plugins.ad.listener.ABannerListener;
import com.zenvovel.asdk.core.plugins.ad.listener.AInterstitialListener;
import com.zenvovel.asdk.core.plugins.ad.listener.ANativeAdListener;
import com.zenvovel.asdk.core.plugins.ad.listener.ARewardVideoAdListener;
import com.zenvovel.fkylc.R;
import com.zenvovel.host.AdsBackend;
import com.zenvovel.host.AppHarness;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Proxy;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/** The ad jobs as the game calls them through ZenvovelAd, on the TopOn stand-in and the anti-fraud gate stand-in. */
public class ZenvovelAdTest extends AppHarness {

    /**
     * Set by start; it stays null if start fails before building the activity, and then stop skips
     * endSession.
     */
    private Activity activity;
    /** Every listener call: method name, then its arguments. */
    private final List<Object[]> calls = new CopyOnWriteArrayList<>();

    /**
     * The activity start as the game does it. AdManager is a process singleton that keeps the plugin of the first
     * application as current; each test's application brings a new one, so point the manager at it.
     */
    private void start() throws Exception {
        // adMap holds one plugin per class name. currentAd is replaced with the TopOnAd entry
        // before onCreate, so ad calls in this test go to the plugin built for this test's
        // application.
        Field adMap = AdManager.class.getDeclaredField("adMap");
        Field currentAd = AdManager.class.getDeclaredField("currentAd");
        adMap.setAccessible(true);
        currentAd.setAccessible(true);
        currentAd.set(AdManager.getInstance(), ((Map<?, ?>) adMap.get(AdManager.getInstance())).get(TopOnAd.class.getName()));
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        ZenvovelCore.onCreate(activity);
    }

    /** Ends after the SDK's api/init answer, so that no answer of this test reaches the next one. */
    @After
    public void stop() {
        if (activity != null) {
            endSession(activity);
        }
    }

    @SuppressWarnings("unchecked")
    private <T> T listener(Class<T> type) {
        // Each listener call becomes one record: the method name, the first argument and the
        // second argument. Any later arguments are dropped. The boolean from add is what the proxy
        // returns, and void listener methods ignore it.
        InvocationHandler h = (proxy, method, args) -> {
            // Object methods such as hashCode, equals and toString are answered by the calls list
            // itself, so they never show up as recorded callbacks.
            if (method.getDeclaringClass() == Object.class) {
                return method.invoke(calls, args);
            }
            // A method with no parameters arrives with null args. The two-slot array then stores a
            // no-argument callback as {name, null, null}, and a one-argument callback gets null as
            // its second slot.
            Object[] a = args == null ? new Object[2] : args;
            return calls.add(new Object[]{method.getName(), a[0], a.length > 1 ? a[1] : null});
        };
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, h);
    }

    private Object[] call(String name) {
        // Waits until a record with that name exists (limit 10000 in waitFor) and returns the
        // first such record. If a callback fires twice, the earliest arguments win.
        waitFor(() -> calls.stream().anyMatch(c -> c[0].equals(name)), 10000);
        return calls.stream().filter(c -> c[0].equals(name)).findFirst().get();
    }

    private boolean called(String name) {
        return calls.stream().anyMatch(c -> c[0].equals(name));
    }

    @Test
    public void rewardVideoPlayedAfterPassRewardsWithThePlacementInfo() throws Exception {
        start();
        ZenvovelAd.showRewardVideoAd(activity, listener(ARewardVideoAdListener.class), "level", "user1");
        // Index 1 is the callback's first argument, the AAdInfo of the reward. Its placement id is
        // also exposed under the a_topOnPlacementId key of toMap.
        AAdInfo info = (AAdInfo) call("onReward")[1];
        assertEquals("b_reward_video", info.getPlacementId());
        assertEquals("b_reward_video", info.toMap().get("a_topOnPlacementId"));
        // The anti-fraud requests are read only after the ad has closed. The first AgainstIp
        // request must carry the actionId advertise.
        call("onRewardedVideoAdClosed");
        assertEquals("advertise", server.requests("/anti/api/AgainstIp").get(0).body.getString("actionId"));
    }

    @Test
    public void rewardVideoAskedForBeforeItLoadsPlaysInTheGivenScene() throws Exception {
        start();
        // The five-argument overload carries the scene id, and onReward must report it as
        // scenarioId scene7.
        ZenvovelAd.showRewardVideoAd(activity, listener(ARewardVideoAdListener.class), "level", "user1", "scene7");
        assertEquals("scene7", ((AAdInfo) call("onReward")[1]).getScenarioId());
    }

    @Test
    public void rejectVerdictEndsInLoadFailure() throws Exception {
        // The verdict is set before start, so it already holds for the first gate check of this
        // test.
        AdsBackend.riskLevel(server, "reject");
        start();
        ZenvovelAd.showRewardVideoAd(activity, listener(ARewardVideoAdListener.class), "level", "user1");
        AAdError error = (AAdError) call("onRewardedVideoAdFailed")[1];
        // The expected string is code, message and platform code joined by spaces: -1, sever
        // return reject, and checkLoadAd fail.
        assertEquals("-1 sever return reject checkLoadAd fail",
                error.getCode() + " " + error.getMsg() + " " + error.getPlatformCode());
        // Idling the main looper first runs any queued tasks, so a reward or play start posted
        // after the failure would already be recorded by the negative check.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(called("onReward") || called("onRewardedVideoAdPlayStart"));
    }

    @Test
    public void interstitialAskedForBeforeItIsLoadedLoadsInsteadOfShowing() throws Exception {
        start();
        // With nothing loaded, the first request only starts a load: onInterstitialAdLoaded
        // arrives but onInterstitialAdShow does not. The second request, made after the load,
        // shows placement b_interstitial.
        ZenvovelAd.showInterstitialAd(listener(AInterstitialListener.class), false);
        call("onInterstitialAdLoaded");
        assertFalse(called("onInterstitialAdShow"));
        ZenvovelAd.showInterstitialAd(listener(AInterstitialListener.class), false);
        assertEquals("b_interstitial", ((AAdInfo) call("onInterstitialAdShow")[1]).getPlacementId());
    }

    @Test
    public void bannerShownTwiceIsAddedToItsContainerOnce() throws Exception {
        start();
        FrameLayout container = new FrameLayout(activity);
        activity.setContentView(container);
        // A second show into the same container must not add the banner view again. After
        // onBannerShow there is exactly one child, the ATBannerView.
        ZenvovelAd.showBannerAd(container, listener(ABannerListener.class));
        ZenvovelAd.showBannerAd(container, listener(ABannerListener.class));
        call("onBannerShow");
        assertEquals(1, container.getChildCount());
        assertTrue(container.getChildAt(0) instanceof ATBannerView);
    }

    @Test
    public void bannerMovesToANewContainerAndClosesAfterTheGameDetachedIt() throws Exception {
        start();
        FrameLayout first = new FrameLayout(activity);
        FrameLayout second = new FrameLayout(activity);
        ZenvovelAd.showBannerAd(first, listener(ABannerListener.class));
        // Showing in a second container takes the same banner out of the first one. The first
        // container then has no children and the second holds the ATBannerView.
        ZenvovelAd.showBannerAd(second, listener(ABannerListener.class));
        assertEquals(0, first.getChildCount());
        ATBannerView banner = (ATBannerView) second.getChildAt(0);

        // the game empties its container, then the user closes the banner (TopOn calls the listener it was given)
        second.removeAllViews();
        // The listener given to ATBannerView is read by reflection and fired directly.
        // onBannerClose must still reach the game's listener after its container was emptied, and
        // it is checked without waiting.
        Field listener = ATBannerView.class.getDeclaredField("listener");
        listener.setAccessible(true);
        ((ATBannerListener) listener.get(banner)).onBannerClose(new ATAdInfo("b_banner", "Banner", ""));
        assertTrue(called("onBannerClose"));
    }

    @Test
    public void nativeAdRendersIntoTheGivenLayout() throws Exception {
        start();
        // The loading dialog layout serves as the render layout. Its image view id is looked up
        // below to show that this layout was the one inflated.
        ZenvovelAd.loadNativeAd(activity, R.layout.zenvovel_asdk_dialog_loading, listener(ANativeAdListener.class));
        // renderAdView is recorded as {name, inflated view, ANativeAd}. The inflated view's parent
        // must be the ATNativeAdView passed to onAdLoaded, and the ad title must be ad b_native.
        Object[] render = call("renderAdView");
        View adView = (View) call("onAdLoaded")[1];
        assertTrue(adView instanceof ATNativeAdView);
        assertSame(adView, ((View) render[1]).getParent());
        assertNotNull(((View) render[1]).findViewById(R.id.zenvovel_asdk_dialog_loading_iv));
        assertEquals("ad b_native", ((ANativeAd) render[2]).getTitle());
        call("onAdImpressed");
    }
}
