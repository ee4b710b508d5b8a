/*
 * Persists small settings, per-user configuration rows and error-log entries in a local SQLite
 * database opened through DatabaseHelper. The put and get methods store every value as text in
 * new_pref_info, keyed by a string, and parse it back on read. saveBaseSettings and
 * loadBaseSettings map one base_info row per user index to and from the settings objects, and
 * saveLog and getLogs append log rows and read them back. Every public method is synchronized on
 * the instance and shares one lazily created helper and one cached writable database, which
 * closeAll releases.
 */
package com.melnozo.sdtiw.bqixv.storage;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.adsdk.collect.core.settings.BaseSettings;
import com.adsdk.collect.core.util.Logger;
import com.melnozo.sdtiw.bqixv.model.AppConfig;
import com.melnozo.sdtiw.bqixv.model.ErrorLog;

import java.util.ArrayList;
import java.util.List;

public class DataStore {

    /**
     * Used when a private read or write method has to re-create the helper. closeAll sets it to
     * null, so a helper rebuilt after closeAll gets a null context.
     */
    private Context context;
    /**
     * Created in the constructor. Set to null by closeHelper, and each private query or insert
     * method creates it again if it is missing.
     */
    private DatabaseHelper helper;

    /**
     * Cached connection returned by getDatabase. It is reopened whenever it is null or has been
     * closed.
     */
    private SQLiteDatabase database;


    /**
     * Sort order for the key lookups in the get methods. lsbqssxj_key is the primary key of
     * new_pref_info, so a lookup matches at most one row and the order never changes which row
     * comes back.
     */
    private String orderBy = "lsbqssxj_key ASC";
    /**
     * Columns returned by the get methods; only lsbqssxj_val is read from the result.
     */
    private String[] projection = { "lsbqssxj_key", "lsbqssxj_val" };
    /**
     * The single ? is bound to the requested key, so the key is passed as an argument rather than
     * spliced into the SQL text.
     */
    private String selection = "lsbqssxj_key = ?";

    public DataStore(Context ctx) {
        this.context = ctx;
        initHelper(ctx);
    }

    /* -- Preference Write -- */
    private synchronized long insertPref(ContentValues val) {
        // Stays at -1 when the helper, the database or the write throws, because the exception is
        // swallowed; the put methods therefore report false.
        long res = -1;
        try {
            if (helper == null) {
                helper = new DatabaseHelper(context);
            }
            // replace() is INSERT OR REPLACE, so writing an existing key overwrites its row rather
            // than failing on the primary key.
            res = getDatabase().replace("new_pref_info", null, val);
        } catch (Exception e) {
            /* PASS */
        }
        return res;
    }

    /* -- Preference Read -- */
    private synchronized Cursor queryPref(String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // Stays null on any failure, and every caller checks for null before using the cursor.
        Cursor cursor = null;
        try {
            if (helper == null) {
                helper = new DatabaseHelper(context);
            }
            cursor = getDatabase().query(
                    "new_pref_info",                // The table to query
                    projection,                     // The columns to return
                    selection,                      // The columns for the WHERE clause
                    selectionArgs,                  // The values for the WHERE clause
                    null,                   // don't group the rows
                    null,                    // don't filter by row groups
                    sortOrder               // The sort order
            );
        } catch (Exception e) {
            /* PASS */
        }
        return cursor;
    }

    /* -- Base Insert -- */
    private synchronized long insertBase(ContentValues val) {
        long res = -1;
        try {
            if (helper == null) {
                helper = new DatabaseHelper(context);
            }
            // user_idx is the primary key, so saving settings again for the same user replaces the
            // earlier row.
            res = getDatabase().replace("base_info", null, val);
        } catch (Exception e) {
            /* PASS */
        }
        return res;
    }

