/*
 * Runs single operations on one table of the shared zenvovel.db database, opening the database
 * around each one. insert, delete, updateStatus and select each call open, do their work and call
 * close in a finally block. databaseOpenCounter decides when the underlying connection is actually
 * opened or closed. Failures are logged and turned into -1 or an empty list instead of being
 * thrown.
 */
package com.zenvovel.asdk.track.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public class SQLite {
    private static final String TAG = "ASDK.SQLite";
    /**
     * Counts open calls not yet matched by close; the database is opened when the count rises to 1
     * and closed when it falls to 0.
     */
    private AtomicInteger databaseOpenCounter;
    private DBHelper dbHelper;
    private SQLiteDatabase sqLiteDataBase;
    String tableName;
    Context context;
    String createSql;
    private final String DB_NAME = "zenvovel.db";//数据库名字

    SQLite(String tableName, String createSql, Context context) {
        this.tableName = tableName;
        this.context = context;
        dbHelper = new DBHelper(context);
        databaseOpenCounter = new AtomicInteger();
        this.createSql = createSql;
    }

    /**
     * open and close are both synchronized on this instance, so a counter change and the matching
     * open or close of the database happen together.
     */
    private synchronized void open() {
        if (sqLiteDataBase != null && sqLiteDataBase.isOpen()) {
            Log.w(TAG, "Database was opened!" + databaseOpenCounter.incrementAndGet());
            return;
        }
        // Example: the first call moves the count from 0 to 1 and opens the database; the paired
        // close moves it from 1 to 0 and closes it.
        if (databaseOpenCounter.incrementAndGet() == 1) {
            sqLiteDataBase = dbHelper.getWritableDatabase();
        }

        if (sqLiteDataBase.isReadOnly()) {
            Log.w(TAG, "Your memory is not enough!");
        }
    }


    private synchronized void close() {
        if (sqLiteDataBase == null || !sqLiteDataBase.isOpen()) {
            Log.w(TAG, "Database was closed!" + databaseOpenCounter.decrementAndGet());
            return;
        }
        if (databaseOpenCounter.decrementAndGet() == 0) {
            sqLiteDataBase.close();
        }
    }


    long insert(ContentValues value) {
        try {
            open();
            return sqLiteDataBase.insert(tableName, null, value);
        } catch (Exception e) {
            Log.e(TAG, "Error open database ", e);
        } finally {
            close();
        }
        // Reached only after an exception; on success the id is returned from the try block.
        return -1;
    }


    void delete(String selection, String[] selectionArgs) {
        try {
            open();
            sqLiteDataBase.delete(tableName, selection, selectionArgs);
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(TAG, "Error open database ", e);
        } finally {
            close();
        }
    }

    void updateStatus(int status, String whereClause, String[] whereArgs) {
        try {
            open();
            ContentValues cv = new ContentValues();
            cv.put("status", status);
            sqLiteDataBase.update(tableName, cv, whereClause, whereArgs);
        } catch (Exception ex) {
            Log.e(TAG, "database update status ex: tlb:" + tableName, ex);
        } finally {
            close();
        }
    }


    public List<Entity> select(String sql, String[] selectionArgs) {
        List<Entity> entities = new ArrayList<>();
        Cursor cursor = null;
        try {
            open();
            cursor = sqLiteDataBase.rawQuery(sql, selectionArgs);
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    // The value column is read as bytes and turned into a String with the platform
                    // default charset.
                    byte[] blob = cursor.getBlob(cursor.getColumnIndex("value"));
                    Entity entity = new Entity();
                    entity.id = cursor.getLong(cursor.getColumnIndex("_id"));
                    entity.jsonValue = new String(blob);
                    entity.type = cursor.getString(cursor.getColumnIndex("event_type"));
                    entity.millisTimestamp = cursor.getLong(cursor.getColumnIndex("mts"));
                    entities.add(entity);
                }
            }
        } catch (Exception ex) {
            Log.e(TAG, "database select ex: tlb:" + tableName, ex);
        } finally {
            // The cursor is closed first, then the database.
            closeCursor(cursor);
            close();
        }
        return entities;
    }

    private static void closeCursor(Cursor cursor) {
        if (cursor != null) {
            try {
                cursor.close();
            } catch (Exception exception) {
                Log.e(TAG, "close cursor ex", exception);
            }
        }
    }

    private class DBHelper extends SQLiteOpenHelper {

        public DBHelper(Context context) {
            // Schema version 2; onUpgrade runs when a file with an older version is opened.
            super(context, DB_NAME, null, 2);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // SQLiteOpenHelper calls this only when the database file is first created.
            db.execSQL(createSql);
        }

        @Override
        public void onOpen(SQLiteDatabase db) {
            super.onOpen(db);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            // Makes sure this table exists, then drops a table named ZenvovelTracker.
            db.execSQL(createSql);
            db.execSQL("DROP TABLE IF EXISTS ZenvovelTracker");
        }


    }
}
