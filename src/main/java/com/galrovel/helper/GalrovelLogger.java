/*
 * Debug log used by all the ad helpers; writes to the Android log under the caller's tag.
 */
package com.galrovel.helper;

import android.util.Log;

public class GalrovelLogger {

    public static void LogDebug(String tag, String msg) {
        Log.d(tag, msg);
    }
}
