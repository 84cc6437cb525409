/*
 * Checks the application start that Robolectric runs from the manifest. GameApplication must read
 * the SDK config asset into NetHelper's four base URLs and into AppParamsHelper's key, ids and
 * channels, and a missing asset must not stop the start.
 */
package com.zenvovel.asdk.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.zenvovel.asdk.ZenvovelCore;
import com.zenvovel.asdk.core.config.AppConfigUtils;
import com.zenvovel.asdk.core.config.AppParamsHelper;
import com.zenvovel.asdk.core.net.NetHelper;
import com.zenvovel.fkylc.GameApplication;
import com.zenvovel.host.AppHarness;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class AppStartTest extends AppHarness {

    @Test
    public void applicationFromManifestReadsTheConfigAsset() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof GameApplication);
        NetHelper net = NetHelper.getInstance();
        // All four services share one local host and port, each under its own path.
        assertEquals("http://127.0.0.1:18765/framework/", net.getFrameworkBaseUrl());
        assertEquals("http://127.0.0.1:18765/tracker/", net.getTrackerBaseUrl());
        assertEquals("http://127.0.0.1:18765/control/", net.getServerControlBaseUrl());
        assertEquals("http://127.0.0.1:18765/anti/", net.getAntiWatcherBaseUrl());
        AppParamsHelper params = AppParamsHelper.getInstance();
        assertEquals("YOUR_APP_KEY", params.getAppKey());
        assertEquals(101, params.getSubAppId());
        assertEquals(1, params.getChannel());
        assertEquals(2, params.getAnalyticChannel());
        assertEquals("fkylc_main", params.getSubPackId());
    }

    /** Without the config asset init only logs it, and the application's create still runs. */
    @Test
    public void missingConfigStillLetsTheApplicationStart() {
        // The config name points at an absent asset, and the test passes if init and
        // onApplicationCreate return without throwing. The finally block restores the real file
        // name so later tests read the asset again.
        AppConfigUtils.setAppConfigFileName("missing_config.json");
        try {
            ZenvovelCore.init(RuntimeEnvironment.getApplication(), 0, "YOUR_APP_KEY");
            ZenvovelCore.onApplicationCreate(RuntimeEnvironment.getApplication());
        } finally {
            AppConfigUtils.setAppConfigFileName("zenvovel_asdk_config.json");
        }
    }
}
