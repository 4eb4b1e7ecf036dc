/*
 * Checks what one start sets up, namely the banner container, the account switch, the status bar
 * height, the rate launch count and a ready interstitial, and how the splash dialog is faded and
 * released.
 */
package com.catchers.priberen.mi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import org.junit.Test;
import org.robolectric.util.ReflectionHelpers;

public class StartTest extends GameTest {

    @Test
    public void startRunsInit() {
        start();
        ViewGroup content = activity.findViewById(android.R.id.content);
        // The banner container is the last child of the content view, placed bottom centre.
        FrameLayout.LayoutParams banner = (FrameLayout.LayoutParams) content.getChildAt(content.getChildCount() - 1).getLayoutParams();
        assertEquals(Gravity.BOTTOM | Gravity.CENTER, banner.gravity);
        assertTrue(jni.openAccount());
        int statusBar = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        assertEquals(activity.getResources().getDimensionPixelSize(statusBar), jni.getStatusBarHeight());
        // AppRate counts this start as the first launch.
        assertEquals(1, activity.getSharedPreferences("android_rate_pref_file", 0).getInt("android_rate_launch_times", 0));
        jni.showNativeAd(false, 3);
        // The interstitial answers without idling, so it was loaded during start.
        assertEquals("adNoRefreshCallback 3", NativeGame.calls.get(0));
    }

    @Test
    public void splashFadesOutWhenTheGameIsLoaded() {
        start();
        ZCSplashDialog splash = ReflectionHelpers.getField(jni, "splashDialog");
        assertTrue(splash.isShowing());
        // discardSplashDialog(500) starts a 500 ms fade; the dialog stays until the fade ends,
        // then it is dismissed and the field is set to null.
        jni.discardSplashDialog(500);
        assertTrue(splash.isShowing());
        idle(1);
        assertFalse(splash.isShowing());
        assertNull(ReflectionHelpers.getField(jni, "splashDialog"));
    }
}
