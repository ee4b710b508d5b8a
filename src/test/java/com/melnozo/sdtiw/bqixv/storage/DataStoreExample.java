/*
 * Runs a DataStore in turn through plain preferences, one user's base settings and error logs, and
 * prints what comes back. It then calls closeAll to close the store's database.
 */
package com.melnozo.sdtiw.bqixv.storage;

import android.content.Context;

import com.melnozo.sdtiw.bqixv.model.AppConfig;
import com.melnozo.sdtiw.bqixv.model.ErrorLog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The example: Robolectric hands in the Context that a device would. It asserts nothing; run it
 * with mvn -q test -Dtest=DataStoreExample.
 */
@RunWith(RobolectricTestRunner.class)
public class DataStoreExample {

    @Test
    public void run() {
        Context context = RuntimeEnvironment.getApplication();
        DataStore store = new DataStore(context);

        // Values written by the put methods are read back through getters that take a default,
        // here null and 0 for a missing key.
        store.putString("name", "lsb");
        store.putInt("count", 12);
        System.out.println("name = " + store.getString("name", null) + ", count = " + store.getInt("count", 0));

        store.saveBaseSettings(7, new AppConfig(60000, 5000, 30000, 86400000, 10, -80, -70, 50,
                1000, 2000, 3000, 4000, 900000, 600000, 100, 3, 3600000, 20000, 120000));
        // The user id is saved as the int 7 but looked up as the string "7"; both refer to the
        // same stored settings.
        AppConfig loaded = store.loadBaseSettings("7");
        System.out.println("user 7: dispatch interval = " + loaded.getDispatchInterval()
                + ", wifi rssi limit = " + loaded.getWifiRssiLimit()
                + ", work service interval = " + loaded.getWorkServiceInterval());

        long now = System.currentTimeMillis();
        store.saveLog(new ErrorLog("E", "main", "12", now - 2000, "first error"));
        store.saveLog(new ErrorLog("W", "worker", "34", now - 1000, "second error"));
        // getLogs hands back the logs saved before the call and removes them, so a second call
        // here would print nothing.
        for (ErrorLog log : store.getLogs()) {
            System.out.println("log: " + log.getType() + " " + log.getThread() + ":" + log.getLine()
                    + " " + log.getDate() + " " + log.getMessage());
        }

        store.closeAll();
        System.out.println("released");
    }
}
