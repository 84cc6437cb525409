/*
 * Drives the tracker end to end on the test harness: events pushed through ZenvovelAnalytics must
 * land in the tracker's database, go to the collection endpoint, and leave the database once a
 * post succeeds. The tracker singleton and its reporter outlive each test, so the before hook only
 * waits for init and activates the tracker when it is not yet active. Each test changes how the
 * server answers an endpoint, pushes events and polls with waitFor. stored reads the database
 * through a second connection, while posted and event search the recorded collection requests;
 * flush keeps earlier events out of later assertions.
 */
package com.zenvovel.asdk.track.tracker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;

import com.zenvovel.asdk.ZenvovelAnalytics;
import com.zenvovel.asdk.ZenvovelCore;
import com.zenvovel.asdk.core.config.AppParamsHelper;
import com.zenvovel.asdk.core.config.CoreCacheHelper;
import com.zenvovel.asdk.core.plugins.analytics.entity.EventData;
import com.zenvovel.asdk.core.plugins.analytics.entity.RoleInfo;
import com.zenvovel.asdk.core.util.AppMsgHelper;
import com.zenvovel.asdk.track.ZenvovelTracker;
import com.zenvovel.asdk.track.db.DBDelegate;
import com.zenvovel.asdk.track.db.Entity;
import com.zenvovel.asdk.track.db.EventDatabaseDelegate;
import com.zenvovel.asdk.track.entity.inner.PayEvent;
import com.zenvovel.asdk.track.heartbeat.TrackerHeartbeat;
import com.zenvovel.host.AppHarness;
import com.zenvovel.host.BackendServer;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ScheduledThreadPoolExecutor;

import static com.zenvovel.host.AnalyticsBackend.COLLECTION;
import static com.zenvovel.host.AnalyticsBackend.HEARTBEAT;
import static com.zenvovel.host.AnalyticsBackend.INIT;

/** The tracker's event store and upload, against the tracker server stand-in. */
public class EventReporterTest extends AppHarness {
    /**
     * One tracker instance serves every test in the process, so state left by one test is seen by
     * the next.
     */
    private final ZenvovelTracker tracker = ZenvovelTracker.getInstance();

    /** The application's start sends the tracker init; the first activity reports activation. */
    @Before
    public void trackerReady() {
        // Polls until the init sent when the application started has completed.
        waitFor(tracker::isInitialized, 10000);
        // Activation only has to happen once; later tests find the tracker already active and skip
        // the activity.
        if (!tracker.isActivated()) {
            Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
            ZenvovelCore.onCreate(activity);
            // Waits on both flags, because the activation report and the core's own init finish
            // independently.
            waitFor(() -> tracker.isActivated() && CoreCacheHelper.getInstance().isInitSuc(), 10000);
            // The activity was only needed to trigger activation, so it is torn down straight
            // away.
            ZenvovelCore.onDestroy(activity);
        }
    }

    @Test
    public void eventPushedBeforeInitWaitsInDbAndIsPostedAfterInit() {
        // With init failing, the tracker stays uninitialized and the event pushed next must stay
        // in the database rather than be posted.
        server.aes(INIT, request -> BackendServer.error(500, "down"));
        tracker.reportInit();
        ZenvovelAnalytics.onEnterGame(enterGame("early"));
        waitFor(() -> stored("early"), 5000);
        assertFalse(posted("early"));

        // Restores the normal replies so a later init can succeed.
        server.reset();
        waitFor(() -> {
            // A single retry might also land while the tracker is still settling, so init is
            // re-sent on each poll until it succeeds; the loop ends only when the early row has
            // also left the database, which happens after its post.
            if (!tracker.isInitialized()) {
                tracker.reportInit();
            }
            return tracker.isInitialized() && !stored("early");
        }, 10000);
        assertTrue(posted("early"));
    }

