// Stand-in for OneSignal's NotificationExtenderService, under the name the code uses; no OneSignal
// server is contacted. A push arrives as an Intent with action com.onesignal.NotificationExtender
// whose extras "title" and "alert" are its title and text; a(u0) decides how it is shown, and
// a(a_2) shows it with the override's NotificationCompat.Extender applied to the builder.
package c.f;

import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import androidx.core.app.NotificationCompat;

public abstract class a0 extends Service {

    private static int nextId = 1;
    private u0 current;

    /** onNotificationProcessing: return true when the notification was handled here. */
    public abstract boolean a(u0 receivedResult);

    /** displayNotification: builds the current push, lets the extender adjust it, and posts it. */
    protected r0 a(a_2 overrideSettings) {
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, "onesignal")
                .setContentTitle(current.title)
                .setContentText(current.body);
        if (overrideSettings.a != null) {
            builder = overrideSettings.a.extend(builder);
        }
        int id = nextId++;
        ((NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE)).notify(id, builder.build());
        return new r0(id);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            current = new u0(intent.getStringExtra("title"), intent.getStringExtra("alert"));
            if (!a(current)) {
                a(new a_2());
            }
        }
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /** OverrideSettings. */
    public static class a_2 {
        public NotificationCompat.Extender a;
    }
}
