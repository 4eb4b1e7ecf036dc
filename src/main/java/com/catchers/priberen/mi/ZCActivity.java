/*
 * Starts the Cocos2d-x game activity and builds the JNIHelper bridge, then initialises the helper
 * and its rate-dialog support.
 */
package com.catchers.priberen.mi;

import android.os.Bundle;

import com.priberen.utils.JNIHelper;

import org.cocos2dx.lib.Cocos2dxActivity;

public class ZCActivity extends Cocos2dxActivity {

    private static JNIHelper jniHelper;

    // the native game reaches the bridge through this
    public static JNIHelper getJNIHelper() {
        return jniHelper;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Each onCreate replaces the static helper, so the getter returns the latest activity's
        // bridge, and null before any activity is created.
        jniHelper = new JNIHelper();
        jniHelper.init(this);
        jniHelper.AppRateInit();
    }
}
