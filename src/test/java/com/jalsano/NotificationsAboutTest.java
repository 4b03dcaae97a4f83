/*
 * Drives the notification list and the about screen under Robolectric against the local backend
 * started in setUp, and checks what each screen shows once the replies arrive. Each test opens its
 * activity through open and then waits with TestBackend.idleUntil, which pumps the main looper
 * while replies come in on other threads. Both notification tests share waitForList, which expects
 * exactly three rows and the shimmer placeholder gone. The no-network test clears the shadowed
 * active network before the activity is created, and puts the saved network back before it presses
 * reload.
 */
package com.jalsano;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalsano.Activities.AboutUsActivity;
import com.jalsano.Activities.NotificationActivity;
import com.jalsano.hotsexybikinigirls.R;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowConnectivityManager;

@RunWith(RobolectricTestRunner.class)
public class NotificationsAboutTest {

    @Before
    public void setUp() {
        // start only does work the first time in a JVM, so every test may call it. It must run
        // before any app class reads the backend host setting, which is why it sits in the Before
        // method.
        TestBackend.start();
    }

    /** The intent the drawer's item sends (HomeActivity itself also checks the store online). */
    private static <T extends Activity> T open(Class<T> type) {
        // setup drives the activity through create, start and resume, so any fetch the activity
        // begins while it is created is already under way when the caller gets it.
        return Robolectric.buildActivity(type, new Intent(RuntimeEnvironment.getApplication(), type)).setup().get();
    }

    /**
     * Waits for the adapter to hold three rows, then moves the main looper clock on by one second;
     * after that the shimmer must be hidden and the list shown.
     */
    private static void waitForList(NotificationActivity notifications) {
        RecyclerView list = notifications.recyclerView;
        // The adapter can still be null while the request is pending, so the null check comes
        // first. Three is the number of notifications the test expects from the backend.
        TestBackend.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 3);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.GONE, notifications.findViewById(R.id.shimmerNoti).getVisibility());
        assertEquals(View.VISIBLE, list.getVisibility());
    }

    private static String text(View row, int id) {
        // Assumes the id names a TextView inside the row; any other view type fails with a
        // ClassCastException.
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void notificationsListTheServersMessagesAndATapOpensItsLink() {
        NotificationActivity notifications = open(NotificationActivity.class);
        waitForList(notifications);
        RecyclerView list = notifications.recyclerView;
        // Nothing lays out the list on its own here. An exact 1080 by 1920 measure and layout is
        // what creates holders for positions 0 and 1; without it, findViewHolderForAdapterPosition
        // would return null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        View first = list.findViewHolderForAdapterPosition(0).itemView;
        View second = list.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("New space wallpapers are in", text(first, R.id.notificationtv));
        assertEquals("2024-05-02", text(first, R.id.notificationdatetv));
        // The first notification has an image, so its colour-block view stays hidden.
        assertEquals(View.GONE, first.findViewById(R.id.imageiv2).getVisibility());
        // The second has no image: a colour block stands in for it.
        assertEquals(View.VISIBLE, second.findViewById(R.id.imageiv2).getVisibility());
        assertEquals(View.GONE, second.findViewById(R.id.imageiv).getVisibility());

        second.findViewById(R.id.cardView).performClick();
        // The second row's click starts no activity, so the next started activity can only come
        // from the first row's click.
        assertNull(shadowOf(notifications).getNextStartedActivity());
        first.findViewById(R.id.cardView).performClick();
        Intent link = shadowOf(notifications).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals("https://example.com/", link.getDataString());

        // The colour block's row, bound again to a notification with an image, shows the image.
        RecyclerView.ViewHolder recycled = list.findViewHolderForAdapterPosition(1);
        // Binds position 2's data into the holder that last showed position 1. This checks that a
        // bind sets both image views again, so a reused row does not keep the colour block it had
        // before.
        list.getAdapter().bindViewHolder(recycled, 2);
        assertEquals(View.VISIBLE, recycled.itemView.findViewById(R.id.imageiv).getVisibility());
        assertEquals(View.GONE, recycled.itemView.findViewById(R.id.imageiv2).getVisibility());
    }

    @Test
    public void withoutNetworkTheErrorShowsAndReloadLoadsTheList() {
        ConnectivityManager manager = (ConnectivityManager)
                RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // The current network is saved before it is cleared, so that it can be put back before
        // reload.
        NetworkInfo online = manager.getActiveNetworkInfo();
        ShadowConnectivityManager connectivity = shadowOf(manager);
        // A null active network is what the activity reads as offline when it is created, so it
        // shows the error layout and never starts the shimmer.
        connectivity.setActiveNetworkInfo(null);
        NotificationActivity notifications = open(NotificationActivity.class);
        assertEquals(View.VISIBLE, notifications.errorLayout.getVisibility());
        assertEquals(View.GONE, notifications.findViewById(R.id.shimmerNoti).getVisibility());

        // The network must be back before the click. Reload checks connectivity again, and only
        // then hides the error and fetches the list.
        connectivity.setActiveNetworkInfo(online);
        notifications.btnReload.performClick();
        assertEquals(View.GONE, notifications.errorLayout.getVisibility());
        waitForList(notifications);
    }

    @Test
    public void aboutShowsTheAppDetailsAndUpGoesBack() {
        AboutUsActivity about = open(AboutUsActivity.class);
        // The info block turns visible only when the app details arrive, so the test waits on it
        // rather than on a fixed time.
        TestBackend.idleUntil(() -> about.findViewById(R.id.infos).getVisibility() == View.VISIBLE);

        assertEquals("Wallpapers", about.appNameText.getText().toString());
        assertEquals("1.0", about.versionCodeText.getText().toString());
        assertEquals(View.GONE, about.findViewById(R.id.shimmer).getVisibility());

        // android.R.id.home is the Up button in the action bar, and selecting it finishes the
        // activity.
        shadowOf(about).clickMenuItem(android.R.id.home);
        assertTrue(about.isFinishing());
    }
}
