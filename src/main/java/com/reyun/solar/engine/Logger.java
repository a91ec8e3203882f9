/*
 * Logs an exception at error level under a fixed tag; a null message is written as "null".
 */
package com.reyun.solar.engine;

import android.util.Log;

public final class Logger {
    private static final String TAG = "SolarEngine";

    public void logError(Exception e) {
        Log.e(TAG, String.valueOf(e.getMessage()), e);
    }
}
