/*
 * Parses strings to int or float, returning 0 for null, empty or unparseable input, so a result of
 * 0 may also mean failure.
 */
package com.zenvovel.fkylc.sdk.util;

import android.text.TextUtils;

public class NumberUtil {

    public static int parseInteger(String number) {
        if (TextUtils.isEmpty(number)) return 0;
        int i = 0;
        try {
            // Values beyond int range, such as "3000000000", also throw and yield 0.
            i = Integer.parseInt(number);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return i;
    }

    public static float parseFloat(String number) {
        if (TextUtils.isEmpty(number)) return 0;
        float i = 0;
        try {
            i = Float.parseFloat(number);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return i;
    }

}
