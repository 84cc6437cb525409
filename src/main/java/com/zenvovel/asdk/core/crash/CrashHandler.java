/*
 * Installs itself once as the process-wide handler for uncaught exceptions and remembers the
 * handler it replaces. On a crash it writes the time, thread name, device model, SDK level and
 * stack trace to an internal file whose name starts with the prefix. It then passes the exception
 * to the remembered handler, if there is one. uploadCrashLog lists those files on the background
 * handler and posts each one as its own JSON request. It does nothing until init has set the
 * context.
 */
package com.zenvovel.asdk.core.crash;

import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Handler;

import com.zenvovel.asdk.core.config.AppParamsHelper;
import com.zenvovel.asdk.core.log.LogUtils;
import com.zenvovel.asdk.core.net.NetHelper;
import com.zenvovel.asdk.core.net.OkHttpUtil;
import com.zenvovel.asdk.core.net.RsaAuthHttpListener;
import com.zenvovel.asdk.core.util.AppMsgHelper;
import com.zenvovel.asdk.core.util.DateUtil;
import com.zenvovel.asdk.core.util.HandlerHelper;
import com.zenvovel.asdk.core.util.InternalStorageUtils;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.List;

import org.json.JSONObject;

/**
 * Keeps the text of each uncaught exception in an internal file, then hands the exception on to
 * the handler that was installed before. Kept files are sent to api/exception (RSA-auth) at the
 * next start and deleted once the server took them.
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {

    /**
     * Writing uses this prefix to name crash files and uploading uses it to list them, so both
     * sides depend on the same value.
     */
    private static final String FILE_PREFIX = "zenvovel_crash_";

    private Context context;
    /**
     * This is null when no handler was set before init, and in that case the exception is not
     * passed on after saving.
     */
    private Thread.UncaughtExceptionHandler defaultHandler;

    private CrashHandler() {
    }

    private static final class CrashHandlerHolder {
        private static final CrashHandler instance = new CrashHandler();
    }

    public static CrashHandler getInstance() {
        return CrashHandlerHolder.instance;
    }

    public void init(Application application) {
        context = application.getApplicationContext();
        // The check stops a second init from storing this handler as its own predecessor, which
        // would make uncaughtException call itself without end.
        if (Thread.getDefaultUncaughtExceptionHandler() != this) {
            defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
            Thread.setDefaultUncaughtExceptionHandler(this);
        }
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        // Everything in the save step is caught, so a failure while building or writing the text
        // still lets the exception reach the previous handler.
        try {
            StringWriter writer = new StringWriter();
            ex.printStackTrace(new PrintWriter(writer));
            String text = "time:" + System.currentTimeMillis()
                    + "\nthread:" + thread.getName()
                    + "\nmodel:" + Build.MODEL + "\nsdk:" + Build.VERSION.SDK_INT
                    + "\n" + writer;
            // The millisecond clock is divided by 1000, so the helper receives whole seconds; for
            // example, 5999 ms becomes 5.
            String fileName = FILE_PREFIX + DateUtil.timestampToDate(System.currentTimeMillis() / 1000);
            InternalStorageUtils.writeStr(context, text, fileName);
        } catch (Throwable t) {
            LogUtils.printE("CrashHandler save fail", t);
        }
        if (defaultHandler != null) {
            defaultHandler.uncaughtException(thread, ex);
        }
    }

    /**
     * Sends every kept crash file, one request each, from the background thread.
     */
    public void uploadCrashLog() {
        final Handler handler = HandlerHelper.getInstance().getBackgroundHandler();
        // The method returns quietly when init never ran or no background handler exists, and the
        // files stay in place for a later call.
        if (context == null || handler == null) {
            return;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                List<String> files = InternalStorageUtils.getFileList(context, FILE_PREFIX);
                // A null listing means there is nothing to send.
                if (files == null) {
                    return;
                }
                for (String fileName : files) {
                    // Each file gets its own request, so one failed upload does not hold back the
                    // others.
                    upload(fileName, InternalStorageUtils.readStr(context, fileName));
                }
            }
        });
    }

    private void upload(final String fileName, String text) {
        try {
            JSONObject body = new JSONObject();
            body.put("app_id", AppParamsHelper.getInstance().getAppId());
            body.put("sub_app_id", AppParamsHelper.getInstance().getSubAppId());
            body.put("install_id", AppMsgHelper.getInstance().getInstallId());
            body.put("file_name", fileName);
            body.put("content", text);
            // The answer comes back asynchronously, so several uploads can be in flight at once,
            // and each callback deletes only the file name it captured.
            OkHttpUtil.postJsonAsyncRsaAuth(NetHelper.getInstance().getExceptionUrl(), body.toString(),
                    NetHelper.getInstance().getRsaAuthParam(), new RsaAuthHttpListener() {
                        @Override
                        public void onSuccess(JSONObject dataJson) {
                            // A file is removed only after the server accepted it, so a failed
                            // upload leaves it to be sent again by the next uploadCrashLog.
                            context.deleteFile(fileName);
                        }

                        @Override
                        public void onFailure(int code, String msg) {
                            LogUtils.d("upload crash log fail,code:" + code + ",msg:" + msg);
                        }
                    });
        } catch (Exception e) {
            // An error while building the body or starting the request is logged with its stack
            // trace, and the file is kept.
            LogUtils.printE("upload crash log fail", e);
        }
    }
}
