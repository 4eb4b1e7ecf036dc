/*
 * Tests the JNIHelper calls that are not ads or login, from screen and dialogs to encryption,
 * notifications and device facts. Each test starts the activity through GameTest and checks what
 * Robolectric's shadows recorded, the Android log, or the callbacks collected in NativeGame.calls.
 */
package com.catchers.priberen.mi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import android.os.PowerManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Base64;
import android.view.View;

import com.catchers.priberen.mi.basegameutils.RSAUtil;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowPowerManager;

import java.net.InetAddress;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.util.Arrays;
import java.util.Locale;

import javax.crypto.Cipher;

public class BridgeTest extends GameTest {
    /**
     * Only these two flags are compared, so other visibility bits may change freely.
     */
    private static final int HIDDEN_BARS = View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;

    @Test
    public void immersiveModeComesBackWithTheBars() {
        start();
        View decor = activity.getWindow().getDecorView();
        assertEquals(HIDDEN_BARS, decor.getSystemUiVisibility() & HIDDEN_BARS);
        // Clearing the flags and dispatching the change acts as the system showing the bars; the
        // activity must hide them again.
        decor.setSystemUiVisibility(0);
        decor.dispatchSystemUiVisibilityChanged(0);
        assertEquals(HIDDEN_BARS, decor.getSystemUiVisibility() & HIDDEN_BARS);
    }

    @Test
    public void rateDialogShowsOnceItsConditionsAreMet() {
        // Prefills AppRate's preferences as 9 launches and an install 3 days ago; start counts one
        // more launch, making 10, and the dialog then shows.
        RuntimeEnvironment.getApplication().getSharedPreferences("android_rate_pref_file", 0).edit()
                .putInt("android_rate_launch_times", 9)
                .putLong("android_rate_install_date", System.currentTimeMillis() - 3 * 24 * 3600 * 1000L).commit();
        start();
        jni.ShowRateDialogIfMeetsConditions();
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
    }

