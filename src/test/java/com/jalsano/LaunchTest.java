/*
 * Checks the app's start-up paths the way Android reaches them: from the manifest's launcher
 * intent, through a splash screen that finishes itself, to the login or the home screen depending
 * on what an earlier step chose. The static helpers launch, start, next and skipToHome are also
 * used by LaunchApp; they move between screens by reading the intent the current activity started
 * and building that activity from it. The tests cover the home screen's tabs and drawer rows, a
 * store-version lookup that must not hold up the home screen, the offline error layout and the
 * exit dialog on back.
 */
package com.jalsano;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.app.Dialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.provider.Settings;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import java.time.Duration;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import app.wallpaper.upload.WallpapersGifFragment;

import com.google.android.material.tabs.TabLayout;
import com.jalsano.Activities.AboutUsActivity;
import com.jalsano.Activities.DownloadActivity;
import com.jalsano.Activities.FavScrollingActivity;
import com.jalsano.Activities.HomeActivity;
import com.jalsano.Activities.LoginActivity;
import com.jalsano.Activities.NotificationActivity;
import com.jalsano.Activities.ScrollingActivity;
import com.jalsano.Activities.UploadActivity;
import com.jalsano.hotsexybikinigirls.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowPausedAsyncTask;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    @Before
    public void startBackend() {
        TestBackend.start();
    }

    /** Starts the manifest's launcher as Android does and returns the screen it opens. */
    static Activity launch() {
        Context app = RuntimeEnvironment.getApplication();
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The launcher activity is expected to be a splash that starts the real first screen and
        // finishes; the assertion fails if it stays open.
        Activity splash = start(launcher);
        assertTrue(splash.isFinishing());
        // The second start uses the intent the splash queued, so its extras are kept.
        return start(shadowOf(splash).getNextStartedActivity());
    }

    /** Starts the activity an intent names, as the system would. */
    @SuppressWarnings("unchecked")
    static Activity start(Intent intent) {
        try {
            // The component's class name is resolved by reflection so any screen an intent names
            // can be built; an unknown name is rethrown unchecked.
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            return Robolectric.buildActivity(type, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    static String next(Activity activity) {
        // Idling first lets a start queued on the main thread by a click happen before the
        // started-activity queue is read; the read also removes that intent.
        ShadowLooper.idleMainLooper();
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    /** From the launcher: the login screen's "skip", then the home screen it opens. */
    static HomeActivity skipToHome() {
        Activity login = launch();
        login.findViewById(R.id.skiplogintv).performClick();
        // The skip click's intent is started directly rather than through next, so a live
        // HomeActivity is returned instead of a class name.
        return (HomeActivity) start(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void firstStartOpensLoginAndAfterSkipStartOpensHome() {
        Activity login = launch();
        assertEquals(LoginActivity.class, login.getClass());

        login.findViewById(R.id.skiplogintv).performClick();
        assertEquals(HomeActivity.class.getName(), next(login));
        assertTrue(login.isFinishing());

        // A second launch in the same test skips the login screen, so the skip is remembered
        // across launches.
        assertEquals(HomeActivity.class, launch().getClass());
    }

    @Test
    public void afterEmailSignInStartOpensHomeWithTheUserInTheDrawer() {
        // Gives the device a fixed ANDROID_ID before the login screen starts.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                Settings.Secure.ANDROID_ID, "launch-device");
        Activity login = launch();
        login.findViewById(R.id.ll_mail).performClick();
        Activity signIn = start(shadowOf(login).getNextStartedActivity());
        ((EditText) signIn.findViewById(R.id.etemailid)).setText("asha@example.com");
        ((EditText) signIn.findViewById(R.id.etpassword)).setText("secret123");
        signIn.findViewById(R.id.btnsignin).performClick();
        // Sign-in completes asynchronously; the test waits until the sign-in screen finishes
        // itself, which marks success.
        TestBackend.idleUntil(signIn::isFinishing);

        // Launching again after sign-in lands on home, whose drawer shows the signed-in account
        // and its logout row.
        HomeActivity home = (HomeActivity) launch();
        assertEquals(View.VISIBLE, home.findViewById(R.id.logoutll).getVisibility());
        assertEquals("asha@example.com", home.userEmailText.getText().toString());
        assertEquals("Asha Rao", home.userNameText.getText().toString());
        // With a user signed in, the avatar and upload rows open the profile list and upload
        // screens; the test below sees both lead to login when sign-in was skipped.
        assertEquals(ScrollingActivity.class.getName(), clickAndNext(home, R.id.userimageiv));
        assertEquals(UploadActivity.class.getName(), clickAndNext(home, R.id.uploadll));
    }

    @Test
    public void homeShowsTabsFromServerAndDrawerOpensEachScreen() {
        HomeActivity home = skipToHome();

        TabLayout tabs = home.findViewById(R.id.tabs);
        // The tab titles are read from each tab's custom TextView.
        assertEquals(3, tabs.getTabCount());
        assertEquals("Wallpaper", ((TextView) tabs.getTabAt(0).getCustomView()).getText().toString());
        assertEquals("Categories", ((TextView) tabs.getTabAt(1).getCustomView()).getText().toString());
        assertEquals("Live Walls", ((TextView) tabs.getTabAt(2).getCustomView()).getText().toString());
        ViewPager pager = home.findViewById(R.id.viewpager);
        // Each list fills asynchronously from the network, so the wait covers all four recycler
        // views inside the pager.
        TestBackend.idleUntil(() -> count(pager, R.id.allwallpapers) > 0
                && count(pager, R.id.categoriesrv) > 0 && count(pager, R.id.colorsrv) > 0
                && count(pager, R.id.allgifs) > 0);

        DrawerLayout drawer = home.findViewById(R.id.drawer_layout);
        home.findViewById(R.id.draweropenicon).performClick();
        // The drawer animates open; a second of looper time runs the queued animation steps.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        drawer.computeScroll(); // Robolectric does not draw, which is what steps the slide
        assertTrue(drawer.isDrawerVisible(Gravity.LEFT));

        // Each clickAndNext clicks a drawer row, then reads and removes the activity it started,
        // so the queue is empty for the next row.
        assertEquals(NotificationActivity.class.getName(), clickAndNext(home, R.id.notificationll));
        assertEquals(DownloadActivity.class.getName(), clickAndNext(home, R.id.download));
        assertEquals(FavScrollingActivity.class.getName(), clickAndNext(home, R.id.favoritesll));
        // Without a signed-in user the upload and avatar rows open login instead, and the logout
        // row stays hidden.
        assertEquals(LoginActivity.class.getName(), clickAndNext(home, R.id.uploadll));
        assertEquals(AboutUsActivity.class.getName(), clickAndNext(home, R.id.aboutusll));
        assertEquals(LoginActivity.class.getName(), clickAndNext(home, R.id.userimageiv));
        assertEquals(View.GONE, home.findViewById(R.id.logoutll).getVisibility());

        // The live-wallpaper row swaps the home container's fragment and title instead of starting
        // an activity, so only the looper is idled.
        home.findViewById(R.id.livewallpaperll).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(home.getString(R.string.livewalls), home.titleText.getText().toString());
        Fragment live = home.getSupportFragmentManager().findFragmentById(R.id.container);
        assertEquals(WallpapersGifFragment.class, live.getClass());
        // The GIF list fills only after its data arrives, so its count is read inside the wait.
        TestBackend.idleUntil(() -> count(live.getView(), R.id.allgifs) > 0);
    }

    @Test
    public void homeOpensWithoutWaitingForTheStoreVersionLookup() {
        // A slow network: the lookup ends only after a minute, unless the home screen is shown first.
        CountDownLatch shown = new CountDownLatch(1);
        AtomicBoolean waited = new AtomicBoolean();
        // Every AsyncTask started from here on runs on a new thread that waits up to a minute for
        // the latch; if the latch opens first the task body is dropped, and only a timeout sets
        // waited and runs it.
        ShadowPausedAsyncTask.overrideExecutor(lookup -> new Thread(() -> {
            try {
                waited.set(!shown.await(60, TimeUnit.SECONDS));
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
            if (waited.get()) lookup.run();
        }).start());
        // skipToHome returns only once home is set up; if setup blocked on the lookup's result,
        // this line would be reached only after the minute, with waited set, and the assertion
        // below would fail.
        HomeActivity home = skipToHome();
        shown.countDown();
        assertFalse(waited.get());
        assertEquals(home.getString(R.string.wallpapers), home.titleText.getText().toString());
    }

    @Test
    public void withNoNetworkHomeShowsTheErrorLayoutAndReloadHidesItOnceOnline() {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network is how the shadowed ConnectivityManager reports being offline, and
        // home shows its error layout at start.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        HomeActivity home = skipToHome();
        assertEquals(View.VISIBLE, home.errorLayout.getVisibility());

        // A connected Wi-Fi network is installed before the reload, which then hides the error
        // layout without any idling.
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        home.reloadButton.performClick();
        assertEquals(View.GONE, home.errorLayout.getVisibility());
    }

    @Test
    public void backOnHomeAsksToExitYesOpensTheStorePageAndNotNowCloses() {
        HomeActivity home = skipToHome();
        home.onBackPressed();
        // Advancing the looper 50 ms lets the exit dialog show before the latest dialog is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.tv_dialog_yes_sure).performClick();
        // Yes starts a chooser wrapping a VIEW intent whose link ends with id= and this app's
        // package name.
        Intent chooser = shadowOf(home).getNextStartedActivity();
        Intent store = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertTrue(store.getDataString().endsWith("id=" + home.getPackageName()));

        // The same dialog is still usable after yes; not now finishes the home activity.
        dialog.findViewById(R.id.tv_dialog_not_now).performClick();
        assertTrue(home.isFinishing());
    }

    /**
     * Clicks a view and returns the class name of the activity it started, removing that intent
     * from the queue.
     */
    private static String clickAndNext(Activity activity, int id) {
        activity.findViewById(id).performClick();
        return next(activity);
    }

    /**
     * Counts the items in the adapter of the RecyclerView found under root by that id.
     */
    private static int count(View root, int recyclerId) {
        return ((RecyclerView) root.findViewById(recyclerId)).getAdapter().getItemCount();
    }
}
