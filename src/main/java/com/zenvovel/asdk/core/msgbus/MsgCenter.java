package com.zenvovel.asdk.core.msgbus;

import android.os.Handler;
import android.os.Message;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Broadcasts plain messages between plugins: every registered handler gets its own copy of each
 * message, on its own looper. A handler may remove itself while handling one.
 */
public class MsgCenter {

    /**
     * Copy-on-write: sendMsg iterates a snapshot, so a handler that removes itself mid-broadcast
     * neither throws nor makes the others miss the message.
     */
    private final List<Handler> handlers = new CopyOnWriteArrayList<>();

    private MsgCenter() {
    }

    /**
     * Holder class: the instance is built once, on the first getInstance, by thread-safe class
     * init.
     */
    private static final class MsgCenterHolder {
        private static final MsgCenter instance = new MsgCenter();
    }

    public static MsgCenter getInstance() {
        return MsgCenterHolder.instance;
    }

    public void registerHandler(Handler handler) {
        // Null and duplicate handlers are ignored.
        if (handler != null && !handlers.contains(handler)) {
            handlers.add(handler);
        }
    }

    public void removeHandler(Handler handler) {
        handlers.remove(handler);
    }

    public void sendMsg(int what) {
        sendMsg(what, 0);
    }

    public void sendMsg(int what, int arg1) {
        for (Handler handler : handlers) {
            // Each handler gets a new Message, since one Message cannot sit in two queues; arg2 is
            // always 0.
            handler.sendMessage(Message.obtain(handler, what, arg1, 0));
        }
    }
}
