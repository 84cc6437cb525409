package com.zenvovel.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.zenvovel.asdk.ZenvovelCore;
import com.zenvovel.asdk.core.config.CoreCacheHelper;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.function.BooleanSupplier;

/**
 * Base of the app's Robolectric tests (and of the launcher's session): the backend stand-in is
 * started before the first application is created, and each test starts from its default routes
 * with no recorded request. Robolectric creates GameApplication from the manifest before each
 * test; SDK singletons keep their state between tests.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppHarness {

    protected static BackendServer server;

    @BeforeClass
    public static void startBackend() {
        server = BackendServer.get();
    }

    @Before
    public void resetBackend() {
        server.reset();
    }

    /**
     * Ends an activity's SDK session once its api/init answer has come, so that no late answer
     * reaches the next test.
     */
    public static void endSession(Activity activity) {
        waitFor(CoreCacheHelper.getInstance()::isInitSuc, 10000);
        ZenvovelCore.onDestroy(activity);
        CoreCacheHelper.getInstance().clear();
    }

    /**
     * Runs the main looper's due tasks until the condition holds (network answers come on OkHttp
     * threads in real time); fails after timeoutMs.
     */
    public static void waitFor(BooleanSupplier condition, long timeoutMs) {
        long end = System.currentTimeMillis() + timeoutMs;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not met within " + timeoutMs + " ms");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
