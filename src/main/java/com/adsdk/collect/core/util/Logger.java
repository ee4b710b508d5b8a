/*
 * Writes debug messages to the Android log, all under the single tag AdSdk.
 */
package com.adsdk.collect.core.util;

import android.util.Log;

/**
 * Debug log of the SDK, written to android.util.Log under one tag.
 */
public class Logger {

    private static final String TAG = "AdSdk";

    public static void debug(String msg) {
        Log.d(TAG, msg);
    }
}
