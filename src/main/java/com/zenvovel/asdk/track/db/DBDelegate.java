/*
 * Base class for table-specific stores. The constructor builds a SQLite helper from the table name
 * and the subclass's createSql, and the public methods pass rows, ids and queries straight through
 * to that helper.
 */
package com.zenvovel.asdk.track.db;

import android.content.ContentValues;
import android.content.Context;

import java.util.List;

public abstract class DBDelegate {

    protected String tableName;

    protected Context context;

    protected SQLite sqLite;

    public DBDelegate(String tableName, Context context) {
        this.tableName = tableName;
        this.context = context;
        // createSql is called from this constructor, before subclass instance fields are set, so
        // an override must not depend on subclass instance state.
        sqLite = new SQLite(tableName, createSql(), context);
    }

    protected abstract String createSql();

    public void deleteById(Long id) {
        sqLite.delete("_id=?", new String[]{String.valueOf(id)});
    }



    public void updateStatusById(String id, int status) {
        sqLite.updateStatus(status, "_id=?", new String[]{id});
    }


    public long insert(ContentValues values) {
        return sqLite.insert(values);
    }

    public List<Entity> select(String sql, String[] selectionArgs) {
        return sqLite.select(sql, selectionArgs);
    }
}
