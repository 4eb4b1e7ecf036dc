/*
 * Replacement for Umeng's game analytics (not served by the registries here):
 * each event is written as one line to the Android log under the tag "UMeng".
 */
package com.umeng.analytics.game;

import android.util.Log;

import com.umeng.analytics.MobclickAgent;

public class UMGameAgent {

    public static void setPlayerLevel(int level) {
        Log.i(MobclickAgent.TAG, "setPlayerLevel " + level);
    }

    public static void buy(String item, int amount, double price) {
        Log.i(MobclickAgent.TAG, "buy " + item + " " + amount + " " + price);
    }
}
