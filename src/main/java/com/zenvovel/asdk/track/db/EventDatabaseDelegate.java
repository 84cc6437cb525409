/*
 * Stores event maps as JSON rows in the tlb_events table and reads them back as Entity objects.
 * Both saveEvent overloads write the same three columns. The queries go through SQLite.select,
 * which maps the _id, event_type, value and mts columns of each row into an Entity.
 */
package com.zenvovel.asdk.track.db;

import android.content.ContentValues;
import android.content.Context;

import com.zenvovel.asdk.core.util.GsonHelper;
import com.zenvovel.asdk.core.util.MapWrapper;

import java.util.List;
import java.util.Map;

public class EventDatabaseDelegate extends DBDelegate {

    private static final String tableName = "tlb_events";

    public EventDatabaseDelegate(Context context) {
        super(tableName, context);
    }


    @Override
    protected String createSql() {
        // IF NOT EXISTS lets the same statement run again from onUpgrade without failing on a
        // table that already exists.
        return "CREATE TABLE IF NOT EXISTS " + tableName + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, event_type VARCHAR, value BLOB, mts BIGINT);";
    }


    /**
     * Returns the new row id, or -1 when the insert fails.
     */
    public long saveEvent(final Map<String, Object> event) {
        String eventType = MapWrapper.getStr("event_type", event);
        Long eventMts = MapWrapper.getLong("event_mts", event);
        String jsonValue = GsonHelper.getGson().toJson(event);
        ContentValues content = new ContentValues();
        content.put("event_type", eventType);
        content.put("value", jsonValue);
        content.put("mts", eventMts);
        return insert(content);
    }

    public void saveEvent(final Entity entity) {
        ContentValues content = new ContentValues();
        content.put("event_type", entity.type);
        content.put("value", entity.jsonValue);
        content.put("mts", entity.millisTimestamp);
        // The new row id, or -1 on failure, is written back into entity.id.
        entity.id = insert(content);
    }

    /**
     * The second value binds to OFFSET, so it counts rows, not pages. Example: count 50, offset 100
     * skips 100 rows. No ORDER BY, so SQLite decides the row order.
     */
    public List<Entity> queryEventByPage(int count, int offset) {
        return select("SELECT * FROM " + tableName + "   limit ? offset ?", new String[]{String.valueOf(count), String.valueOf(offset)});
    }

    /**
     * Returns every row with the given event_type, with no ORDER BY and no limit.
     */
    public List<Entity> queryEventByOrderWithType(String type) {
        return select("SELECT * FROM " + tableName + " WHERE " + "  event_type=? " , new String[]{type});
    }
}
