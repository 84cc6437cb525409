package com.unity3d.player;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.view.InputEvent;
import android.widget.FrameLayout;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the Unity engine's player view (com.unity3d.player.UnityPlayer). There is no
 * engine here: the view is an empty FrameLayout, the lifecycle and input calls do nothing, and
 * the messages the Java side sends to Unity's scripts are printed as "root callback text" and
 * kept in {@link #messages}.
 */
public class UnityPlayer extends FrameLayout {

    public static Activity currentActivity;

    /** Every UnitySendMessage call, as "gameObject method message", oldest first. */
    public static final List<String> messages = new CopyOnWriteArrayList<>();

    public UnityPlayer(Context context) {
        super(context);
        setFocusable(true);
        currentActivity = context instanceof Activity ? (Activity) context : null;
    }

    public static void UnitySendMessage(String gameObject, String method, String message) {
        String line = gameObject + " " + method + " " + message;
        messages.add(line);
        System.out.println(line);
    }

    public void start() {
    }

    public void resume() {
    }

    public void pause() {
    }

    public void stop() {
    }

    public void destroy() {
    }

    public void lowMemory() {
    }

    public void configurationChanged(Configuration newConfig) {
    }

    public void windowFocusChanged(boolean hasFocus) {
    }

    public boolean injectEvent(InputEvent event) {
        return true;
    }
}
