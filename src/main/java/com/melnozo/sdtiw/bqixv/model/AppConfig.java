/*
 * Holds nineteen base setting values that are fixed at construction and read back through one
 * getter each. Only the constructor writes the private fields and there are no setters, so an
 * instance never changes after creation. BaseSettings extends it only to feed this constructor in
 * another argument order. Four values are int (popup interval, both RSSI limits, pull count) and
 * the rest are long.
 */
package com.melnozo.sdtiw.bqixv.model;

/**
 * The base settings that the SDK hands to DataStore.saveBaseSettings.
 */
public class AppConfig {

    /**
     * Each field is set once from the constructor parameter of the same name, and afterwards only
     * its getter reads it.
     */
    private long dispatchInterval;
    private long collectRunningTime;
    private long collectInterval;
    private long collectAppIntervel;
    private int adsPopupInterval;
    private int bleRssiLimit;
    private int wifiRssiLimit;
    private long gpsAccuracy;
    private long adsCpsUpdateDelay;
    private long adsCpsMaxDelay;
    private long adsCpsNoneUpdateDelay;
    private long adsCpsNoneMaxDelay;
    private long jobPeriodicInterval;
    private long jobMaxRunningTime;
    private long adsSpremiumsDelay;
    private int adsSpremiumsPullCount;
    private long adsSpremiumsPullInterval;
    private long collectStayTimeout;
    private long workServiceInterval;

    /**
     * Copies every argument into its field as given, with no range check or conversion, so
     * negative values such as RSSI limits are kept. The order matters because many neighbouring
     * parameters share a type. In DataStoreExample, new AppConfig(60000, 5000, 30000, ...) gives
     * getDispatchInterval 60000, getCollectRunningTime 5000 and getCollectInterval 30000, and the
     * -80 and -70 in sixth and seventh place become getBleRssiLimit and getWifiRssiLimit.
     */
    public AppConfig(long dispatchInterval,
                     long collectRunningTime,
                     long collectInterval,
                     long collectAppIntervel,
                     int adsPopupInterval,
                     int bleRssiLimit,
                     int wifiRssiLimit,
                     long gpsAccuracy,
                     long adsCpsUpdateDelay,
                     long adsCpsMaxDelay,
                     long adsCpsNoneUpdateDelay,
                     long adsCpsNoneMaxDelay,
                     long jobPeriodicInterval,
                     long jobMaxRunningTime,
                     long adsSpremiumsDelay,
                     int adsSpremiumsPullCount,
                     long adsSpremiumsPullInterval,
                     long collectStayTimeout,
                     long workServiceInterval) {
        this.dispatchInterval = dispatchInterval;
        this.collectRunningTime = collectRunningTime;
        this.collectInterval = collectInterval;
        this.collectAppIntervel = collectAppIntervel;
        this.adsPopupInterval = adsPopupInterval;
        this.bleRssiLimit = bleRssiLimit;
        this.wifiRssiLimit = wifiRssiLimit;
        this.gpsAccuracy = gpsAccuracy;
        this.adsCpsUpdateDelay = adsCpsUpdateDelay;
        this.adsCpsMaxDelay = adsCpsMaxDelay;
        this.adsCpsNoneUpdateDelay = adsCpsNoneUpdateDelay;
        this.adsCpsNoneMaxDelay = adsCpsNoneMaxDelay;
        this.jobPeriodicInterval = jobPeriodicInterval;
        this.jobMaxRunningTime = jobMaxRunningTime;
        this.adsSpremiumsDelay = adsSpremiumsDelay;
        this.adsSpremiumsPullCount = adsSpremiumsPullCount;
        this.adsSpremiumsPullInterval = adsSpremiumsPullInterval;
        this.collectStayTimeout = collectStayTimeout;
        this.workServiceInterval = workServiceInterval;
    }

    public long getDispatchInterval() {
        return dispatchInterval;
    }

    public long getCollectRunningTime() {
        return collectRunningTime;
    }

    public long getCollectInterval() {
        return collectInterval;
    }

    public long getCollectAppIntervel() {
        return collectAppIntervel;
    }

    /**
     * One of the four int values; the others are the two RSSI limits and getAdsSpremiumsPullCount.
     */
    public int getAdsPopupInterval() {
        return adsPopupInterval;
    }

    public int getBleRssiLimit() {
        return bleRssiLimit;
    }

    public int getWifiRssiLimit() {
        return wifiRssiLimit;
    }

    public long getGpsAccuracy() {
        return gpsAccuracy;
    }

    public long getAdsCpsUpdateDelay() {
        return adsCpsUpdateDelay;
    }

    public long getAdsCpsMaxDelay() {
        return adsCpsMaxDelay;
    }

    public long getAdsCpsNoneUpdateDelay() {
        return adsCpsNoneUpdateDelay;
    }

    public long getAdsCpsNoneMaxDelay() {
        return adsCpsNoneMaxDelay;
    }

    public long getJobPeriodicInterval() {
        return jobPeriodicInterval;
    }

    public long getJobMaxRunningTime() {
        return jobMaxRunningTime;
    }

    public long getAdsSpremiumsDelay() {
        return adsSpremiumsDelay;
    }

    public int getAdsSpremiumsPullCount() {
        return adsSpremiumsPullCount;
    }

    public long getAdsSpremiumsPullInterval() {
        return adsSpremiumsPullInterval;
    }

    public long getCollectStayTimeout() {
        return collectStayTimeout;
    }

    /**
     * This is the last constructor argument, and in DataStoreTest's config(n) it gets the highest
     * offset, n + 19.
     */
    public long getWorkServiceInterval() {
        return workServiceInterval;
    }
}
