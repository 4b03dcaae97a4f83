/*
 * Receives push messages and turns selected ones into a local notification. The override a logs
 * values read from the message, and when g() is not null it passes g().a to showNotification.
 * showNotification creates a channel on Android 8.0 and later. It then builds a notification with
 * the app logo, the default notification sound and a tap action that opens a web page, and posts
 * it under a fixed id. Both methods catch and print any exception, so a failure here does not
 * escape the service.
 */
package com.jalsano;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import c.d.c.r.b_2;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.jalsano.hotsexybikinigirls.R;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    @Override
    public void a(b_2 remoteMessage) {
        try {

            // Check if message contains a data payload.
            Log.d("FCM Service", "From: " + remoteMessage.a.getString("from"));
            if (remoteMessage.f().size() > 0) {
                Log.d("FCM Service", "Message data payload: " +remoteMessage.f());

            }
            // Check if message contains a notification payload.
            if (remoteMessage.g() != null) {
                Log.d("FCM Service", "Message Notification Body: " + remoteMessage.g().a);

                showNotification(remoteMessage.g().a);

            }



        } catch (Exception e) {
            e.printStackTrace();
        }
    }



    public final void showNotification(String message) {

        try {
            // Tapping the notification starts a VIEW intent for a fixed web address.
            Intent intent = new Intent("android.intent.action.VIEW");
            intent.setData(Uri.parse("https://www.google.com/"));
            // FLAG_ONE_SHOT lets this PendingIntent be sent only once.
            PendingIntent contentIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_ONE_SHOT);

            Uri alarmSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
            NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);


            try {
                // Notification channels exist only from API 26. On older versions the builder's
                // sound and priority apply on their own.
                if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    // On Android 8.0 and later the channel importance decides the behavior, and
                    // LOW makes the notification silent even though the builder sets a sound and
                    // PRIORITY_MAX.
                    int importance = NotificationManager.IMPORTANCE_LOW;
                    // The same string serves as both the id and the name. Creating an existing
                    // channel again is allowed, but it does not change the importance, lights or
                    // vibration already set.
                    NotificationChannel notificationChannel = new NotificationChannel("Wallpapers Collection", "Wallpapers Collection", importance);
                    notificationChannel.setDescription(message);
                    notificationChannel.enableLights(true);
                    notificationChannel.setLightColor(Color.RED);
                    notificationChannel.enableVibration(true);
                    notificationChannel.setVibrationPattern(new long[]{100, 200, 300, 400, 500, 400, 300, 200, 400});
                    notificationManager.createNotificationChannel(notificationChannel);

                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            NotificationCompat.Builder builder = new NotificationCompat.Builder(this, "Wallpapers Collection");

            builder.setContentTitle("Wallpapers Collection");
            builder.setContentText(message);
            builder.setSmallIcon(R.drawable.logo);
            builder.setLargeIcon(BitmapFactory.decodeResource(this.getResources(), R.drawable.logo));
            // Auto-cancel, keeping the same call used in the other notification
            // builder.
            builder.setAutoCancel(true);
            builder.setSound(alarmSound);
            builder.setColor(Color.parseColor("#00D20B"));
            builder.setContentIntent(contentIntent);
            builder.setChannelId("Wallpapers Collection");
            builder.setPriority(NotificationCompat.PRIORITY_MAX);

            // Because the id is fixed at 8, each new message replaces the previous notification
            // instead of adding another.
            notificationManager.notify(8, builder.build());

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
