/*
 * Runs the app's favourites and downloads flows end to end in Robolectric. Each test opens the
 * home screen against the backend started before it, taps the first picture of the home grid to
 * open its viewer and acts there. It then opens the matching list screen from the home drawer and
 * checks what that screen lists. Screens are chained by taking the intent each activity started
 * last and building the named activity from it, so extras reach the next screen as sent. Lists are
 * laid out by hand because Robolectric never draws.
 */
package com.jalsano;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalsano.Activities.DownloadActivity;
import com.jalsano.Activities.FavScrollingActivity;
import com.jalsano.Activities.HomeActivity;
import com.jalsano.ViewActivities.TrendingWallpaperViewActivity;
import com.jalsano.ViewActivities.WallpaperViewActivity;
import com.jalsano.hotsexybikinigirls.R;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class FavouritesDownloadsTest {

    private HomeActivity home;

    @Before
    public void openHome() {
        TestBackend.start();
        home = Robolectric.setupActivity(HomeActivity.class);
    }

    /** Starts the activity the given one started last, with the intent it sent. */
    private static <T extends Activity> T startNext(Activity from, Class<T> expected) {
        // getNextStartedActivity removes the intent from the shadow's queue, so each call moves on
        // to the following started screen.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), next.getComponent().getClassName());
        // Building from the started intent keeps its extras, and setup runs create, start and
        // resume, so views are ready on return.
        return Robolectric.buildActivity(expected, next).setup().get();
    }

    /** Lays out the grid's first row (short, so it asks for no further page) and taps its first picture. */
    private static void tapFirst(RecyclerView grid) {
        TestBackend.idleUntil(() -> grid.getAdapter().getItemCount() > 0);
        // measure(0, 0) passes UNSPECIFIED specs; the explicit layout then gives the grid a 480 by
        // 100 box, so its first child exists for getChildAt(0).
        grid.measure(0, 0);
        grid.layout(0, 0, 480, 100);
        grid.getChildAt(0).findViewById(R.id.wallpaperimage).performClick();
    }

    /** Opens the viewer's menu and chooses the item with the given id. */
    private static void chooseMenuItem(View menuButton, int itemId) {
        menuButton.performClick();
        // The menu shows as a popup whose content view is the ListView of its items; each row's
        // item is a MenuItem, matched here by id.
        ListView list = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        for (int i = 0; i < list.getCount(); i++) {
            if (((MenuItem) list.getItemAtPosition(i)).getItemId() == itemId) {
                list.performItemClick(null, i, i);
            }
        }
    }

    @Test
    public void favouriteAddedInViewerListsAndCanBeRemoved() {
        tapFirst(home.findViewById(R.id.allwallpapers));
        TrendingWallpaperViewActivity viewer = startNext(home, TrendingWallpaperViewActivity.class);
        String name = viewer.imageNameText.getText().toString();
        chooseMenuItem(viewer.menuButton, R.id.menu_add_fav);

        home.favoritesLayout.performClick();
        // The favourites list is opened fresh from home, so it reads the favourite the viewer just
        // stored, and exactly one entry is expected.
        FavScrollingActivity favourites = startNext(home, FavScrollingActivity.class);
        assertEquals(1, favourites.recyclerView.getAdapter().getItemCount());
        tapFirst(favourites.recyclerView);
        WallpaperViewActivity favouriteViewer = startNext(favourites, WallpaperViewActivity.class);
        assertEquals(name, favouriteViewer.imageNameText.getText().toString());
        // Opening a favourite finishes the list, so the removal below is checked on a new
        // FavScrollingActivity that the viewer starts.
        assertTrue(favourites.isFinishing());

        // The same menu id removes an entry that is already a favourite; the viewer then starts a
        // fresh list, which must be empty and show its empty view.
        chooseMenuItem(favouriteViewer.menuIcon, R.id.menu_add_fav);
        FavScrollingActivity updated = startNext(favouriteViewer, FavScrollingActivity.class);
        assertEquals(0, updated.recyclerView.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, updated.emptyView.getVisibility());
    }

    @Test
    public void downloadedFileListsAndDeleteRemovesIt() {
        tapFirst(home.findViewById(R.id.allwallpapers));
        TrendingWallpaperViewActivity viewer = startNext(home, TrendingWallpaperViewActivity.class);
        viewer.downloadButton.performClick();
        File folder = new File(Environment.getExternalStorageDirectory(), home.getString(R.string.app_name));
        // The download completes in the background; folder.list() is null until the folder exists,
        // and the wait ends once the app-named folder holds exactly one file, kept to check
        // deletion later.
        TestBackend.idleUntil(() -> folder.list() != null && folder.list().length == 1);
        File saved = folder.listFiles()[0];

        home.downloadLayout.performClick();
        DownloadActivity downloads = startNext(home, DownloadActivity.class);
        RecyclerView grid = downloads.findViewById(R.id.downloadrv);
        assertEquals(1, grid.getAdapter().getItemCount());
        assertEquals(View.GONE, DownloadActivity.emptyView.getVisibility());
        grid.measure(0, 0);
        // A taller layout than tapFirst's, so the single row and its delete button are laid out.
        grid.layout(0, 0, 480, 800);
        grid.getChildAt(0).findViewById(R.id.wallpaperDelete).performClick();
        AlertDialog ask = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling lets any work queued on the main thread by the confirmation finish, so the file
        // removal and adapter update are done before the checks.
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(saved.exists());
        assertEquals(0, grid.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, DownloadActivity.emptyView.getVisibility());
    }
}
