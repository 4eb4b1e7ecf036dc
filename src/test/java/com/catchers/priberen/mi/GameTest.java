/*
 * Base for the Robolectric tests, with NativeGame standing in for JNIHelper's native callbacks.
 * Before each test it clears the recorded calls and the static singletons of AppRate and
 * MiCommplatform; after it, it clears the system properties the stubs read. start must run before
 * a test uses activity or jni, and may run again to simulate a fresh launch.
 */
package com.catchers.priberen.mi;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.priberen.utils.JNIHelper;
import com.xiaomi.gamecenter.sdk.MiCommplatform;

import hotchemi.android.rate.AppRate;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

// Each test starts the app as Android would; the native game's calls back land in NativeGame.calls.
@RunWith(RobolectricTestRunner.class)
@Config(shadows = NativeGame.class)
public abstract class GameTest {
    protected ZCActivity activity;
    protected JNIHelper jni;

    @Before
    public void resetSingletons() {
        NativeGame.calls.clear();
        // These singletons would otherwise carry state, such as launch counts or a changed
        // payResult, into the next test.
        ReflectionHelpers.setStaticField(AppRate.class, "singleton", null);
        ReflectionHelpers.setStaticField(MiCommplatform.class, "instance", null);
    }

    @After
    public void clearSettings() {
        System.clearProperty("adSwitch");
        System.clearProperty("mi.login.code");
        System.clearProperty("mi.session");
    }

    protected void start() {
        // setup runs the activity through create, start and resume; jni is read afterwards because
        // onCreate replaces the static helper.
        activity = Robolectric.buildActivity(ZCActivity.class).setup().get();
        jni = ZCActivity.getJNIHelper();
    }

    protected static void idle(long seconds) {
        // idleFor advances the main looper's clock and runs tasks due within it; idle(0) runs only
        // what is due now.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }
}
