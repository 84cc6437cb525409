/*
 * Tests the api/init request that ZenvovelCore.onCreate sends, and MSA id callback registration. A
 * successful answer must leave the init token, switches and analytics params in CoreCacheHelper. A
 * server error code, or a reply that fails its signature check, must reach the failure callback
 * with init not marked successful. After each test the activity's SDK session is destroyed and the
 * core cache cleared, so init state does not carry over.
 */
package com.zenvovel.asdk.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;

import com.zenvovel.asdk.ZenvovelCore;
import com.zenvovel.asdk.core.config.CoreCacheHelper;
import com.zenvovel.asdk.core.msa.AbstractMsa;
import com.zenvovel.asdk.core.msa.MsaCallback;
import com.zenvovel.asdk.core.msa.MsaIds;
import com.zenvovel.asdk.core.net.AbstractNetApi;
import com.zenvovel.asdk.core.net.init.InitApi;
import com.zenvovel.host.AppHarness;
import com.zenvovel.host.BackendServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

public class InitApiTest extends AppHarness {

    private static final String INIT = "/framework/api/init";

    private ActivityController<Activity> controller;

    @After
    public void destroy() {
        if (controller != null) {
            ZenvovelCore.onDestroy(controller.get());
        }
        CoreCacheHelper.getInstance().clear();
    }

    /** ZenvovelCore.onCreate runs api/init; the init token and switches of the answer are kept. */
    @Test
    public void activityStartStoresTheInitAnswer() throws Exception {
        startActivity();
        CoreCacheHelper cache = CoreCacheHelper.getInstance();
        // Init runs asynchronously, so the check waits until the cache marks it successful before
        // reading the request and reply the server recorded.
        waitFor(cache::isInitSuc, 10000);

        BackendServer.Request request = server.requests(INIT).get(0);
        // The sub app id 101 comes from the config asset.
        assertEquals(101, request.body.getInt("sub_app_id"));
        JSONObject data = request.reply.getJSONObject("data");
        assertEquals(data.getString("init_token"), cache.getInit_token());
        assertTrue(cache.isAf_switch());
        assertFalse(cache.isSimulatorExitApp());
        // whole numbers of analytics_params decode as Integer (MapWrapper.getInt casts)
        assertEquals(1, cache.getAnalyticsParam("zenvovel").get("data_source"));
    }

    @Test
    public void errorCodeReachesTheFailurePath() {
        // The server's code and message are passed on unchanged, as 1002 app not found.
        server.rsa(INIT, request -> BackendServer.error(1002, "app not found"));
        assertEquals("1002 app not found", initFailure());
    }

    @Test
    public void answerWithABadSignatureIsRejected() {
        server.rsa(INIT, request -> { // every init answer tampered: a retry can't succeed either
            server.tamperNextRsaReply();
            return BackendServer.ok(new JSONObject().put("init_token", "t"));
        });
        // A signature failure is reported with code -3 and the SDK's own message, not a message
        // from the server.
        assertEquals("-3 数据签名失败", initFailure());
    }

    /** A listener that registers while the MSA ids arrive on a worker thread is still answered. */
    @Test
    public void msaListenerRegisteringWhileIdsArriveIsAnswered() {
        // An MSA whose init reports null ids at once, without delaying the error result.
        AbstractMsa msa = new AbstractMsa() {
            @Override
            public void init(Context context) {
                setMsaIds(null);
            }

            @Override
            public boolean isInitErrorResultDelay() {
                return false;
            }
        };
        AtomicInteger answers = new AtomicInteger();
        msa.register(new MsaCallback() {
            @Override
            public void onSupport(MsaIds ids) {
                answers.incrementAndGet();
            }

            @Override
            public String toString() { // register keys the listener by it: the ids arrive meanwhile
                Thread sdk = new Thread(() -> msa.init(null));
                sdk.start();
                try {
                    // The wait for the worker is capped at 500, so toString returns even if the
                    // worker cannot finish while register is running.
                    sdk.join(500);
                } catch (InterruptedException e) {
                    throw new AssertionError(e);
                }
                return "listener";
            }
        });
        // The listener must still be answered; the wait ends once the count reaches 1.
        waitFor(() -> answers.get() == 1, 5000);
    }

    private void startActivity() {
        controller = Robolectric.buildActivity(Activity.class).setup();
        ZenvovelCore.onCreate(controller.get());
    }

    private String initFailure() {
        startActivity();
        AtomicReference<String> failure = new AtomicReference<>();
        // The callback is added after onCreate has already sent init. It records either success or
        // the code and message, and the wait ends at the first of them.
        InitApi.getInstance().addCallback(new AbstractNetApi.Callback() {
            @Override
            protected void onSuccess() {
                failure.set("success");
            }

            @Override
            protected void onFail(int code, String msg) {
                failure.set(code + " " + msg);
            }
        });
        waitFor(() -> failure.get() != null, 10000);
        assertFalse(CoreCacheHelper.getInstance().isInitSuc());
        return failure.get();
    }
}
