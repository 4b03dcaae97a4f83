/*
 * Extends a0 and, in its override a, builds a NotificationCompat.Extender that sets several things
 * on the notification: auto-cancel, the default notification sound, red lights, an accent color,
 * the launcher icon, and the app name as both title and subtext. The extender is placed in a new
 * a0.a_2, passed to a(...), and the returned r0's a field is logged. The color is applied through
 * the static applyExtenderSettings, which forwards to applyNotificationColor on this instance.
 */
package com.jalsano;

import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

import androidx.core.app.NotificationCompat;


import c.f.a0;
import c.f.r0;
import c.f.u0;

import com.jalsano.hotsexybikinigirls.R;

public class NotificationExtenderExample extends a0 {

    @Override
    public boolean a(u0 receivedJson) {

        a0.a_2 overrideSettings = new a0.a_2();
        overrideSettings.a = new NotificationCompat.Extender() {
            @Override
            public NotificationCompat.Builder extend(NotificationCompat.Builder builder) {

                Uri sound_uri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

                // The same call is repeated below; the second has no further effect.
                builder.setAutoCancel(true);
                builder.setSound(sound_uri);
                builder.setAutoCancel(true);
                // The lights blink 800 ms on and 800 ms off.
                builder.setLights(Color.RED, 800, 800);

                // Sets the accent color through the static helper. The returned icon id is not
                // used here, because the icon is set on the next line.
                applyExtenderSettings(NotificationExtenderExample.this, builder);

                builder.setSmallIcon(R.mipmap.ic_launcher);

                builder.setContentTitle(NotificationExtenderExample.this.getString(R.string.app_name));
                builder.setLargeIcon(BitmapFactory.decodeResource(NotificationExtenderExample.this.getResources(), R.mipmap.ic_launcher));

                builder.setSubText(NotificationExtenderExample.this.getString(R.string.app_name)+" Notification");
                return builder;
            }
        };
        r0 result = a(overrideSettings);
        Log.d("OneSignalExample", "Notification displayed with id: " + result.a);
        return true;
    }

    public final int applyNotificationColor(NotificationCompat.Builder builder) {
        int sdkInt = Build.VERSION.SDK_INT;
        // The int is passed straight to the builder as the accent color. The method changes the
        // builder and returns the launcher icon id.
        builder.setColor(4466281);

        return R.mipmap.ic_launcher;
    }

    /**
     * Forwards to applyNotificationColor on the given instance and returns the launcher icon id.
     */
    public static int applyExtenderSettings(NotificationExtenderExample context, NotificationCompat.Builder builder) {
        context.applyNotificationColor(builder);
        return R.mipmap.ic_launcher;
    }
}