    @Test
    public void thirtyBufferedEventsGoInOneGzippedBatch() throws Exception {
        // Drains anything queued by earlier tests; otherwise their events would join this batch
        // and the single-post and count checks would fail.
        flush();
        Set<String> sent = new HashSet<>();
        // The test expects thirty events to go out together as one post.
        for (int i = 0; i < 30; i++) {
            sent.add("buffered_" + i);
            ZenvovelAnalytics.onEvent(new EventData("buffered_" + i, "buffered_" + i));
        }
        waitFor(() -> !server.requests(COLLECTION).isEmpty(), 5000);
        List<BackendServer.Request> posts = server.requests(COLLECTION);
        assertEquals(1, posts.size());
        assertEquals("gzip", posts.get(0).headers.get("Content-Encoding").get(0));
        JSONArray events = posts.get(0).body.getJSONArray("array");
        Set<String> received = new HashSet<>();
        for (int i = 0; i < events.length(); i++) {
            received.add(events.getJSONObject(i).getString("event_type"));
        }
        // The set check proves every name arrived; the length check catches duplicates, for
        // example thirty unique names plus one repeat would still match the set but give 31.
        assertEquals(sent, received);
        assertEquals(30, events.length());
    }

    @Test
    public void failedPostKeepsTheRowsForTheNextPost() {
        flush();
        // Every collection post now fails, so the "kept" row is sent once and refused.
        server.plain(COLLECTION, request -> BackendServer.error(500, "collection down"));
        ZenvovelAnalytics.onEnterGame(enterGame("kept"));
        // Waits only until the refused attempt is recorded before the server is healed.
        waitFor(() -> !server.requests(COLLECTION).isEmpty(), 5000);

        server.reset();
        ZenvovelAnalytics.onEnterGame(enterGame("next"));
        // The new push triggers another post; "kept" leaving the database together with "next"
        // arriving shows the row survived the failure.
        waitFor(() -> posted("next") && !stored("kept"), 5000);
        assertTrue(posted("kept"));
    }

    @Test
    public void aesInitAndHeartbeatBodiesDecodeAndTheSessionIdReachesEvents() throws Exception {
        // The heartbeat follows init, so seeing one heartbeat request means the init request is
        // recorded too.
        tracker.reportInit();
        waitFor(() -> !server.requests(HEARTBEAT).isEmpty(), 5000);
        JSONObject init = server.requests(INIT).get(0).body;
        assertEquals(AppParamsHelper.getInstance().getAppKey(), init.getString("app_key"));
        assertEquals(AppParamsHelper.getInstance().getSubAppId(), init.getInt("sub_app_id"));
        BackendServer.Request beat = server.requests(HEARTBEAT).get(0);
        assertEquals(AppMsgHelper.getInstance().getInstallId(), beat.body.getString("sdk_install_id"));

        // Waits until the heartbeat reply is in and its session id has been taken over by
        // TrackerHeartbeat, so an event built afterwards carries that id.
        waitFor(() -> beat.reply != null && beat.reply.optJSONObject("data").optString("_ssid_")
                .equals(TrackerHeartbeat.getInstance().getSsid()), 5000);
        ZenvovelAnalytics.onEnterGame(enterGame("session"));
        waitFor(() -> posted("session"), 5000);
        String ssid = TrackerHeartbeat.getInstance().getSsid();
        // Matched as text on the event's serialized JSON.
        assertTrue(event("session").contains("\"ssid\":\"" + ssid + "\""));
    }

    /** Events pushed after close are posted, and the once-a-minute flush is running again. */
    @Test
    public void pushAfterCloseRestartsSenderAndTimer() throws Exception {
        // After close, the next push itself has to bring the sender back.
        EventReporter.instance().close();
        ZenvovelAnalytics.onEnterGame(enterGame("reopened"));
        waitFor(() -> posted("reopened"), 10000);
        // Reads the private scheduler by reflection; the field name must match the reporter's
        // field.
        Field timer = EventReporter.class.getDeclaredField("timerScheduler");
        timer.setAccessible(true);
        assertFalse(((ScheduledThreadPoolExecutor) timer.get(EventReporter.instance())).isShutdown());
    }

