/*
 * Parses strings into numbers without throwing. Each primitive variant returns 0 for null or empty
 * input and for text that fails to parse, logging the exception. Each object variant returns null
 * in the same cases, which lets callers tell a missing value from a real zero.
 */
package com.zenvovel.asdk.core.util;

import android.text.TextUtils;

import com.zenvovel.asdk.core.log.LogUtils;

public class NumberUtil {
    /**
     * Double.parseDouble trims surrounding whitespace and accepts forms such as "1e3", "NaN" and
     * "Infinity", so these parse rather than falling back to 0.
     */
    public static double parseDouble(String text) {
        if (TextUtils.isEmpty(text)) {
            return 0;
        } else {
            try {
                return Double.parseDouble(text);
            } catch (Exception e) {
                LogUtils.e(e.toString());
            }
        }

        return 0;
    }

    public static Double parseDoubleObject(String text){
        if (TextUtils.isEmpty(text)) {
            return null;
        } else {
            try {
                return Double.parseDouble(text);
            } catch (Exception e) {
                LogUtils.e(e.toString());
            }
        }

        return null;
    }


    /**
     * Integer.parseInt accepts neither whitespace nor a decimal point, so "3.0" or " 3" returns 0.
     * Values outside the int range, such as "2147483648", also fail and return 0.
     */
    public static int parseInteger(String text) {
        if (TextUtils.isEmpty(text)) {
            return 0;
        } else {
            try {
                return Integer.parseInt(text);
            } catch (Exception e) {
                LogUtils.e(e.toString());
            }
        }

        return 0;
    }

    public static Integer parseIntegerObject(String text){
        if (TextUtils.isEmpty(text)) {
            return null;
        } else {
            try {
                return Integer.parseInt(text);
            } catch (Exception e) {
                LogUtils.e(e.toString());
            }
        }

        return null;
    }


    /**
     * A value too large for float, such as "1e39", parses to Infinity rather than failing, so it
     * does not fall back to 0.
     */
    public static float parseFloat(String text) {
        if (TextUtils.isEmpty(text)) {
            return 0;
        } else {
            try {
                return Float.parseFloat(text);
            } catch (Exception e) {
                LogUtils.e(e.toString());
            }
        }

        return 0;
    }

    public static Float parseFloatObject(String text){
        if (TextUtils.isEmpty(text)) {
            return null;
        } else {
            try {
                return Float.parseFloat(text);
            } catch (Exception e) {
                LogUtils.e(e.toString());
            }
        }

        return null;
    }


    /**
     * Long.parseLong follows the same rules over the long range, so "9223372036854775808" returns
     * 0.
     */
    public static final long parseLong(String text) {
        if (TextUtils.isEmpty(text)) {
            return 0;
        } else {
            try {
                return Long.parseLong(text);
            } catch (Exception e) {
                LogUtils.e(e.toString());
            }
        }

        return 0;
    }


    public static final Long parseLongObject(String text){
        if (TextUtils.isEmpty(text)) {
            return null;
        } else {
            try {
                return Long.parseLong(text);
            } catch (Exception e) {
                LogUtils.e(e.toString());
            }
        }

        return null;
    }

}
