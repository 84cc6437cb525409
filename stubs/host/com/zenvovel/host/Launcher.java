package com.zenvovel.host;

import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;

/**
 * The game's start (stubs/host): {@code mvn -q -pl app test-compile exec:java}. Runs
 * {@link GameSession} under Robolectric, which plays Android and Unity's scripts on stdin.
 */
public final class Launcher {

    public static void main(String[] args) {
        // surefire's argLine does not reach exec:java, which runs inside Maven's own JVM
        System.setProperty("robolectric.usePreinstrumentedJars", "false");
        Result result = new JUnitCore().run(GameSession.class);
        for (Failure failure : result.getFailures()) {
            System.err.println(failure.getTrace());
        }
        System.out.flush();
        // Robolectric's main thread is not a daemon: without exit, exec:java never returns
        System.exit(result.wasSuccessful() ? 0 : 1);
    }
}