    /* -- Base Read -- */
    private synchronized Cursor queryBase(String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        Cursor cursor = null;
        try {
            if (helper == null) {
                helper = new DatabaseHelper(context);
            }
            cursor = getDatabase().query(
                    "base_info",                    // The table to query
                    projection,                     // The columns to return
                    selection,                      // The columns for the WHERE clause
                    selectionArgs,                  // The values for the WHERE clause
                    null,                   // don't group the rows
                    null,                    // don't filter by row groups
                    sortOrder               // The sort order
            );
        } catch (Exception e) {
            /* PASS */
        }
        return cursor;
    }


    /// 로그 기록
    private synchronized long insertLogValues(ContentValues val) {
        long res = -1;
        try {
            if (helper == null) {
                helper = new DatabaseHelper(context);
            }
            // The log table has no key, so each call adds a new row. The insert returns the new
            // row id, which is positive on success.
            res = getDatabase().replace("lsbqssxj_log_info", null, val);
        } catch (Exception e) {
            /* PASS */
        }
        return res;
    }

    private synchronized void closeDatabase () {
        if (database != null) {
            // The field is cleared after closing so that the next getDatabase call opens a fresh
            // connection instead of returning the closed one.
            database.close();
            database = null;
        }
    }

    private synchronized void closeHelper() {
        if (helper != null) {
            helper.close();
            helper = null;
        }
    }

    private synchronized Cursor queryLogs() {
        Cursor cursor = null;
        try {
            if (helper == null) {
                helper = new DatabaseHelper(context);
            }
            // Passing null for every argument returns all columns of all rows in the log table.
            cursor = getDatabase().query(
                    "lsbqssxj_log_info",            // The table to query
                    null,                             // The columns to return
                    null,                              // The columns for the WHERE clause
                    null,                          // The values for the WHERE clause
                    null,                           // don't group the rows
                    null,                            // don't filter by row groups
                    null                        // The sort order
            );

            // getCount makes the cursor run the query and fill its window before the delete below
            // executes.
            Logger.debug(String.valueOf(cursor.getCount()));

            /// 읽은 로그 삭제
            getDatabase().delete("lsbqssxj_log_info", "date < ?", new String[] { String.valueOf(System.currentTimeMillis()) });
        } catch (Exception e) {
        }
        return cursor;
    }

