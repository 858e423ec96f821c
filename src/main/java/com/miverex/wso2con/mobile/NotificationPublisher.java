/*
 * Receives a broadcast that carries a ready-built Notification and an integer id, and posts that
 * notification through the system NotificationManager.
 */
package com.miverex.wso2con.mobile;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Posts the My Agenda reminder that EventsActivity schedules with the AlarmManager.
 */
public class NotificationPublisher extends BroadcastReceiver {

    /**
     * Extra keys under which the sender must store the id and the Notification parcelable.
     */
    public static final String NOTIFICATION_ID = "notification_id";
    public static final String NOTIFICATION = "notification";
    public static final String NOTIFICATION_TEXT = "notification_text";

    @Override
    public void onReceive(Context context, Intent intent) {
        Notification notification = intent.getParcelableExtra(NOTIFICATION);
        // Defaults to 0 when absent. Posting with an id already on screen replaces that
        // notification instead of adding one.
        int id = intent.getIntExtra(NOTIFICATION_ID, 0);
        NotificationManager manager = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);
        manager.notify(id, notification);
    }
}
