/*
 * Runs Task objects one at a time, in submission order, on a single background thread with an
 * unbounded queue. close() shuts the pool down, waits a few seconds for queued tasks, then forces
 * it to stop.
 */
package com.zenvovel.asdk.track.tracker;

import android.util.Log;

import com.zenvovel.asdk.core.log.LogUtils;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class EventHandler {
    private static final String TAG = "ASDK.EH";
    private ThreadPoolExecutor worker;

    public static EventHandler instance() {
        return InstanceHolder.INSTANCE;
    }

    public EventHandler() {
        // Core and max size are both 1 and the queue is unbounded, so tasks never run concurrently
        // and are never rejected for capacity.
        this.worker = new ThreadPoolExecutor(1, 1, 0L, TimeUnit.MILLISECONDS,
                new LinkedBlockingQueue(),
                ThreadFactoryUtil.createThreadFactory("EventHandler"));
    }

    public void executeTask(Task task) {
        // Once shutdown has begun, tasks are logged and dropped instead of reaching execute(),
        // which would throw a rejection.
        if (worker.isShutdown() || worker.isTerminated() || worker.isTerminating()) {
            LogUtils.d("worker thread is shutdown .ignored task:" + task.getClass().getSimpleName());
            return;
        }
        worker.execute(task);
    }

    public void close() {
        if (worker == null) {
            return;
        }
        worker.shutdown();
        // waitTimes runs 3, 2, 1, 0, and the loop breaks only when the post-decrement value is ≤
        // 0, so at most four one-second waits happen.
        int waitTimes = 3;
        try {
            while (!worker.isTerminated()) {
                worker.awaitTermination(1, TimeUnit.SECONDS);
                if (waitTimes-- <= 0) break;
            }
        } catch (Exception e) {
            Log.e(TAG, "close worker thread ex", e);
        } finally {
            // shutdownNow interrupts a task that is still running and discards any left in the
            // queue.
            worker.shutdownNow();
        }
        worker = null;
        LogUtils.i("close EventHandler.");
    }

    private static final class InstanceHolder {
        private static final EventHandler INSTANCE = new EventHandler();
    }


}
