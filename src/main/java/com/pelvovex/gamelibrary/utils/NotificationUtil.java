/*
 * Schedules local notifications through AlarmManager. notifyByAlarm copies a NotifyObject's fields
 * into intent extras and sets an RTC_WAKEUP alarm for firstTime; when the alarm fires,
 * AlarmReceiver reads the same extras back and posts the notification under notifyId. The EXTRA_
 * keys are the contract between the two sides. notifyId also serves as the PendingIntent request
 * code, which lets cancelNotify rebuild a matching PendingIntent from the id alone.
 */
package com.pelvovex.gamelibrary.utils;

import android.app.AlarmManager;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import com.pelvovex.gamelibrary.model.NotifyObject;

/**
 * Local notifications: an alarm at the notification's time wakes AlarmReceiver, which posts it.
 */
public class NotificationUtil {

    /**
     * Channel used on Android O and later; creating a channel whose id already exists does not add
     * a second one, so the receiver can create it on every alarm.
     */
    private static final String CHANNEL_ID = "game_notify";
    private static final String EXTRA_ID = "notifyId";
    private static final String EXTRA_TITLE = "title";
    private static final String EXTRA_CONTENT = "content";
    private static final String EXTRA_SUB_TEXT = "subText";
    private static final String EXTRA_ICON = "icon";
    private static final String EXTRA_ACTIVITY = "activityClass";

    public static void notifyByAlarm(Context context, NotifyObject obj) {
        if (obj == null) {
            return;
        }
        Intent intent = new Intent(context, AlarmReceiver.class);
        intent.putExtra(EXTRA_ID, obj.notifyId);
        intent.putExtra(EXTRA_TITLE, obj.title);
        intent.putExtra(EXTRA_CONTENT, obj.content);
        intent.putExtra(EXTRA_SUB_TEXT, obj.subText);
        intent.putExtra(EXTRA_ICON, obj.icon);
        if (obj.activityClass != null) {
            // Only the class name is stored, and the receiver turns it back into an explicit
            // component with setClassName.
            intent.putExtra(EXTRA_ACTIVITY, obj.activityClass.getName());
        }
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // Since API 19, set may deliver the alarm somewhat after firstTime, and a time already in
        // the past fires promptly.
        alarmManager.set(AlarmManager.RTC_WAKEUP, obj.firstTime, alarmIntent(context, obj.notifyId, intent));
    }

    public static void cancelNotify(Context context, int notifyId) {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // PendingIntent matching ignores extras, so a bare intent to AlarmReceiver with the same
        // request code finds the alarm that notifyByAlarm set; the next call removes the
        // notification if it is already showing.
        alarmManager.cancel(alarmIntent(context, notifyId, new Intent(context, AlarmReceiver.class)));
        manager(context).cancel(notifyId);
    }

    public static void clearAllNotifyMsg(Context context) {
        manager(context).cancelAll();
    }

    private static PendingIntent alarmIntent(Context context, int notifyId, Intent intent) {
        // FLAG_UPDATE_CURRENT makes a later notifyByAlarm with the same id replace the stored
        // extras, so one id has at most one pending alarm.
        return PendingIntent.getBroadcast(context, notifyId, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    private static NotificationManager manager(Context context) {
        return (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /** Alarm target (declared in the manifest): posts the notification the alarm carries. */
    public static class AlarmReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            NotificationManager manager = manager(context);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                        context.getApplicationInfo().loadLabel(context.getPackageManager()),
                        NotificationManager.IMPORTANCE_DEFAULT));
            }
            // notifyId is also the content intent's request code, which keeps each notification's
            // tap target separate from the others.
            int notifyId = intent.getIntExtra(EXTRA_ID, 0);
            NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                    .setSmallIcon(intent.getIntExtra(EXTRA_ICON, 0))
                    .setContentTitle(intent.getStringExtra(EXTRA_TITLE))
                    .setContentText(intent.getStringExtra(EXTRA_CONTENT))
                    .setSubText(intent.getStringExtra(EXTRA_SUB_TEXT))
                    .setAutoCancel(true);
            String activity = intent.getStringExtra(EXTRA_ACTIVITY);
            if (activity != null) {
                Intent open = new Intent().setClassName(context, activity);
                builder.setContentIntent(PendingIntent.getActivity(context, notifyId, open,
                        PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
            }
            manager.notify(notifyId, builder.build());
        }
    }
}
