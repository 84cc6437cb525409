package com.zenvovel.host;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.zenvovel.fkylc.UnityPlayerActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

/**
 * One game session for the {@link Launcher} (its name keeps it out of surefire's *Test runs):
 * boots the app, prints "ready", then runs each stdin line "method [arg ...]" through
 * {@link UnityScripts} until "quit" or the end of input. UnitySendMessage prints the replies.
 */
public class GameSession extends AppHarness {

    @Test
    public void play() throws Exception {
        try (ActivityController<UnityPlayerActivity> game = UnityScripts.boot()) {
            UnityScripts unity = new UnityScripts(game.get());
            System.out.println("ready");
            BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
            for (String line; (line = in.readLine()) != null && !line.trim().equals("quit"); ) {
                if (line.isBlank()) continue;
                try {
                    Object value = unity.call(line);
                    if (value != UnityScripts.VOID) System.out.println(value);
                    for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
                        System.out.println("started " + (i.getComponent() != null ? i.getComponent().getClassName() : i.getAction()));
                    }
                } catch (Exception e) {
                    System.out.println("error " + e);
                }
            }
        }
    }
}
