/*
 * Tests how JNIHelper drives the stubbed Xiaomi game-center SDK: login results for different
 * codes, payment outcomes, exit and privacy consent.
 */
package com.catchers.priberen.mi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Process;

import com.xiaomi.gamecenter.sdk.MiCommplatform;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;

public class MiSdkTest extends GameTest {

    @Test
    public void loginAnswersTheNativeGameByCode() {
        // A fixed session makes the callback text predictable; the uid defaults to 1.
        System.setProperty("mi.session", "s1");
        start();
        jni.doSdkLogin(0, 9, 0);
        System.setProperty("mi.login.code", "-12");
        jni.doSdkLogin(0, 10, 0);
        // Code -12 is answered as a failure with empty fields, but -18006 gets no answer at all,
        // so only two callbacks are expected.
        System.setProperty("mi.login.code", "-18006");
        jni.doSdkLogin(0, 11, 0);
        assertEquals(Arrays.asList("sdkLoginCallback true 1 s1 {\"uid\":\"1\",\"session\":\"s1\"} 9",
                "sdkLoginCallback false    10"), NativeGame.calls);
    }

    @Test
    public void purchaseIsUnpaidUnlessPaid() {
        start();
        jni.purchase("gems", "order1", "Gems", "100 gems", 1, 4, 0);
        // The stub logs the MiBuyInfo, which names the order, product and count.
        assertTrue(ShadowLog.getLogsForTag("MiCommplatform").get(0).msg.contains("order=order1 product=gems count=1"));
        // The stub's default result -18004 answers unpaid; 0 makes the next purchase paid, and
        // both answers carry the order id as payload and product.
        ReflectionHelpers.setField(MiCommplatform.getInstance(), "payResult", 0);
        jni.purchase("gems", "order2", "Gems", "100 gems", 1, 5, 0);
        assertEquals(Arrays.asList("purchaseResult false false order1 order1 4",
                "purchaseResult true false order2 order2 5"), NativeGame.calls);
    }

    @Test
    public void exitKillsTheProcess() {
        start();
        jni.exit();
        // The stub answers exit with 10001, after which the helper kills the process.
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    @Test
    public void privacyConsentReachesTheSdkOnlyWhenGiven() {
        start();
        assertFalse(ReflectionHelpers.getField(MiCommplatform.getInstance(), "userAgreed"));
        // Consent is stored as privacyAcceptInt 1 in the privacy preferences and is read at
        // startup, so a second start is needed before the SDK is told.
        RuntimeEnvironment.getApplication().getSharedPreferences("privacy", 0).edit().putInt("privacyAcceptInt", 1).commit();
        start();
        assertTrue(ReflectionHelpers.getField(MiCommplatform.getInstance(), "userAgreed"));
    }
}
