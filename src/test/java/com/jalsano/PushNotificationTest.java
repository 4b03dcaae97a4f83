/*
 * Checks which push messages become system notifications by starting the app's two push services
 * directly and reading what they post through the shadowed NotificationManager. deliverFcm hands
 * MyFirebaseMessagingService an intent shaped like a Firebase messaging event. The OneSignal test
 * starts NotificationExtenderExample in the same way with title and alert extras. None of these
 * tests needs the backend.
 */
package com.jalsano;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;

@RunWith(RobolectricTestRunner.class)
public class PushNotificationTest {

    /**
     * The field is set up anew for each test instance, against that test's application, so every
     * test starts with no posted notifications.
     */
    private final ShadowNotificationManager notifications = shadowOf((NotificationManager)
            RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE));

    private void deliverFcm(Intent push) {
        // create and then startCommand(0, 1), with no flags and start id 1. The assertions that
        // follow read the result straight away, with no looper idling.
        Robolectric.buildService(MyFirebaseMessagingService.class, push).create().startCommand(0, 1);
    }

    @Test
    public void fcmPushWithBodyPostsItsBody() {
        // The gcm.notification.body extra gives the message a notification payload with a body,
        // unlike the plain data keys used in the next test.
        deliverFcm(new Intent("com.google.firebase.MESSAGING_EVENT")
                .putExtra("from", "sender").putExtra("gcm.notification.body", "New wallpapers today"));

        // The message is read by notification id 8. Its title is not part of the push, so the
        // service supplies it.
        Notification posted = notifications.getNotification(8);
        assertEquals("New wallpapers today", posted.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertEquals("Wallpapers Collection", posted.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
    }

    @Test
    public void fcmPushWithOnlyDataPostsNothing() {
        deliverFcm(new Intent("com.google.firebase.MESSAGING_EVENT").putExtra("from", "sender").putExtra("key", "value"));

        // A message with only data keys must leave the manager empty.
        assertEquals(0, notifications.size());
    }

    @Test
    public void oneSignalPushIsShownWithTheAppsNameAndColour() {
        Robolectric.buildService(NotificationExtenderExample.class,
                new Intent("com.onesignal.NotificationExtender").putExtra("title", "Hi").putExtra("alert", "Fresh walls"))
                .create().startCommand(0, 1);

        assertEquals(1, notifications.size());
        Notification posted = notifications.getAllNotifications().get(0);
        String appName = RuntimeEnvironment.getApplication().getString(com.jalsano.hotsexybikinigirls.R.string.app_name);
        assertEquals(appName, posted.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals(appName + " Notification", posted.extras.getCharSequence(Notification.EXTRA_SUB_TEXT).toString());
        // Only the low 24 bits are compared, so the alpha byte of the posted colour does not
        // matter.
        assertEquals(4466281, posted.color & 0xFFFFFF);
        // The auto-cancel flag makes the notification go away when it is tapped.
        assertTrue((posted.flags & Notification.FLAG_AUTO_CANCEL) != 0);
    }
}
