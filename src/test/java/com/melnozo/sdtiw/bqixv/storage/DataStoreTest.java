/*
 * Checks DataStore under Robolectric: typed preferences with defaults and replacement, the tables
 * it creates, reopening after closeAll, per-user base settings that load back as BaseSettings, and
 * error logs that getLogs returns once. Each test expects an empty store at its start, since it
 * counts logs and looks up unknown users without clearing anything itself.
 */
package com.melnozo.sdtiw.bqixv.storage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.adsdk.collect.core.settings.BaseSettings;
import com.melnozo.sdtiw.bqixv.model.AppConfig;
import com.melnozo.sdtiw.bqixv.model.ErrorLog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCloseGuard;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DataStoreTest {

    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * JUnit makes a new test instance for every test method, so each test gets its own DataStore
     * built from the Robolectric application Context.
     */
    private final DataStore store = new DataStore(context);

    @Test
    public void putsAndGetsPreferences() {
        assertTrue(store.putString("name", "lsb"));
        assertTrue(store.putInt("count", 12));
        assertTrue(store.putLong("time", 1700000000000L));
        assertTrue(store.putFloat("ratio", 1.5f));
        assertEquals("lsb", store.getString("name", null));
        assertEquals(12, store.getInt("count", -1));
        assertEquals(1700000000000L, store.getLong("time", -1));
        // A value saved with putFloat can be read as text: 1.5f comes back from getString as
        // "1.5".
        assertEquals("1.5", store.getString("ratio", null));
    }

    @Test
    public void preferencesFallBackToDefaultAndReplace() {
        assertEquals("def", store.getString("missing", "def"));
        assertEquals(-1, store.getInt("missing", -1));
        assertEquals(-1L, store.getLong("missing", -1L));

        store.putInt("count", 1);
        store.putInt("count", 2);
        assertEquals(2, store.getInt("count", -1));

        store.putString("text", "abc");
        store.putFloat("ratio", 1.5f);
        // ShadowCloseGuard records resources left unclosed. Comparing the count before and after
        // shows that reading an int or long from a text or float key returns the default without
        // leaving anything open.
        int openGuards = ShadowCloseGuard.getErrors().size();
        assertEquals(-1, store.getInt("text", -1));
        assertEquals(-1L, store.getLong("text", -1L));
        assertEquals(-1, store.getInt("ratio", -1));
        assertEquals(openGuards, ShadowCloseGuard.getErrors().size());
    }

    @Test
    public void opensTablesReleasesAndReopens() {
        SQLiteDatabase db = store.getDatabase();
        List<String> tables = new ArrayList<>();
        // Lists the tables in sqlite_master, the SQLite catalog, to check that all four exist once
        // getDatabase returns.
        Cursor cursor = db.rawQuery("SELECT name FROM sqlite_master WHERE type = 'table'", null);
        while (cursor.moveToNext()) {
            tables.add(cursor.getString(0));
        }
        cursor.close();
        assertTrue(tables.containsAll(List.of("new_pref_info", "base_info", "lsbqssxj_log_info", "lsbqssxj_prec_info")));
        store.putString("name", "lsb");

        store.closeAll();
        // After closeAll, the database handle taken earlier is closed and a release message has
        // been logged.
        assertFalse(db.isOpen());
        assertTrue(ShadowLog.getLogs().stream().anyMatch(log -> "디비 릴리즈".equals(log.msg)));
        // A fresh DataStore on the same Context reopens storage and still finds the string put
        // before closeAll, so the data outlives the close.
        assertEquals("lsb", new DataStore(context).getString("name", null));
    }

    @Test
    public void savesAndLoadsBaseSettingsOfEachUser() {
        // Users are keyed by int on save and by string on load, and users 7 and 8 keep separate
        // settings.
        assertTrue(store.saveBaseSettings(7, config(100)));
        assertTrue(store.saveBaseSettings(8, config(200)));
        assertSettings(config(100), store.loadBaseSettings("7"));
        assertSettings(config(200), store.loadBaseSettings("8"));
    }

    @Test
    public void baseSettingsOfUnknownUserAreNullAndSecondSaveReplaces() {
        // An unknown user yields null, not a BaseSettings filled with defaults.
        assertNull(store.loadBaseSettings("9"));

        store.saveBaseSettings(7, config(100));
        // A second save for user 7 replaces the first, so loading gives config(300) values such as
        // 301 rather than 101.
        store.saveBaseSettings(7, config(300));
        assertSettings(config(300), store.loadBaseSettings("7"));
    }

    @Test
    public void getLogsGivesSavedLogsOnce() {
        long before = System.currentTimeMillis() - 1000;
        assertTrue(store.saveLog(new ErrorLog("E", "main", "12", before, "first")));
        assertTrue(store.saveLog(new ErrorLog("W", "worker", "34", before + 1, "second")));

        // Logs come back in the order they were saved, which here is also date order.
        List<ErrorLog> logs = store.getLogs();
        assertEquals(2, logs.size());
        assertLog("E", "main", "12", before, "first", logs.get(0));
        assertLog("W", "worker", "34", before + 1, "second", logs.get(1));
        // The second call is empty because the first one removed what it returned.
        assertTrue(store.getLogs().isEmpty());
    }

    @Test
    public void getLogsKeepsLogsDatedLater() {
        // A log dated a minute after now survives the first getLogs call and is the only log the
        // second call returns.
        long later = System.currentTimeMillis() + 60000;
        store.saveLog(new ErrorLog("E", "main", "12", later, "later"));
        store.getLogs();
        List<ErrorLog> logs = store.getLogs();
        assertEquals(1, logs.size());
        assertEquals("later", logs.get(0).getMessage());
    }

    /**
     * Gives each of the nineteen values its own offset from n, in AppConfig's argument order. For
     * example, config(100) has dispatch interval 101, wifi RSSI limit 107 and work service
     * interval 119, so any swapped field shows up as a mismatch.
     */
    private static AppConfig config(int n) {
        return new AppConfig(n + 1, n + 2, n + 3, n + 4, n + 5, n + 6, n + 7, n + 8, n + 9, n + 10,
                n + 11, n + 12, n + 13, n + 14, n + 15, n + 16, n + 17, n + 18, n + 19);
    }

    /**
     * Compares every getter, so an argument that BaseSettings passes to the wrong AppConfig slot
     * fails here.
     */
    private static void assertSettings(AppConfig expected, BaseSettings actual) {
        assertEquals(expected.getDispatchInterval(), actual.getDispatchInterval());
        assertEquals(expected.getCollectRunningTime(), actual.getCollectRunningTime());
        assertEquals(expected.getCollectInterval(), actual.getCollectInterval());
        assertEquals(expected.getCollectAppIntervel(), actual.getCollectAppIntervel());
        assertEquals(expected.getAdsPopupInterval(), actual.getAdsPopupInterval());
        assertEquals(expected.getBleRssiLimit(), actual.getBleRssiLimit());
        assertEquals(expected.getWifiRssiLimit(), actual.getWifiRssiLimit());
        assertEquals(expected.getGpsAccuracy(), actual.getGpsAccuracy());
        assertEquals(expected.getAdsCpsUpdateDelay(), actual.getAdsCpsUpdateDelay());
        assertEquals(expected.getAdsCpsMaxDelay(), actual.getAdsCpsMaxDelay());
        assertEquals(expected.getAdsCpsNoneUpdateDelay(), actual.getAdsCpsNoneUpdateDelay());
        assertEquals(expected.getAdsCpsNoneMaxDelay(), actual.getAdsCpsNoneMaxDelay());
        assertEquals(expected.getJobPeriodicInterval(), actual.getJobPeriodicInterval());
        assertEquals(expected.getJobMaxRunningTime(), actual.getJobMaxRunningTime());
        assertEquals(expected.getAdsSpremiumsDelay(), actual.getAdsSpremiumsDelay());
        assertEquals(expected.getAdsSpremiumsPullCount(), actual.getAdsSpremiumsPullCount());
        assertEquals(expected.getAdsSpremiumsPullInterval(), actual.getAdsSpremiumsPullInterval());
        assertEquals(expected.getCollectStayTimeout(), actual.getCollectStayTimeout());
        assertEquals(expected.getWorkServiceInterval(), actual.getWorkServiceInterval());
    }

    /**
     * Checks all five fields of one returned log against the values it was saved with.
     */
    private static void assertLog(String type, String thread, String line, long date, String message, ErrorLog log) {
        assertEquals(type, log.getType());
        assertEquals(thread, log.getThread());
        assertEquals(line, log.getLine());
        assertEquals(date, log.getDate());
        assertEquals(message, log.getMessage());
    }
}
