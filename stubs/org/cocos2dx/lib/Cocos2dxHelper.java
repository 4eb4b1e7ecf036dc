/*
 * Stand-in for the Cocos2d-x engine's helper (the C++ engine is not rebuilt here):
 * keeps the engine's activity and opens URLs through it.
 */
package org.cocos2dx.lib;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

public class Cocos2dxHelper {
    private static Activity sActivity;

    public static void init(Activity activity) {
        sActivity = activity;
    }

    public static boolean openURL(String url) {
        try {
            sActivity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