    /**
     * Returns null when there is no row for uIdx or when reading fails. uIdx must match the
     * decimal text written by saveBaseSettings; for example, index 42 is looked up as "42".
     */
    public synchronized BaseSettings loadBaseSettings (String uIdx) {
        try {
            Cursor cursor = queryBase(null,"user_idx = ?", new String[]{ uIdx },null);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    // Columns are fetched by name, so the order of the put calls in
                    // saveBaseSettings does not matter. The values are stored as TEXT and
                    // converted by getLong and getInt when read.
                    BaseSettings bs = new BaseSettings(
                            cursor.getLong(cursor.getColumnIndex("base_setting_interval")),
                            cursor.getLong(cursor.getColumnIndex("collection_interval")),
                            cursor.getLong(cursor.getColumnIndex("collection_running_time")),
                            cursor.getLong(cursor.getColumnIndex("app_collection_interval")),
                            cursor.getInt(cursor.getColumnIndex("wifi_rssi_limit")),
                            cursor.getInt(cursor.getColumnIndex("ble_rssi_limit")),
                            cursor.getLong(cursor.getColumnIndex("gps_accuracy")),
                            cursor.getLong(cursor.getColumnIndex("periodic_job_interval")),
                            cursor.getLong(cursor.getColumnIndex("job_maximum_running_time")),
                            cursor.getInt(cursor.getColumnIndex("popup_interval")),
                            cursor.getLong(cursor.getColumnIndex("has_cps_update_delay")),
                            cursor.getLong(cursor.getColumnIndex("has_cps_max_delay")),
                            cursor.getLong(cursor.getColumnIndex("no_have_cps_update_delay")),
                            cursor.getLong(cursor.getColumnIndex("no_have_cps_max_delay")),
                            cursor.getInt(cursor.getColumnIndex("spremiums_pull_count")),
                            cursor.getLong(cursor.getColumnIndex("spremiums_delay")),
                            cursor.getLong(cursor.getColumnIndex("spremiums_pull_interval")),
                            cursor.getLong(cursor.getColumnIndex("collect_stay_timeout")),
                            cursor.getLong(cursor.getColumnIndex("work_service_interval"))
                    );
                    // The cursor is closed on both the found and the empty path. It is left open
                    // only if an exception is thrown while the row is being read.
                    cursor.close();
                    return bs;
                } else {
                    cursor.close();
                }
            }
        } catch (Exception e) {
            /* PASS */
        }
        return null;
    }

    public synchronized void closeAll () {
        // Closes the database before the helper that produced it. Both fields are cleared, so
        // later calls reopen lazily.
        closeDatabase();
        closeHelper();
        context = null;
        Logger.debug("디비 릴리즈");
    }

    /**
     * Does nothing when a helper already exists, so calling it again keeps the existing
     * connection.
     */
    public synchronized void initHelper (Context mContext) {
        if (helper == null) {
            helper = new DatabaseHelper(mContext);
        }
    }

    public synchronized boolean saveBaseSettings (long indexID, AppConfig settings) {
        ContentValues values = new ContentValues();
        // The index is stored as its decimal string because user_idx is a TEXT primary key.
        values.put("user_idx", String.valueOf(indexID));
        values.put("base_setting_interval", settings.getDispatchInterval());
        values.put("collection_running_time", settings.getCollectRunningTime());
        values.put("collection_interval", settings.getCollectInterval());
        values.put("app_collection_interval", settings.getCollectAppIntervel());
        values.put("popup_interval", settings.getAdsPopupInterval());
        values.put("ble_rssi_limit", settings.getBleRssiLimit());
        values.put("wifi_rssi_limit", settings.getWifiRssiLimit());
        values.put("gps_accuracy", settings.getGpsAccuracy());
        values.put("has_cps_update_delay", settings.getAdsCpsUpdateDelay());
        values.put("has_cps_max_delay", settings.getAdsCpsMaxDelay());
        values.put("no_have_cps_update_delay", settings.getAdsCpsNoneUpdateDelay());
        values.put("no_have_cps_max_delay", settings.getAdsCpsNoneMaxDelay());
        values.put("periodic_job_interval", settings.getJobPeriodicInterval());
        values.put("job_maximum_running_time", settings.getJobMaxRunningTime());
        values.put("spremiums_delay", settings.getAdsSpremiumsDelay());
        values.put("spremiums_pull_count", settings.getAdsSpremiumsPullCount());
        values.put("spremiums_pull_interval", settings.getAdsSpremiumsPullInterval());
        values.put("collect_stay_timeout", settings.getCollectStayTimeout());
        values.put("work_service_interval", settings.getWorkServiceInterval());
        // insertBase returns -1 on failure and a row id on success, so the comparison turns that
        // result into a success flag.
        return insertBase(values) > 0;
    }


    public synchronized boolean saveLog (ErrorLog error) {
        ContentValues values = new ContentValues();
        // Each field is written to the log table column of the same name. getLogs reads date back
        // with getLong.
        values.put("type", error.getType());
        values.put("thread", error.getThread());
        values.put("line", error.getLine());
        values.put("date", error.getDate());
        values.put("message", error.getMessage());
        return insertLogValues(values) > 0;
    }

    public synchronized boolean putFloat(String key, float value) {
        ContentValues values = new ContentValues();
        values.put("lsbqssxj_key", key);
        // Stored as text; for example, 1.5f is written as "1.5".
        values.put("lsbqssxj_val", String.valueOf(value));
        return insertPref(values) > 0;
    }

    public synchronized boolean putInt(String key, int value) {
        ContentValues values = new ContentValues();
        values.put("lsbqssxj_key", key);
        values.put("lsbqssxj_val", String.valueOf(value));
        return insertPref(values) > 0;
    }

    public synchronized boolean putLong(String key, long value) {
        ContentValues values = new ContentValues();
        values.put("lsbqssxj_key", key);
        values.put("lsbqssxj_val", String.valueOf(value));
        return insertPref(values) > 0;
    }

    public synchronized boolean putString(String key, String value) {
        ContentValues values = new ContentValues();
        values.put("lsbqssxj_key", key);
        // A null value is stored as SQL NULL, and getString then returns null rather than its
        // default.
        values.put("lsbqssxj_val", value);
        return insertPref(values) > 0;
    }

    /**
     * Returns def when there is no row or when parsing fails. A value written by putLong such as
     * "3000000000" is outside the int range, so Integer.parseInt throws, the exception is caught
     * and def is returned.
     */
    public synchronized int getInt(String key, int def) {
        try {
            Cursor cursor = queryPref(projection,selection, new String[] { key },orderBy);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    String val = cursor.getString(cursor.getColumnIndex("lsbqssxj_val"));
                    // The cursor is closed before parsing, so a parse failure does not leave it
                    // open.
                    cursor.close();
                    return Integer.parseInt(val);
                } else {
                    cursor.close();
                    return def;
                }
            }
        } catch (Exception e) {
            /* PASS */
        }
        return def;
    }

    public synchronized long getLong(String key, long def) {
        try {
            Cursor cursor = queryPref(projection,selection, new String[] { key },orderBy);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    String val = cursor.getString(cursor.getColumnIndex("lsbqssxj_val"));
                    cursor.close();
                    // A stored float such as "1.5" is not a valid long, so it ends in the catch
                    // block and def is returned.
                    return Long.parseLong(val);
                } else {
                    cursor.close();
                    return def;
                }
            }
        } catch (Exception e) {
            /* PASS */
        }
        return def;
    }

    /**
     * The caller must ensure the helper exists. The private read and write methods create it
     * before calling here.
     */
    public synchronized SQLiteDatabase getDatabase () {
        if (database == null || !database.isOpen()) {
            // getWritableDatabase creates the tables through DatabaseHelper.onCreate the first
            // time the file is opened.
            database = helper.getWritableDatabase();
        }
        return database;
    }

    /**
     * Returns the stored text without conversion, so values written by any put method can be read
     * back here.
     */
    public synchronized String getString(String key, String def) {
        try {
            Cursor cursor = queryPref(projection,selection, new String[] { key },orderBy);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    String res = cursor.getString(cursor.getColumnIndex("lsbqssxj_val"));
                    cursor.close();
                    return res;
                } else {
                    cursor.close();
                    return def;
                }
            }
        } catch (Exception e) {
            /* PASS */
        }
        return def;
    }

    public List<ErrorLog> getLogs() {
        // Locks the same monitor as the synchronized methods, so reading the logs cannot
        // interleave with saveLog or closeAll.
        synchronized (this) {
            List<ErrorLog> logs = new ArrayList<>();
            try {
                Cursor cursor = queryLogs();
                if (cursor != null) {
                    // A new cursor is positioned before the first row, so moveToNext visits every
                    // row starting with the first.
                    while (cursor.moveToNext()) {
                        ErrorLog error = new ErrorLog(
                                cursor.getString(cursor.getColumnIndex("type")),
                                cursor.getString(cursor.getColumnIndex("thread")),
                                cursor.getString(cursor.getColumnIndex("line")),
                                cursor.getLong(cursor.getColumnIndex("date")),
                                cursor.getString(cursor.getColumnIndex("message"))
                        );
                        logs.add(error);
                    }
                    // If a row fails to convert, the catch block skips this close and the entries
                    // collected so far are returned.
                    cursor.close();
                }
            } catch (Exception e) {
            }
            // Returns an empty list when the query fails or the table is empty.
            return logs;
        }
    }
}
