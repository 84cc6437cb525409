package com.zenvovel.asdk.track.tracker;

import android.util.Log;

/**
 * A unit of work for the tracker's worker threads. An exception thrown by action() is logged, so
 * one failing task does not end the thread that runs the queue.
 */
public abstract class Task implements Runnable {
    private static final String TAG = "ASDK.Task";

    /**
     * Package-private, so only classes in this package can implement it.
     */
    abstract void action();

    @Override
    public void run() {
        try {
            action();
        } catch (Exception e) {
            Log.e(TAG, "task " + getClass().getSimpleName() + " ex", e);
        }
    }
}
