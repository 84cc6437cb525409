/*
 * Reports whether the activity's current configuration is portrait; landscape and undefined
 * orientations give false.
 */
package com.zenvovel.asdk.core.util;

import android.app.Activity;
import android.content.res.Configuration;

/**
 * Screen helpers.
 */
public class ScreenUtils {

    public static boolean isPortrait(Activity activity) {
        return activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
    }
}
