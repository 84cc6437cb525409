/*
 * Formats a timestamp given in seconds as a fourteen-digit local-time string running from year
 * down to second.
 */
package com.zenvovel.asdk.core.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtil {
    public static String timestampToDate(long timestamp){
        // Multiplied by 1000 because Date expects milliseconds, not seconds.
        Date date = new Date(timestamp*1000);//此处不能漏
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault());
        return  sdf.format(date);
    }
}