    @Test
    public void versionComesFromTheManifestAndAHigherOneAsksForAnUpdate() {
        start();
        // Version code 1 and name 1.0 come from the manifest.
        assertEquals(1, jni.getVersionCode());
        assertEquals("1.0", jni.getVersionName());
        // An equal version asks nothing; a higher one opens an update dialog whose positive button
        // opens the app's store page on app.mi.com.
        jni.compairVersion(1);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        jni.compairVersion(2);
        AlertDialog update = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(update.isShowing());
        update.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(0);
        assertEquals("https://app.mi.com/details?id=com.catchers.priberen.mi",
                shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void encryptsWithTheGamesKeyAndHashes() throws Exception {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(1024);
        KeyPair pair = generator.generateKeyPair();
        // The non-ASCII text checks that RSAUtil encodes UTF-8 and that its Base64 output decodes
        // with NO_WRAP.
        String encrypted = RSAUtil.encryptByPublicKey("héllo", Base64.encodeToString(pair.getPublic().getEncoded(), Base64.NO_WRAP));
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.DECRYPT_MODE, pair.getPrivate());
        assertEquals("héllo", new String(cipher.doFinal(Base64.decode(encrypted, Base64.NO_WRAP)), "UTF-8"));

        start();
        String first = jni.encryptString("player-42");
        // 128 bytes of ciphertext means the game's key is 1024 bits.
        assertEquals(128, Base64.decode(first, Base64.NO_WRAP).length);
        // Random PKCS#1 padding makes two encryptions of the same text differ.
        assertFalse(first.equals(jni.encryptString("player-42")));
        // 200 characters exceed the 117 bytes a 1024-bit key can take, and encryptString answers
        // null instead of throwing.
        assertNull(jni.encryptString(new String(new char[200]).replace('\0', 'x')));
        // The expected value is the SHA-256 of abc as lowercase hex.
        assertEquals("ba7816bf8f01cfea414140de5dae2223b00361a396177a9cb410ff61f20015ad", jni.getSHA256("abc"));
    }

    @Test
    public void analyticsEventsAreLogged() {
        start();
        jni.uploadUMCustomEvent("stage_clear", "stage 3");
        jni.setPlayerLevel(12);
        jni.playerConsume("gems", 2, 6.5);
        // The analytics stubs log one line per event under the UMeng tag, in call order; the
        // double price prints as 6.5.
        assertEquals(Arrays.asList("onEvent stage_clear stage 3", "setPlayerLevel 12", "buy gems 2 6.5"),
                ShadowLog.getLogsForTag("UMeng").stream().map(log -> log.msg).collect(java.util.stream.Collectors.toList()));
    }

    @Test
    public void dialogButtonsAnswerTheGame() {
        start();
        jni.showDialog("Title", "Message", "OK", "Cancel", 21);
        // BUTTON_POSITIVE is -1 and BUTTON_NEGATIVE -2, and dialogResult passes that value on with
        // each dialog's own callback.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        jni.showDialog("Title", "Message", "OK", "Cancel", 22);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // The results reach the native game only after the main loop runs.
        idle(0);
        assertEquals(Arrays.asList("dialogResult -1 21", "dialogResult -2 22"), NativeGame.calls);
    }

    @Test
    public void antiIndulgenceQuitsTheGame() {
        start();
        jni.antiIndulgence();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Showing the anti-indulgence dialog does not end the game; only its positive button
        // finishes the activity.
        assertFalse(activity.isFinishing());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(0);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void localeAndLocalizedStrings() {
        start();
        // Setting pt gives the locale pt_BR, while getDefaultLocale returns just the language.
        jni.setDefaultLocale("pt");
        assertEquals(new Locale("pt", "BR"), activity.getResources().getConfiguration().locale);
        assertEquals("pt", jni.getDefaultLocale());
        assertEquals("Priberen", jni.getLocalizedString("app_name"));
        // An unknown string name comes back unchanged.
        assertEquals("no_such_string", jni.getLocalizedString("no_such_string"));
    }

    @Test
    public void openUrlStartsABrowser() {
        start();
        jni.openUrl("https://example.com/news");
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("https://example.com/news", intent.getDataString());
    }

    @Test
    public void notificationIsScheduledShownAndCancelled() {
        start();
        ShadowAlarmManager alarms = shadowOf((AlarmManager) activity.getSystemService(Context.ALARM_SERVICE));
        NotificationManager notifications = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
        // Schedules notification 7 with callbackId cb7 to fire in 60 seconds.
        jni.scheduleNotification(7, "Come back", "Your game is waiting", "cb7", false, 60);
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
        // Allows two seconds of drift between scheduling and this check.
        assertEquals(System.currentTimeMillis() + 60000, alarm.triggerAtTime, 2000);

        // Firing delivers the broadcast to ZCNotificationService, which runs when the main loop
        // idles.
        alarms.fireAlarm(alarm);
        idle(0);
        Notification shown = shadowOf(notifications).getNotification(7);
        assertEquals("Come back", shown.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Your game is waiting", shown.extras.getString(Notification.EXTRA_TEXT));
        // The tapped notification's intent carries the callbackId back to the game.
        assertEquals("cb7", shadowOf(shown.contentIntent).getSavedIntent().getStringExtra("callbackId"));

        jni.scheduleNotification(8, "Again", "Still waiting", "cb8", false, 120);
        // cancelAllNotifications removes the pending alarm for 8 and the notification already
        // shown for 7.
        jni.cancelAllNotifications();
        assertTrue(alarms.getScheduledAlarms().isEmpty());
        assertEquals(0, shadowOf(notifications).size());
    }

    @Test
    public void deviceAndNetworkFacts() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3");
        WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        shadowOf(wifi.getConnectionInfo()).setMacAddress("02:11:22:33:44:55");
        shadowOf(wifi.getConnectionInfo()).setInetAddress(InetAddress.getByName("192.168.1.23"));
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("861234567890123");
        ShadowBuild.setManufacturer("Xiaomi");
        ShadowBuild.setModel("Mi 9");
        start();
        assertEquals("a1b2c3", jni.getDeviceId());
        // Without READ_PHONE_STATE the IMEI is empty; the same device answers once the permission
        // is granted and the activity is started again.
        assertEquals("", jni.getIMEI());
        assertEquals("02:11:22:33:44:55", jni.getMacAddress());
        assertEquals("192.168.1.23", jni.getIP());
        assertEquals("Xiaomi Mi 9", jni.getDeviceName());
        assertTrue(jni.hasWritePermission());
        assertTrue(jni.isNetworkAvailable());
        // With no active network, isNetworkAvailable turns false at once, without restarting.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        assertFalse(jni.isNetworkAvailable());

        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        start();
        assertEquals("861234567890123", jni.getIMEI());
    }

    @Test
    public void wakeLockKeepsTheScreenOn() {
        start();
        // setWakeLock(true, 60000) acquires a lock and setWakeLock(false, 0) releases the same
        // one.
        jni.setWakeLock(true, 60000);
        PowerManager.WakeLock lock = ShadowPowerManager.getLatestWakeLock();
        assertTrue(lock.isHeld());
        jni.setWakeLock(false, 0);
        assertFalse(lock.isHeld());
    }

    @Test
    public void platformAnswers() {
        start();
        assertEquals("MI", jni.getCurrentPlatform());
        assertEquals("0", jni.getPlayerId());
        assertTrue(jni.useSdkLogin());
        assertTrue(jni.useSdkExit());
        jni.doVerify(31);
        jni.onSignInFailed();
        // doVerify answers 0, and onSignInFailed sends an empty display name, which shows as two
        // spaces.
        assertEquals(Arrays.asList("verifyCallback 0 31", "signInResult false  0"), NativeGame.calls);
    }
}
