package hook;

import android.app.Application;

/**
 * Stand-in for the hook/patch-detection library's entry point (not available here). The game
 * calls it from UnityPlayerActivity.SDKLogin only when BuildConfig.CHECK_HOOK is set; it does
 * nothing.
 */
public class MPatchInit {

    public static void init(Application application) {
    }
}
