// Stand-in for Firebase Messaging's RemoteMessage, under the name the code uses: a push as a Bundle.
// Keys starting with "gcm." or "google." and "from" belong to the transport; the notification
// payload's body is "gcm.notification.body"; every other key is the data payload.
package c.d.c.r;

import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

public class b_2 {

    public static final String NOTIFICATION_BODY = "gcm.notification.body";

    /** The message as delivered. */
    public final Bundle a;

    public b_2(Bundle bundle) {
        this.a = bundle;
    }

    /** getData: the data payload. */
    public Map<String, String> f() {
        Map<String, String> data = new HashMap<>();
        for (String key : a.keySet()) {
            Object value = a.get(key);
            // Keeps "message_type" and "collapse_key", which Firebase also leaves out of the data.
            if (value instanceof String && !key.equals("from") && !key.startsWith("gcm.") && !key.startsWith("google.")) {
                data.put(key, (String) value);
            }
        }
        return data;
    }

    /** getNotification: the notification payload, or null when the push has none. */
    public Notification g() {
        String body = a.getString(NOTIFICATION_BODY);
        return body == null ? null : new Notification(body);
    }

    public static class Notification {
        /** The body text. */
        public final String a;

        Notification(String body) {
            this.a = body;
        }
    }
}