    @Test
    public void payEventWithoutChannelReadsNull() {
        assertNull(new PayEvent().getPay_channel());
    }

    /** A store used from two threads at once keeps every row; one whose file can't open says so. */
    @Test
    public void storeServesOverlappingCallersAndReportsAFailedOpen() throws Exception {
        // A fresh directory gives this store its own database file, apart from the tracker's.
        File dir = Files.createTempDirectory("events").toFile();
        EventDatabaseDelegate store = new EventDatabaseDelegate(databasesIn(dir));
        Map<String, Object> event = Map.of("event_type", "t", "event_mts", 1L);
        List<Long> ids = new CopyOnWriteArrayList<>();
        // Each caller saves 200 rows and reads a page after every save, so writes and reads from
        // the two threads interleave.
        Runnable saver = () -> {
            for (int i = 0; i < 200; i++) {
                ids.add(store.saveEvent(event));
                store.queryEventByPage(1, 0);
            }
        };
        Thread other = new Thread(saver);
        other.start();
        saver.run();
        other.join();
        // -1 is how saveEvent reports a failed save, as the broken store below shows.
        assertFalse(ids.contains(-1L));
        // 2 callers × 200 saves = 400 rows; a page size of 1000 returns them all in one page.
        assertEquals(400, store.queryEventByPage(1000, 0).size());

        // A plain file used as the database directory makes opening fail.
        File file = new File(dir, "not_a_folder");
        assertTrue(file.createNewFile());
        EventDatabaseDelegate broken = new EventDatabaseDelegate(databasesIn(file));
        assertEquals(-1, broken.saveEvent(event));
        assertTrue(broken.queryEventByPage(30, 0).isEmpty());
    }

    private static Context databasesIn(File dir) {
        // Only the database path is redirected; every other call goes to the test application.
        return new ContextWrapper(RuntimeEnvironment.getApplication()) {
            @Override
            public File getDatabasePath(String name) {
                return new File(dir, name);
            }
        };
    }

    /** Sends whatever the store and the buffer hold, then forgets the recorded requests. */
    private void flush() {
        // Posting this marker event also carries whatever the store and buffer held before it.
        ZenvovelAnalytics.onEnterGame(enterGame("flush"));
        waitFor(() -> posted("flush"), 10000);
        // Later assertions then see only requests made by the test itself.
        server.clearRequests();
    }

    private static EventData enterGame(String roleId) {
        RoleInfo role = new RoleInfo();
        // The role id is what stored and event search for under g_r_id.
        role.setUserId(roleId);
        role.setRoleId(roleId);
        role.setServerId("1");
        EventData data = new EventData("enter_game", "enter_game");
        data.setRoleInfo(role);
        return data;
    }

    /** Reads the tracker's database through a second connection; the sender's own is not shared. */
    private static boolean stored(String roleId) {
        EventDatabaseDelegate db;
        try {
            // Takes the context the reporter's store was built with, so the second connection
            // opens the same database file.
            Field context = DBDelegate.class.getDeclaredField("context");
            context.setAccessible(true);
            db = new EventDatabaseDelegate((Context) context.get(EventReporter.instance().dbDelegate));
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        for (Entity entity : db.queryEventByPage(1000, 0)) {
            // The closing quote is part of the pattern, so "kept" does not match a row whose id is
            // "kept2".
            if (entity.jsonValue.contains("\"g_r_id\":\"" + roleId + "\"")) {
                return true;
            }
        }
        return false;
    }

    private static boolean posted(String roleId) {
        return event(roleId) != null;
    }

    private static String event(String roleId) {
        for (BackendServer.Request request : server.requests(COLLECTION)) {
            JSONArray events = request.body.optJSONArray("array");
            // Only requests that got a reply count, so a post still in flight is not yet treated
            // as posted.
            for (int i = 0; request.reply != null && i < events.length(); i++) {
                if (roleId.equals(events.optJSONObject(i).optString("g_r_id"))) {
                    return events.optJSONObject(i).toString();
                }
            }
        }
        return null;
    }
}
