/*
 * Queues tracking events and uploads them in batches to the collection endpoint, with all queue
 * work done as tasks on one single-thread sender executor. push() submits a PushEventTask. Before
 * init or activation, events are saved to the database; after that they go into an in-memory
 * cache, or, when real-time or when the cache fills, every stored row and the cache are merged
 * into a sorted inFlight queue and sent in batches of up to 30. A successful batch deletes its
 * rows and submits the next batch; a failed one releases the rows for a later reload. A one-minute
 * timer and InitSuccessEvent both submit a flush.
 */
package com.zenvovel.asdk.track.tracker;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.zenvovel.asdk.core.log.LogUtils;
import com.zenvovel.asdk.core.net.OkHttpUtil;
import com.zenvovel.asdk.core.util.GsonHelper;
import com.zenvovel.asdk.core.util.MapWrapper;
import com.zenvovel.asdk.track.ZenvovelTracker;
import com.zenvovel.asdk.track.common.UrlHelper;
import com.zenvovel.asdk.track.db.Entity;
import com.zenvovel.asdk.track.db.EventDatabaseDelegate;
import com.zenvovel.asdk.track.event.ApplicationEvent;
import com.zenvovel.asdk.track.event.EventListener;
import com.zenvovel.asdk.track.event.EventMulticaster;
import com.zenvovel.asdk.track.event.InitSuccessEvent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EventReporter implements EventListener {
    private static final String TAG = "ASDK.reporter";

    /**
     * With 29 cached entries, the next event gives 29 + 1 >= 30, so it triggers a merge-and-send
     * instead of being cached.
     */
    private static final int BUFFER_MAX_NUM = 30;
    private static final int BATCH_MAX_NUM = 30;
    private static final int QUERY_LIMIT_NUM = 30;

    private Context context;
    EventDatabaseDelegate dbDelegate;
    /**
     * Hint that the table may hold rows. When false, loadDBEvent skips the query. It is cleared by
     * a short page and set again by stores, failed DB-backed sends and initMember.
     */
    private volatile boolean existDbEvent = true;

    /**
     * Ids of database rows already queued or being sent. Paging the table again will not queue the
     * same row twice while it is in flight.
     */
    private Set<Long> inFlightDBId = new HashSet<>();
    /**
     * Sorted queue that obtainBatch drains from the front.
     */
    private LinkedList<Entity> inFlight = new LinkedList<>();
    /**
     * Entities waiting for the next merge: unstored events below the threshold, events stored
     * while no DB exists, and id-less entities from failed sends.
     */
    private List<Entity> cache = new LinkedList<>();

    private ThreadPoolExecutor sender;
    private ScheduledFuture<?> pushFuture;
    private ScheduledThreadPoolExecutor timerScheduler;

    public static EventReporter instance() {
        return InstanceHolder.INSTANCE;
    }

    private static final class InstanceHolder {
        private static final EventReporter INSTANCE = new EventReporter();
    }

    /**
     * Only the sender is created here, so tasks can be queued at once; the database and timer wait
     * for init(Context).
     */
    private EventReporter() {
        EventMulticaster.instance().addEventListener(this);
        initSender();
    }

    @Override
    public void onEvent(ApplicationEvent event) {
        if (event instanceof InitSuccessEvent) {
            LogUtils.printE("初始化回调,检测数据库数据");
            executeTask(new PushCheckTask());
        }
    }


    /**
     * The stored context lets PushEventTask rebuild the database and timer after close() has
     * nulled them.
     */
    public void init(Context context) {
        this.context = context;
        initMember(context);
    }

    private boolean needInit() {
        return sender == null || dbDelegate == null;
    }

    /**
     * Each init step checks for null, so repeated calls only fill in what is missing. existDbEvent
     * is reset so the first merge queries the table.
     */
    private synchronized void initMember(Context context) {
        initDatabase(context);
        initSender();
        initTimer();
        existDbEvent = true;
    }

    private void initDatabase(Context context) {
        if (dbDelegate == null) {
            dbDelegate = new EventDatabaseDelegate(context);
        }
    }

    private void initSender() {
        if (sender == null) {
            sender = new ThreadPoolExecutor(1, 1, 0L, TimeUnit.MILLISECONDS,
                    new LinkedBlockingQueue(),
                    ThreadFactoryUtil.createThreadFactory("EventReporter"));
        }
    }

    /**
     * The first PushCheckTask is submitted one minute after init and then every minute. The timer
     * only submits tasks, so the queues are changed on the sender thread.
     */
    private void initTimer() {
        if (timerScheduler == null) {
            timerScheduler = new ScheduledThreadPoolExecutor(1, ThreadFactoryUtil.createThreadFactory("Timer-Scheduler"));
            pushFuture = timerScheduler.scheduleAtFixedRate(new Runnable() {
                @Override
                public void run() {
                    executeTask(new PushCheckTask());
                }
            }, 1, 1, TimeUnit.MINUTES);
        }
    }

    /**
     * An event passes only if the map is non-empty and has a non-empty event_type string.
     */
    private boolean validateEvent(Map<String, Object> eventData) {
        if (eventData == null || eventData.isEmpty()) {
            LogUtils.printE("data is null,return");
            return false;
        }
        String eventType = MapWrapper.getStr("event_type", eventData);
        if (TextUtils.isEmpty(eventType)) {
            LogUtils.printE("eventType is empty,return");
            return false;
        }
        return true;
    }

    protected void push(final Map<String, Object> data, boolean realTime) {
        executeTask(new PushEventTask(data, realTime));
    }

    /**
     * Sends at once and asynchronously from the caller's thread, bypassing validation, storage,
     * cache and the activation checks; failures are only logged. An exception from
     * Entity.fromEvent or the JSON conversion is caught and logged.
     */
    void onDirectEvent(Map<String, Object> eventData) {
        try {
            Entity entity = Entity.fromEvent(eventData);
            LogUtils.d("Push Event:[" + entity.type + "]");
            sendDirectEvent(eventData);
        } catch (Exception e) {
            LogUtils.e(e.getMessage());
        }
    }

    private class PushEventTask extends Task {

        final Map<String, Object> eventData;
        final boolean realTime;

        public PushEventTask(Map<String, Object> eventData, boolean realTime) {
            this.eventData = eventData;
            this.realTime = realTime;
        }

        @Override
        public void action() {
            // needInit is true after close(), so the first event afterwards rebuilds the database
            // and timer.
            if (needInit()) {
                initMember(context);
            }
            if (!validateEvent(eventData)) {
                return;
            }
            Entity entity = Entity.fromEvent(eventData);
            LogUtils.d("Push Event:[" + entity.type + "]");
            // sdk_activate 事件直接标记为已激活
            if ("sdk_activate".equalsIgnoreCase(entity.type)) {
                // Marking activation before the check below lets the activation event itself pass
                // that check.
                ZenvovelTracker.getInstance().setActivated();
            }
            if (!ZenvovelTracker.getInstance().isInitialized()) {
                LogUtils.printE("未初始化状态，将[" + entity.type + "]缓存到数据库");
                // Stored with updateExist so the next merge queries the table. After reportInit
                // succeeds, InitSuccessEvent submits a PushCheckTask that flushes it.
                save2DB(entity, true);
                ZenvovelTracker.getInstance().reportInit();
                return;
            }
            if (!ZenvovelTracker.getInstance().isActivated()) {
                // Held in the table; PushCheckTask does nothing until activation, so these wait
                // for a flush after it.
                save2DB(entity, true);
                LogUtils.printE("激活事件未上报，将[" + entity.type + "]缓存到数据库");
                return;
            }
            appendAndSendIfNeed(entity, realTime);
        }
    }

    /**
     * A real-time event is stored first without touching existDbEvent. It is still sent because
     * the entity itself goes straight into the pending list.
     */
    private void appendAndSendIfNeed(Entity entity, boolean realTime) {
        if (realTime) {
            save2DB(entity, false);
        }
        // 实时上报或本地缓存数量达到 BUFFER_MAX_NUM 时加载数据库进行一次上报，否则将本条数据添加到缓存队列中
        if (realTime || cache.size() + 1 >= BUFFER_MAX_NUM) {
            mergeAndSend(entity);
        } else {
            cache.add(entity);
        }
    }

    private void mergeAndSend(Entity entity) {
        mergeEvent(entity);
        sendEvent();
    }

    /**
     * Builds one pending list in this order: the current entity, every table page, then the cache.
     * It sorts the list, appends it to inFlight and empties the cache. If an exception occurs, the
     * collected list is dropped and the error logged.
     */
    private void mergeEvent(Entity current) {
        try {
            List<Entity> pendingList = new ArrayList<>();
            if (current != null) {
                pendingList.add(current);
                // Records the current entity's id, if it has one, so a page that returns the same
                // row does not queue it twice.
                setInFlightDBId(current);
            }
            // 从数据库中分页查询事件，每页最多30条
            List<Entity> dbEvents = loadDBEvent(QUERY_LIMIT_NUM, 0);
            int page = 1;
            while (dbEvents.size() > 0) {
                for (Entity val : dbEvents) {
                    if (setInFlightDBId(val)) {
                        pendingList.add(val);
                    }
                }
                // page goes 1→2, 2→3, so the offsets are 0, 30, 60… For 45 rows, offset 0 returns
                // 30 rows and offset 30 returns 15, which clears existDbEvent; the next call
                // returns empty and the loop ends.
                dbEvents = loadDBEvent(QUERY_LIMIT_NUM, (++page - 1) * QUERY_LIMIT_NUM);
            }

            pendingList.addAll(cache);
            if (!pendingList.isEmpty()) {
                sort(pendingList);
                inFlight.addAll(pendingList);
                cache.clear();
            }
        } catch (Exception e) {
            Log.e(TAG, "LoadDB EX", e);
        }
    }

    private boolean setInFlightDBId(Entity entity) {
        // HashSet.add returns false for an id already present, so only entities with a new,
        // non-null id return true. Id-less table entities are skipped.
        return entity != null && entity.id != null && inFlightDBId.add(entity.id);
    }

    /**
     * Activation events come first; two of them, like all others, keep timestamp order.
     */
    private void sort(List<Entity> events) {
        // Collections.sort is stable, so entries with equal keys keep the merge order: current,
        // table pages, then cache.
        Collections.sort(events, new Comparator<Entity>() {
            @Override
            public int compare(Entity o1, Entity o2) {
                boolean a1 = "sdk_activate".equalsIgnoreCase(o1.type);
                if (a1 != "sdk_activate".equalsIgnoreCase(o2.type)) {
                    return a1 ? -1 : 1;
                }
                return Long.compare(o1.millisTimestamp, o2.millisTimestamp);
            }
        });
    }

    /**
     * Offset paging over stored events. A page shorter than limit marks the table as drained for
     * later calls.
     */
    public List<Entity> loadDBEvent(int limit, int offset) {
        // 表为空，直接跳过，提升效率
        if (!existDbEvent) {
            return Collections.emptyList();
        }

        // Without a database this returns an empty list and leaves existDbEvent unchanged.
        if (dbDelegate == null) return new ArrayList<>();
        List<Entity> result = dbDelegate.queryEventByPage(limit, offset);
        // For example, limit 30 with 12 rows returned sets the flag false, so the merge stops
        // after this page.
        if (result.size() < limit) {
            existDbEvent = false;
        }
        LogUtils.printD("load db offset:" + offset + " result size:" + result.size());
        return result;
    }

    /**
     * Polls from the front of inFlight into both the JSON array and the batch. An entry whose
     * jsonValue fails to parse is dropped, and its row is deleted so it is never retried; such
     * entries do not count toward the batch size.
     */
    private List<Entity> obtainBatch(JSONArray total) {
        List<Entity> batch = new ArrayList<>();
        while (true) {
            Entity entity = inFlight.pollFirst();
            if (entity == null) {
                break;
            } else {
                try {
                    String jsonValue = entity.jsonValue;
                    total.put(new JSONObject(jsonValue));
                    batch.add(entity);
                } catch (JSONException e) {
                    Log.e(TAG, "pushEvent parse json ex, delete from db if need", e);
                    if (entity.id != null) {
                        dbDelegate.deleteById(entity.id);
                    }
                }
            }
            // Caps a batch at 30, so 75 in-flight entries go out as 30, 30 and 15 across three
            // sendEvent calls.
            if (batch.size() >= BATCH_MAX_NUM) {
                break;
            }
        }
        return batch;
    }

    /**
     * Sends only one batch. Later batches follow through the CheckInFlightEvent submitted on
     * success; after a failure, the rest wait in inFlight for the next sendEvent.
     */
    private void sendEvent() {
        if (inFlight.isEmpty()) {
            return;
        }
        JSONArray total = new JSONArray();
        final List<Entity> batches = obtainBatch(total);
        // The batch can be empty if every polled entry failed to parse.
        if (!batches.isEmpty() && total.length() > 0) {
            String data = total.toString();
            // The report header is given the payload's byte length, not its character count.
            final Map<String, String> header = ZenvovelTracker.getInstance().getReportHeader(data.getBytes().length);
            OkHttpUtil.postJsonSync(UrlHelper.collection(), data, header, new OkHttpUtil.HttpListener() {
                @Override
                public void onSuccess(JSONObject response) {
                    LogUtils.d("发送数据库事件成功 size:" + total.length());
                    sendSuccess(batches);
                    executeTask(new CheckInFlightEvent());
                }

                @Override
                public void onFailure(int errCode, String errMsg) {
                    LogUtils.d("发送数据库事件失败,code:" + errCode + ",msg:" + errMsg);
                    sendFailed(batches);
                }
            }, 0);
        }
    }

    /**
     * Wraps the single event in a one-element JSON array, the same body shape used for batches.
     */
    private void sendDirectEvent(Map<String, Object> eventData) throws Exception {
        String eventJson = GsonHelper.createCustomGson().toJson(eventData);
        JSONArray array = new JSONArray();
        array.put(new JSONObject(eventJson));
        String jsonStr = array.toString();
        Map<String, String> header = ZenvovelTracker.getInstance().getReportHeader(jsonStr.getBytes().length);
        OkHttpUtil.postJsonAsync(UrlHelper.collection(), jsonStr, header, new OkHttpUtil.HttpListener() {
            @Override
            public void onSuccess(JSONObject response) {
                LogUtils.d("发送实时数据成功 size:" + jsonStr.length());
            }

            @Override
            public void onFailure(int errCode, String errMsg) {
                LogUtils.d("发送实时数据失败,code:" + errCode + ",msg:" + errMsg);
            }
        }, 0);
    }

    /**
     * Id-less entities return to the cache for the next merge. Rows in the table are only released
     * from inFlightDBId, and existDbEvent is set so the next merge reloads them.
     */
    private void sendFailed(List<Entity> batches) {
        for (Entity e : batches) {
            if (e.id == null) {
                cache.add(e);
            }
            if (e.id != null) {
                inFlightDBId.remove(e.id);
                if (!existDbEvent) {
                    existDbEvent = true;
                }
            }
        }
    }

    /**
     * Only rows with an id are deleted from the table; id-less entities are simply dropped after
     * success.
     */
    private void sendSuccess(List<Entity> batches) {
        for (Entity e : batches) {
            LogUtils.d("发送事件成功 type:" + e.type + " value:" + e.jsonValue);
            if (e.id != null) {
                inFlightDBId.remove(e.id);
                deleteFromDB(e);
                LogUtils.d("删除数据库事件成功 id:" + e.id);
            }
        }
    }

    /**
     * Without a database (before init or after close), the entity goes to the cache instead.
     * updateExist is false only on the real-time path.
     */
    private void save2DB(final Entity entity, final boolean updateExist) {
        if (dbDelegate != null) {
            dbDelegate.saveEvent(entity);
            if (updateExist) {
                existDbEvent = true;
            }
        } else {
            cache.add(entity);
        }
    }

    /**
     * Called only from sendSuccess, after events were loaded or stored through dbDelegate.
     */
    private void deleteFromDB(final Entity entity) {
        dbDelegate.deleteById(entity.id);
    }

    /**
     * Runs on the sender after a successful batch to send the next one from inFlight.
     */
    private class CheckInFlightEvent extends Task {
        @Override
        public void action() {
            sendEvent();
        }
    }

    /**
     * A flush with no new event; before activation it does nothing, leaving stored events in
     * place.
     */
    private class PushCheckTask extends Task {
        @Override
        public void action() {
            if (ZenvovelTracker.getInstance().isActivated()) {
                mergeAndSend(null);
            }
        }
    }

    /**
     * Recreates the sender if close() nulled it. A sender that is shut down but not yet nulled
     * drops the task with a log.
     */
    private void executeTask(Task task) {
        if (sender == null) {
            initSender();
        }
        if (sender.isShutdown() || sender.isTerminated() || sender.isTerminating()) {
            LogUtils.d("sender thread is shutdown .ignored task:" + task.getClass().getSimpleName());
            return;
        }
        sender.execute(task);
    }


    /**
     * The timer is stopped before the sender so it cannot submit more tasks to an executor that is
     * shutting down.
     */
    public void close() {
        // 首先停止 timer
        closeTimer();
        // 再关闭发送线程
        closeSender();
    }

    private void closeTimer() {
        if (pushFuture != null) {
            // cancel(true) interrupts a timer run in progress. Nulling the fields lets a later
            // initTimer build a new schedule.
            pushFuture.cancel(true);
            pushFuture = null;
        }
        if (timerScheduler != null) {
            timerScheduler.shutdownNow();
            timerScheduler = null;
        }
        LogUtils.i("close TimerScheduler.");
    }

    private void closeSender() {
        if (sender != null) {
            sender.shutdown();
            // Same bounded wait as EventHandler.close(): at most four one-second waits, then
            // shutdownNow.
            int waitTimes = 3;
            try {
                while (!sender.isTerminated()) {
                    sender.awaitTermination(1, TimeUnit.SECONDS);
                    if (waitTimes-- <= 0) break;
                }
            } catch (Exception e) {
                Log.e(TAG, "close send ex", e);
            } finally {
                sender.shutdownNow();
            }
            // Nulling dbDelegate and sender makes needInit true and lets executeTask rebuild the
            // sender, so events after close restart the reporter.
            dbDelegate = null;
            sender = null;
        }
        LogUtils.i("close EventReporter.");
    }
}
