package com.zenvovel.asdk.track.tracker;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Named daemon threads for the tracker's executors, so an idle sender or timer never keeps the
 * process alive.
 */
public class ThreadFactoryUtil {

    public static ThreadFactory createThreadFactory(final String name) {
        // Each factory has its own counter, so its threads are named name-1, name-2 and so on.
        final AtomicInteger count = new AtomicInteger();
        return new ThreadFactory() {
            @Override
            public Thread newThread(Runnable r) {
                Thread thread = new Thread(r, name + "-" + count.incrementAndGet());
                // Daemon threads do not keep the JVM alive once other threads end.
                thread.setDaemon(true);
                return thread;
            }
        };
    }
}
