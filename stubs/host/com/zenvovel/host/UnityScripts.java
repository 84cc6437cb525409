package com.zenvovel.host;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.zenvovel.asdk.core.util.HandlerHelper;
import com.zenvovel.fkylc.UnityPlayerActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Map;

/**
 * Plays Unity's scripts (part of the game launcher, stubs/host): calls a UnityPlayerActivity
 * method by name, as AndroidJavaObject.Call does (private ones too), from a line
 * "method [arg ...]"; a Context parameter gets the activity. Then lets the posted work and the
 * network replies finish, so their UnitySendMessage lines have come. WeChat (WeChatHost) is
 * installed and agrees to each request the game sends it.
 */
public final class UnityScripts {

    /** What {@link #call} returns for a void method. */
    public static final Object VOID = new Object();

    private static final long WAIT_MS = 10_000;

    private final UnityPlayerActivity activity;

    private int wechatCodes;

    public UnityScripts(UnityPlayerActivity activity) {
        this.activity = activity;
    }

    /** Installs WeChat, starts the game's activity through its lifecycle and settles. */
    public static ActivityController<UnityPlayerActivity> boot() throws Exception {
        WeChatHost.install();
        ActivityController<UnityPlayerActivity> game = Robolectric.buildActivity(UnityPlayerActivity.class).setup();
        settle();
        return game;
    }

    /** Calls the method named by the line, then {@link #settle()}; returns its value or {@link #VOID}. */
    public Object call(String line) throws Exception {
        String[] head = line.trim().split("\\s+", 2);
        Method method = find(head[0]);
        Class<?>[] types = method.getParameterTypes();
        int words = 0;
        for (Class<?> t : types) {
            if (!t.isAssignableFrom(UnityPlayerActivity.class)) words++;
        }
        String[] given = words == 0 || head.length < 2 ? new String[0] : head[1].split("\\s+", words);
        if (given.length != words) {
            throw new IllegalArgumentException(head[0] + " takes " + words + " argument(s)");
        }
        Object[] args = new Object[types.length];
        for (int i = 0, w = 0; i < types.length; i++) {
            args[i] = types[i].isAssignableFrom(UnityPlayerActivity.class) ? activity : convert(given[w++], types[i]);
        }
        method.setAccessible(true);
        Object result;
        try {
            result = method.invoke(activity, args);
        } catch (InvocationTargetException e) {
            throw e.getCause() instanceof Exception ? (Exception) e.getCause() : e;
        }
        settle();
        answerWeChat();
        return method.getReturnType() == void.class ? VOID : result;
    }

    /** WeChat grants each sign-in (a fresh code) and share at the head of the started activities. */
    private void answerWeChat() throws InterruptedException {
        for (Intent next; (next = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity()) != null
                && next.getComponent() != null && WeChatHost.PACKAGE.equals(next.getComponent().getPackageName()); ) {
            shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next.getIntExtra("_wxapi_command_type", 0) == 1) {
                WeChatHost.replyAuth("wxcode" + ++wechatCodes, 0);
            } else {
                WeChatHost.replyShare(0);
            }
            settle();
        }
    }

    private static Method find(String name) throws NoSuchMethodException {
        for (Method m : UnityPlayerActivity.class.getDeclaredMethods()) {
            if (m.getName().equals(name)) return m;
        }
        throw new NoSuchMethodException("UnityPlayerActivity has no method " + name);
    }

    private static Object convert(String word, Class<?> type) {
        if (type == String.class) return word;
        if (type == int.class || type == Integer.class) return Integer.valueOf(word);
        if (type == long.class || type == Long.class) return Long.valueOf(word);
        if (type == float.class || type == Float.class) return Float.valueOf(word);
        if (type == double.class || type == Double.class) return Double.valueOf(word);
        if (type == boolean.class || type == Boolean.class) return Boolean.valueOf(word);
        throw new IllegalArgumentException("no argument of type " + type.getName() + " from a script");
    }

    /**
     * Runs the main looper's due work until, for a few rounds in a row, the main and background
     * loopers are idle, no OkHttp call is under way and no other thread runs the app's or the
     * backend's code (at most {@value #WAIT_MS} ms).
     */
    public static void settle() throws InterruptedException {
        long end = System.currentTimeMillis() + WAIT_MS;
        for (int quiet = 0; quiet < 4 && System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
            quiet = busy() ? 0 : quiet + 1;
            Thread.sleep(25);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static boolean busy() {
        Handler background = HandlerHelper.getInstance().getBackgroundHandler();
        if (!shadowOf(Looper.getMainLooper()).isIdle()
                || background != null && !shadowOf(background.getLooper()).isIdle()) {
            return true;
        }
        for (Map.Entry<Thread, StackTraceElement[]> thread : Thread.getAllStackTraces().entrySet()) {
            boolean running = thread.getKey() != Thread.currentThread()
                    && thread.getKey().getState() == Thread.State.RUNNABLE;
            for (StackTraceElement frame : thread.getValue()) {
                if (frame.getClassName().startsWith("okhttp3.RealCall")
                        || running && frame.getClassName().startsWith("com.zenvovel.")) return true;
            }
        }
        return false;
    }
}
