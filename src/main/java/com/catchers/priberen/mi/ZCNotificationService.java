/*
 * Schedules local notifications with AlarmManager and shows them when the alarm's broadcast comes
 * back to onReceive. scheduleNotification packs id, title, body and callbackId into the broadcast
 * and records the id in private shared preferences. cancelAll reads those ids back to rebuild
 * matching PendingIntents, because an alarm can only be cancelled with an equal one. A tapped
 * notification reopens ZCActivity and carries the callbackId.
 */
package com.catchers.priberen.mi;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;

import java.util.HashSet;
import java.util.Set;

// Local notifications: an alarm reaches this receiver, which posts the notification.
public class ZCNotificationService extends BroadcastReceiver {

    private static final String CHANNEL_ID = "notifications";
    /**
     * Preference key of the set of scheduled ids; it is the only record cancelAll has of pending
     * alarms.
     */
    private static final String IDS = "ids";

    public static void scheduleNotification(Context context, int id, String title, String body, String callbackId, int secs) {
        Intent intent = new Intent(context, ZCNotificationService.class)
                .putExtra("id", id)
                .putExtra("title", title)
                .putExtra("body", body)
                .putExtra("callbackId", callbackId);
        // secs is widened by 1000L so long delays cannot overflow int; 60 gives now + 60000 ms.
        // The id is also the request code, so scheduling the same id again gives an equal
        // PendingIntent, and the earlier alarm is replaced with the new extras.
        alarmManager(context).set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + secs * 1000L, alarmIntent(context, id, intent));

        // The set returned by getStringSet must not be changed in place, so it is copied first; a
        // repeated id collapses into one entry.
        Set<String> ids = new HashSet<>(preferences(context).getStringSet(IDS, new HashSet<String>()));
        ids.add(String.valueOf(id));
        preferences(context).edit().putStringSet(IDS, ids).apply();
    }

    public static void cancelAll(Context context) {
        for (String id : preferences(context).getStringSet(IDS, new HashSet<String>())) {
            // PendingIntent equality compares request code and intent target but not extras, so a
            // bare intent with the stored id finds the scheduled alarm.
            alarmManager(context).cancel(alarmIntent(context, Integer.parseInt(id), new Intent(context, ZCNotificationService.class)));
        }
        // Also removes notifications already shown, including ones whose alarms have fired.
        notificationManager(context).cancelAll();
        // Ids are dropped only after every alarm is cancelled; a later schedule starts a fresh
        // set.
        preferences(context).edit().remove(IDS).apply();
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // A missing id reads as 0, which then serves as both notification id and tap request code.
        int id = intent.getIntExtra("id", 0);
        Intent open = new Intent(context, ZCActivity.class)
                .putExtra("callbackId", intent.getStringExtra("callbackId"))
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        Notification.Builder builder;
        // From Android O a notification must name a channel; creating the same channel id again
        // does not add a second channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationManager(context).createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    context.getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT));
            builder = new Notification.Builder(context, CHANNEL_ID);
        } else {
            builder = new Notification.Builder(context);
        }
        builder.setSmallIcon(R.drawable.icon)
                .setContentTitle(intent.getStringExtra("title"))
                .setContentText(intent.getStringExtra("body"))
                .setAutoCancel(true)
                .setContentIntent(PendingIntent.getActivity(context, id, open,
                        PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
        // Posting with an id already shown replaces that notification.
        notificationManager(context).notify(id, builder.build());
    }

    private static PendingIntent alarmIntent(Context context, int id, Intent intent) {
        return PendingIntent.getBroadcast(context, id, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    private static AlarmManager alarmManager(Context context) {
        return (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
    }

    private static NotificationManager notificationManager(Context context) {
        return (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    private static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences("notifications", Context.MODE_PRIVATE);
    }
}
