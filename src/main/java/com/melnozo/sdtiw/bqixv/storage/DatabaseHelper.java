package com.melnozo.sdtiw.bqixv.storage;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * <pre>
 * com.adsdk.collect.core.storage
 *   |_ DatabaseHelper.java
 * <br/><br/>
 * - db 생성 및 컨넥션
 * </pre>
 */
public class DatabaseHelper extends SQLiteOpenHelper {

    /**
     * Pref 테이블 생성 쿼리
     */
    private static String PREF_TABLE_SQL = "CREATE TABLE IF NOT EXISTS new_pref_info("
            + " lsbqssxj_key TEXT PRIMARY KEY,"
            + " lsbqssxj_val TEXT"
            + " );";

    /**
     * Base 테이블 생성 쿼리
     */
    private static String BASE_TABLE_SQL = "CREATE TABLE IF NOT EXISTS base_info("
            + " user_idx TEXT PRIMARY KEY,"                                     // 유저 번호
            + " base_setting_interval TEXT,"                                    // 기본 세팅 설정 주기
            + " collection_running_time TEXT,"                                  // 수집 수행 시간
            + " collection_interval TEXT,"                                      // 수집 주기
            + " app_collection_interval TEXT,"                                  // 앱 정보 수집 주기
            + " popup_interval TEXT,"                                           // 팝업 제한
            + " ble_rssi_limit TEXT,"                                           // BLE Rssi 제한
            + " wifi_rssi_limit TEXT,"                                          // Wifi Rssi 제한
            + " gps_accuracy TEXT,"                                             // GPS 정확도
            + " has_cps_update_delay TEXT,"                                     // 광고 CPS 있을때 업데이트 시간
            + " has_cps_max_delay TEXT,"                                        // 광고 CPS 있을때 업데이트 Max 시간
            + " no_have_cps_update_delay TEXT,"                                 // 광고 CPS 없을때 업데이트 시간
            + " no_have_cps_max_delay TEXT,"                                    // 광고 CPS 없을때 업데이트 Max 시간
            + " periodic_job_interval TEXT,"                                    // Job 스케쥴러 주기
            + " job_maximum_running_time TEXT,"                                 // Job 최대 실행 시간
            + " spremiums_delay TEXT,"                                          // 늦은 광고 요청
            + " spremiums_pull_count TEXT,"                                     // 광고 가져오는 횟수
            + " spremiums_pull_interval TEXT,"                                  // 광고 갱신 주기
            + " collect_stay_timeout TEXT,"                                     // 수집 대기 시간
            + " work_service_interval TEXT"                                     // 워크 서비스 호출주기
            + " );";

    /**
     * 로그 테이블 생성 쿼리
     */
    private static String LOG_TABLE_SQL = "CREATE TABLE IF NOT EXISTS lsbqssxj_log_info("
            + " type TEXT,"
            + " thread TEXT,"
            + " line TEXT,"
            + " date TEXT,"
            + " message TEXT"
            + " );";

    /**
     * Prec 테이블 생성 쿼리
     */
    private static String PREC_TABLE_SQL = "CREATE TABLE IF NOT EXISTS lsbqssxj_prec_info("
            + " t TEXT,"
            + " iu TEXT,"
            + " it TEXT,"
            + " lu TEXT,"
            + " lt TEXT,"
            + " p TEXT,"
            + " cl TEXT,"
            + " rl TEXT,"
            + " ua TEXT,"
            + " r TEXT,"
            + " ib TEXT,"
            + " an TEXT"
            + " );";

    public DatabaseHelper(Context context) {
        // The file name and version 3 are fixed here. onCreate runs only when the file does not
        // exist yet, and onUpgrade does nothing, so raising this number alone adds no table or
        // column to an existing database.
        super(context, "lsbqssxj_info.db", null, 3);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Every statement uses IF NOT EXISTS, so running them on a database that already has these
        // tables leaves it as it is. All columns are TEXT, and numbers are stored as their string
        // form.
        db.execSQL(PREF_TABLE_SQL);
        // user_idx is the primary key, so base_info keeps at most one row per user index, and a
        // later replace overwrites it.
        db.execSQL(BASE_TABLE_SQL);
        // The log table has no key, so replace on it always adds a new row and never merges
        // duplicates.
        db.execSQL(LOG_TABLE_SQL);
        db.execSQL(PREC_TABLE_SQL);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }
}
