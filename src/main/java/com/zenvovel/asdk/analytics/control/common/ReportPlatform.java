/*
 * Filters a server events array down to the entries for one report platform, parsing each JSON
 * object with Gson into a ServerEvent. A missing or empty array yields an empty list.
 */
package com.zenvovel.asdk.analytics.control.common;

import com.zenvovel.asdk.analytics.control.beat.ServerEvent;
import com.zenvovel.asdk.core.log.LogUtils;
import com.zenvovel.asdk.core.util.GsonHelper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Picks the server events meant for one report platform; entries that do not parse are skipped.
 */
public class ReportPlatform {

    public static List<ServerEvent> getServerEvents(JSONArray arr, int reportPlatform) {
        List<ServerEvent> events = new ArrayList<>();
        // Returns an empty list, never null.
        if (arr == null) {
            return events;
        }
        for (int i = 0; i < arr.length(); i++) {
            JSONObject item = arr.optJSONObject(i);
            // optJSONObject gives null for entries that are not objects, so they are skipped.
            if (item == null) {
                continue;
            }
            try {
                ServerEvent event = GsonHelper.createCustomGson().fromJson(item.toString(), ServerEvent.class);
                // A missing platform leaves the int at 0; for example,
                // [{"platform":2},{"action":1}] with reportPlatform 2 keeps only the first, and
                // with 0 keeps only the second.
                if (event != null && event.getPlatform() == reportPlatform) {
                    events.add(event);
                }
            } catch (Exception e) {
                // A bad entry is logged and the loop goes on with the next one.
                LogUtils.e("server event parse ex:" + e.getMessage());
            }
        }
        return events;
    }
}
