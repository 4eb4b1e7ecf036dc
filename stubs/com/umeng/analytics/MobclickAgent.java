/*
 * Replacement for Umeng's analytics SDK (not served by the registries here):
 * each event is written as one line to the Android log under the tag "UMeng".
 */
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

public class MobclickAgent {
    public static final String TAG = "UMeng";

    public static void onEvent(Context context, String eventId, String label) {
        Log.i(TAG, "onEvent " + eventId + " " + label);
    }
}
