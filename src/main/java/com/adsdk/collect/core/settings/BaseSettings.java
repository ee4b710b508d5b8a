/*
 * Rebuilds an AppConfig from the values DataStore.loadBaseSettings reads, so callers get the same
 * getters as for the config that was saved. The only logic is the constructor's mapping from its
 * own parameter order to AppConfig's.
 */
package com.adsdk.collect.core.settings;

import com.melnozo.sdtiw.bqixv.model.AppConfig;

/**
 * The base settings of one user, as DataStore.loadBaseSettings reads them back. The constructor
 * takes them in loadBaseSettings' order and hands each to the AppConfig getter it was saved from.
 */
public class BaseSettings extends AppConfig {

    public BaseSettings(long baseSettingInterval,
                        long collectionInterval,
                        long collectionRunningTime,
                        long appCollectionInterval,
                        int wifiRssiLimit,
                        int bleRssiLimit,
                        long gpsAccuracy,
                        long periodicJobInterval,
                        long jobMaximumRunningTime,
                        int popupInterval,
                        long hasCpsUpdateDelay,
                        long hasCpsMaxDelay,
                        long noHaveCpsUpdateDelay,
                        long noHaveCpsMaxDelay,
                        int spremiumsPullCount,
                        long spremiumsDelay,
                        long spremiumsPullInterval,
                        long collectStayTimeout,
                        long workServiceInterval) {
        // The order here differs from this constructor's: collectionRunningTime goes before
        // collectionInterval, popupInterval moves ahead of the RSSI limits, bleRssiLimit comes
        // before wifiRssiLimit, and spremiumsDelay comes before spremiumsPullCount. Swapping two
        // arguments of the same type still compiles but makes a getter return the wrong value.
        super(baseSettingInterval, collectionRunningTime, collectionInterval, appCollectionInterval,
                popupInterval, bleRssiLimit, wifiRssiLimit, gpsAccuracy,
                hasCpsUpdateDelay, hasCpsMaxDelay, noHaveCpsUpdateDelay, noHaveCpsMaxDelay,
                periodicJobInterval, jobMaximumRunningTime,
                spremiumsDelay, spremiumsPullCount, spremiumsPullInterval,
                collectStayTimeout, workServiceInterval);
    }
}
