/*
 * Tests JNIHelper's ad calls against the stub ad SDK: rewarded video payouts, interstitial display
 * and reload, the adSwitch odds and the banner cool-down. Results are read from NativeGame.calls
 * and from the views the ads add to the window.
 */
package com.catchers.priberen.mi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Arrays;
import java.util.Collections;

public class AdsTest extends GameTest {

    @Test
    public void rewardedVideoPaysOnlyWhenLoaded() {
        start();
        assertFalse(jni.canPlayAd());
        jni.loadAd();
        assertTrue(jni.canPlayAd());
        jni.playAd(5);
        // The stub closes a shown ad on the next main-loop turn; idling lets that dismissal reach
        // the native callback.
        idle(1);
        assertEquals(Collections.singletonList("playAdCallback 1 5"), NativeGame.calls);

        // The first play used up the loaded video, so this play shows the not-loaded alert;
        // confirming it still answers the native game, now with 2 where the paid play gave 1.
        jni.playAd(6);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("广告未加载，请稍后再试", shadowOf(dialog).getMessage());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(0);
        assertEquals(Arrays.asList("playAdCallback 1 5", "playAdCallback 2 6"), NativeGame.calls);
    }

    @Test
    public void interstitialIsShownAndLoadedAgain() {
        start();
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        int views = decor.getChildCount();
        jni.showNativeAd(false, 7);
        // The stub's interstitial is a TextView holding the AdType name, appended after the decor
        // view's existing children.
        assertEquals("AD_INTERSTITIAL", ((TextView) decor.getChildAt(views)).getText());
        idle(1);
        // After dismissal the view is gone, and a second show still answers because the
        // interstitial was loaded again.
        assertEquals(views, decor.getChildCount());
        jni.showNativeAd(false, 8);
        assertEquals(Arrays.asList("adNoRefreshCallback 7", "adNoRefreshCallback 8"), NativeGame.calls);
    }

    @Test
    public void interstitialOddsFollowTheRemoteSwitch() {
        // With adSwitch 3 a request passing true is answered before any idling.
        System.setProperty("adSwitch", "3");
        start();
        jni.showNativeAd(true, 1);
        assertEquals(Collections.singletonList("adNoRefreshCallback 1"), NativeGame.calls);

        System.setProperty("adSwitch", "4");
        start();
        assertTrue(jni.openAccount());
        for (int i = 0; i < 20; i++) {
            jni.showNativeAd(true, 2);
        }
        // start does not clear calls, so the single entry is the earlier answer: none of the
        // twenty requests under adSwitch 4 answered before the loop idled.
        assertEquals(1, NativeGame.calls.size());

        System.setProperty("adSwitch", "0");
        start();
        assertFalse(jni.openAccount());
    }

    @Test
    public void bannerComesBackAfterItsCoolDown() {
        start();
        ViewGroup content = activity.findViewById(android.R.id.content);
        // The banner lives in the last child of the content view.
        ViewGroup container = (ViewGroup) content.getChildAt(content.getChildCount() - 1);
        jni.showBannerAd(0);
        assertEquals("AD_BANNER", ((TextView) container.getChildAt(0)).getText());
        jni.hideBannerAd();
        assertEquals(0, container.getChildCount());

        // A show right after the hide adds nothing: after 59 seconds the container is still empty,
        // and after 61 the banner is back.
        jni.showBannerAd(0);
        idle(59);
        assertEquals(0, container.getChildCount());
        idle(2);
        assertEquals(1, container.getChildCount());
    }
}
