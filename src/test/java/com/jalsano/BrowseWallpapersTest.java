/*
 * Robolectric tests that drive the home screen, category and colour lists and the two wallpaper
 * viewers against TestBackend, which is started before each test and can be told to fail, or to
 * hold a given list, per endpoint. Helpers chain the screens: next() follows the intent the
 * current activity started, list() idles until a RecyclerView holds enough items, tap() clicks a
 * view inside a row, and choose() clicks a popup menu entry. Every backend failure a test sets is
 * paired with restore in a finally block. Some assertions read static state such as
 * TrendingWallpaperAdapter.wallpapers and HomeActivity.filterIcon. Download counts are read back
 * from the server's own Latest pages.
 */
package com.jalsano;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.WallpaperManager;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import app.categories.ColorCardPagerAdapter;
import app.categories.TrendingWallpaperAdapter;
import app.categories.WallpaperAdapter;
import app.favorites.StoryFavorites;
import app.model.Wallpaper;
import app.wallpaper.upload.WallpaperFragment;
import app.wallpaper.upload.WallpaperMainFragment;

import com.jalsano.Activities.CatWiseWallpaperActivity;
import com.jalsano.Activities.HomeActivity;
import com.jalsano.Activities.ScrollingActivity;
import com.jalsano.ViewActivities.TrendingWallpaperViewActivity;
import com.jalsano.ViewActivities.WallpaperViewActivity;
import com.jalsano.hotsexybikinigirls.R;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWallpaperManager;

/**
 * Runs under Robolectric, so activities are built and driven in the JVM and the main looper is
 * idled by hand; each test starts from setUp's backend and permission state.
 */
@RunWith(RobolectricTestRunner.class)
public class BrowseWallpapersTest {

    /**
     * Endpoint name passed to TestBackend.fail, list and restore when a test targets category
     * pages only, so the steps that reach the category screen still load.
     */
    private static final String CATEGORY = "get_wallpapers_by_category";

    @Before
    public void setUp() {
        // Runs before each test, so every screen here has its backend running.
        TestBackend.start();
        // Grants storage writing up front so viewers can save images;
        // bothViewersTakeAStoragePermissionDenial takes it back with denyPermissions.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /**
     * Follows a screen change: takes the intent `from` started most recently, checks that it names
     * `type`, and builds that activity with the same intent so its extras reach it.
     */
    private static <T extends Activity> T next(Activity from, Class<T> type) {
        // getNextStartedActivity removes the intent it returns, so a second call on the same
        // activity sees the next start; with none pending it is null and the next line throws.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // setup() runs the lifecycle through resume, so views and fragments exist on return.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Picks the entry with this title from the popup menu shown last. */
    private static void choose(String title) {
        // The popup is looked up on the application, so it is whichever popup opened last
        // anywhere; callers press the menu button just before calling this.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView list = (ListView) popup.getContentView();
        ListAdapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            // Entries are matched on their exact toString text, so callers pass the same string
            // resource the menu uses.
            if (title.equals(adapter.getItem(i).toString())) {
                // A null row view is passed; the click is routed by position and id alone.
                list.performItemClick(null, i, adapter.getItemId(i));
                return;
            }
        }
        // Reached only when no entry matches, so a renamed or missing entry fails the test here
        // rather than later.
        throw new AssertionError("no menu entry " + title);
    }

    /**
     * Waits until the RecyclerView with `id` has an adapter holding at least `atLeast` items, then
     * returns it; the adapter is read on each check because screens set or replace it once replies
     * arrive.
     */
    private static RecyclerView list(Activity activity, int id, int atLeast) {
        TestBackend.idleUntil(() -> {
            RecyclerView view = (RecyclerView) activity.findViewById(id);
            // The null check comes first because a list has no adapter until its first reply.
            return view.getAdapter() != null && view.getAdapter().getItemCount() >= atLeast;
        });
        return (RecyclerView) activity.findViewById(id);
    }

    private static void tap(RecyclerView list, int position, int viewId) {
        // Brings the row into range, then idles the main looper so the layout pass binds it;
        // without the idle, findViewHolderForAdapterPosition returns null for a row that was off
        // screen and the click throws.
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        list.findViewHolderForAdapterPosition(position).itemView.findViewById(viewId).performClick();
    }

    private static void scrollToEnd(RecyclerView list) {
        // Jumps to the last item without idling; callers then wait with list() or idleUntil,
        // during which the scroll is laid out and the screen's next-page request can fire.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
    }

    /** The Home screen's Wallpaper tab, with its filter chosen through the filter icon. */
    private static HomeActivity home(String filter) {
        // Builds a fresh HomeActivity, and waits for the Wallpaper tab's first ten items before
        // the filter can be switched.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        list(home, R.id.allwallpapers, 10);
        // Any filter but "Trending" switches to Latest, e.g. home("Latest"); "Trending" keeps the
        // list as it opened.
        if (!filter.equals("Trending")) {
            chooseLatest(home);
        }
        return home;
    }

    private static RecyclerView chooseLatest(HomeActivity home) {
        // filterIcon is read statically from HomeActivity rather than from `home`, so this relies
        // on `home` being the screen that set it last.
        HomeActivity.filterIcon.performClick();
        choose("Latest");
        // Waiting for the adapter type matters: the trending adapter may already hold ten or more
        // items, so list() alone could return before the Latest list has replaced it.
        TestBackend.idleUntil(() -> ((RecyclerView) home.findViewById(R.id.allwallpapers)).getAdapter() instanceof WallpaperAdapter);
        return list(home, R.id.allwallpapers, 10);
    }

    /**
     * Keeps only entries with an image, so counts and order checks ignore entries whose image is
     * null; e.g. wallpapers 1, a null-image entry, and 3 give [1, 3].
     */
    private static List<Integer> ids(List<Wallpaper> wallpapers) {
        List<Integer> ids = new ArrayList<>();
        for (Wallpaper w : wallpapers) {
            if (w.image != null) ids.add(w.id);
        }
        return ids;
    }

    /** The download count the server now holds for the wallpaper. */
    private static int serverDownloads(int id) throws Exception {
        // Walks the Latest pages from 1 upward until the id turns up; an empty page means the id
        // is on none of them, and the assertion ends the otherwise endless loop.
        for (int page = 1; ; page++) {
            JSONArray rows = TestBackend.latestWallpapers(page);
            assertTrue("wallpaper " + id + " not on the server", rows.length() > 0);
            for (int i = 0; i < rows.length(); i++) {
                // The count comes from the server's reply, not the app's copy, so a test sees a
                // download only once the server's count has risen.
                if (rows.getJSONObject(i).getInt("id") == id) return rows.getJSONObject(i).getInt("downloadCount");
            }
        }
    }

    private static File[] savedImages() {
        // listFiles gives null when the folder does not exist yet, e.g. before the first save;
        // that case is mapped to an empty array so callers can compare lengths.
        File[] files = new File(Environment.getExternalStorageDirectory(), "Wallpapers").listFiles();
        return files == null ? new File[0] : files;
    }

    @Test
    public void wallpaperTabPagesToTheEndAndTheFilterSwitchesTheList() {
        // Three scrolls take the list from 10 to 20 to 24 items: two full pages of ten, then a
        // last page of four.
        HomeActivity home = home("Trending");
        RecyclerView list = list(home, R.id.allwallpapers, 10);
        assertEquals(10, list.getAdapter().getItemCount());
        scrollToEnd(list);
        list(home, R.id.allwallpapers, 20);
        scrollToEnd(list);
        list(home, R.id.allwallpapers, 24);
        // A third scroll at 24 items, idled, must start no further request: the tab has marked the
        // short page as the last one.
        scrollToEnd(list);
        shadowOf(Looper.getMainLooper()).idle();
        WallpaperFragment tab = wallpaperTab(home);
        assertTrue(tab.isLastPage);
        assertFalse(tab.isLoading);
        // TrendingWallpaperAdapter.wallpapers is static and holds what the trending list loaded in
        // this test; it must hold no id twice, must hold all 24 ids, and must be ordered by
        // download count, highest first.
        List<Integer> trending = ids(TrendingWallpaperAdapter.wallpapers);
        assertEquals(trending.size(), new HashSet<>(trending).size());
        assertTrue(trending.containsAll(Arrays.asList(1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16, 17, 18, 19, 20, 21, 22, 23, 24)));
        for (int i = 1; i < TrendingWallpaperAdapter.wallpapers.size(); i++) {
            assertTrue(TrendingWallpaperAdapter.wallpapers.get(i - 1).downloadCount >= TrendingWallpaperAdapter.wallpapers.get(i).downloadCount);
        }
        // The viewer opened from the seventh row must stand at that same wallpaper, not at the
        // first.
        tap(list, 6, R.id.wallpaperimage);
        assertShowsTapped(next(home, TrendingWallpaperViewActivity.class).viewPager, TrendingWallpaperAdapter.wallpapers.get(6));

        // Switching to Latest replaces the adapter; its first two pages hold 20 wallpapers with
        // strictly decreasing ids, newest first.
        RecyclerView latest = chooseLatest(home);
        scrollToEnd(latest);
        list(home, R.id.allwallpapers, 20);
        List<Integer> newest = ids(((WallpaperAdapter) latest.getAdapter()).wallpapers);
        assertEquals(20, newest.size());
        for (int i = 1; i < newest.size(); i++) {
            assertTrue(newest.get(i - 1) > newest.get(i));
        }
        // Row 11 is on the second page, so this checks that the viewer also finds a wallpaper that
        // arrived by paging.
        tap(latest, 11, R.id.wallpaperimage);
        assertShowsTapped(next(home, WallpaperViewActivity.class).viewPager, ((WallpaperAdapter) latest.getAdapter()).wallpapers.get(11));
    }

    private static WallpaperFragment wallpaperTab(HomeActivity home) {
        // Finds the Wallpaper tab as the first child fragment of the WallpaperMainFragment in
        // R.id.container; the casts throw if the home screen shows something else there.
        return (WallpaperFragment) ((WallpaperMainFragment) home.getSupportFragmentManager()
                .findFragmentById(R.id.container)).getChildFragmentManager().getFragments().get(0);
    }

    @Test
    public void wallpaperTabShowsTheErrorForAnErrorReply_aFailedPageIsAskedForAgain() {
        WallpaperFragment tab;
        // Every get_wallpapers request answers with status 500; the finally block restores the
        // endpoint even when the wait throws.
        TestBackend.fail("get_wallpapers", 500);
        try {
            // The tab is kept so its error layout and list can be read from the fragment itself.
            tab = wallpaperTab(Robolectric.buildActivity(HomeActivity.class).setup().get());
            TestBackend.idleUntil(() -> tab.errorLayout.getVisibility() == View.VISIBLE);
        } finally {
            TestBackend.restore("get_wallpapers");
        }
        // With the endpoint restored, Reload must fetch the first page afresh: ten items.
        tab.reloadButton.performClick();
        TestBackend.idleUntil(() -> tab.recyclerView.getAdapter().getItemCount() == 10);

        // A second failure, this time on page two while ten items are shown.
        TestBackend.fail("get_wallpapers", 0);
        try {
            scrollToEnd(tab.recyclerView);
            // The failure must be reported in a toast and must clear isLoading; the retry below
            // depends on that flag being false again.
            TestBackend.idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
            assertFalse(tab.isLoading);
        } finally {
            TestBackend.restore("get_wallpapers");
        }
        // Scrolling back to the top first gives the list real movement, since asking to scroll to
        // the end while already there may not move it at all.
        tab.recyclerView.scrollToPosition(0);
        shadowOf(Looper.getMainLooper()).idle();
        scrollToEnd(tab.recyclerView);
        // The failed page two is asked for again, and the list grows from 10 to 20.
        TestBackend.idleUntil(() -> tab.recyclerView.getAdapter().getItemCount() == 20);
    }

    /** The viewer's pager stands at the tapped wallpaper. */
    private static void assertShowsTapped(ViewPager pager, Wallpaper tapped) {
        // Reads the id at the pager's current index in ColorCardPagerAdapter.items, so a viewer
        // that opened at index 0 fails for any tap but the first.
        assertEquals(tapped.id, ((ColorCardPagerAdapter) pager.getAdapter()).items.get(pager.getCurrentItem()).id);
    }

    @Test
    public void categoriesTabOpensACategoryAndAColourList() {
        HomeActivity home = home("Trending");
        // The first category row opens Nature, whose wallpapers here are ids 1, 5, 9, 13, 17 and
        // 21, every fourth id from 1; allPagesLoaded must be set and the no-results layout hidden.
        RecyclerView categories = list(home, R.id.categoriesrv, 4);
        tap(categories, 0, R.id.wallpaperimage);
        CatWiseWallpaperActivity nature = next(home, CatWiseWallpaperActivity.class);
        assertEquals("Nature", nature.getTitle().toString());
        assertTrue(ids(((WallpaperAdapter) list(nature, R.id.main_recycler, 6).getAdapter()).wallpapers).containsAll(Arrays.asList(1, 5, 9, 13, 17, 21)));
        assertTrue(nature.allPagesLoaded);
        assertEquals(View.GONE, nature.noResultsLayout.getVisibility());

        // The first colour row opens the red list; it must include 3, 8, 16 and 24 and leave out
        // 1, a Nature wallpaper, so it is not showing the category list opened before it.
        RecyclerView colours = list(home, R.id.colorsrv, 8);
        tap(colours, 0, R.id.coloriv);
        CatWiseWallpaperActivity red = next(home, CatWiseWallpaperActivity.class);
        List<Integer> redIds = ids(((WallpaperAdapter) list(red, R.id.main_recycler, 4).getAdapter()).wallpapers);
        assertTrue(redIds.containsAll(Arrays.asList(3, 8, 16, 24)));
        assertFalse(redIds.contains(1));
    }

    /** Nature's list, opened from the home screen's Categories tab. */
    private static CatWiseWallpaperActivity nature() {
        HomeActivity home = home("Trending");
        tap(list(home, R.id.categoriesrv, 4), 0, R.id.wallpaperimage);
        return next(home, CatWiseWallpaperActivity.class);
    }

    /** Reaches the bottom the given number of times, bouncing back between, before any reply. */
    private static void flingToBottom(CatWiseWallpaperActivity screen, int times) {
        // Advances the main looper 100 ms first, so work the screen posted on opening runs before
        // any scrolling.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        NestedScrollView view = screen.scrollView;
        // The farthest scroll position is the content height minus the viewport height, e.g. 1800
        // - 1200 = 600.
        int bottom = view.getChildAt(0).getMeasuredHeight() - view.getMeasuredHeight();
        for (int i = 0; i < times; i++) {
            // Stepping 50 px back before each bottom scroll makes every pass a new arrival at the
            // bottom; with no idle in between, all arrivals happen before any reply can land.
            view.scrollTo(0, bottom - 50);
            view.scrollTo(0, bottom);
        }
    }

    @Test
    public void aCategoryThatFailsToLoadShowsTheErrorLayoutAndReloads() {
        // Only the category request fails; home and its categories list still load, so nature()
        // reaches the category screen.
        TestBackend.fail(CATEGORY, 500);
        CatWiseWallpaperActivity nature;
        try {
            nature = nature();
            // The error layout must show while the loading layout is hidden.
            TestBackend.idleUntil(() -> nature.errorLayout.getVisibility() == View.VISIBLE);
            assertEquals(View.GONE, nature.loadingLayout.getVisibility());
        } finally {
            TestBackend.restore(CATEGORY);
        }
        // Reload, after the endpoint is restored, must load the six Nature wallpapers and hide the
        // error layout again.
        nature.reloadButton.performClick();
        list(nature, R.id.main_recycler, 6);
        assertEquals(View.GONE, nature.errorLayout.getVisibility());
    }

    @Test
    public void aCategoryOfTwentyLoadsEachPageOnceAfterAFailedSecondPage() {
        // Makes the Nature category hold 20 wallpapers; the list returned by the second call
        // records which pages are asked for.
        TestBackend.list(CATEGORY, 20);
        try {
            CatWiseWallpaperActivity nature = nature();
            // Waits for the first page to be shown before the next page is made to fail.
            list(nature, R.id.main_recycler, 11);
            TestBackend.restore(CATEGORY);
            TestBackend.fail(CATEGORY, 500);
            // One arrival at the bottom asks for the next page, which fails with 500.
            flingToBottom(nature, 1);
            // The failed page must clear isLoadingMore and be reported in a toast.
            TestBackend.idleUntil(() -> !nature.isLoadingMore);
            assertEquals("Please Check Your Internet Connection...", ShadowToast.getTextOfLatestToast());
            TestBackend.restore(CATEGORY);
            List<Integer> asked = TestBackend.list(CATEGORY, 20);
            // Two arrivals at the bottom before any reply: page two must be asked for once, as
            // `asked` equal to [2] shows, and then all 20 wallpapers are shown with no id twice.
            flingToBottom(nature, 2);
            TestBackend.idleUntil(() -> nature.allPagesLoaded);
            assertEquals(Arrays.asList(2), asked);
            List<Wallpaper> shown = ((WallpaperAdapter) nature.recyclerView.getAdapter()).wallpapers;
            assertEquals(20, shown.size());
            assertEquals(20, new HashSet<>(ids(shown)).size());
        } finally {
            // Runs even when an assertion fails.
            TestBackend.restore(CATEGORY);
        }
    }

    @Test
    public void gridAndViewerKeepTheirOwnListAfterAnotherListScreen() throws Exception {
        HomeActivity home = home("Latest");
        RecyclerView latest = (RecyclerView) home.findViewById(R.id.allwallpapers);
        // The tapped id is taken from the Latest grid before any other list screen opens.
        int tapped = ids(((WallpaperAdapter) latest.getAdapter()).wallpapers).get(2);
        // Opening and finishing Nature loads a second WallpaperAdapter list; the viewer opened
        // afterwards from the Latest grid must still show the grid's wallpaper, not Nature's row
        // 2.
        tap(list(home, R.id.categoriesrv, 4), 0, R.id.wallpaperimage);
        CatWiseWallpaperActivity nature = next(home, CatWiseWallpaperActivity.class);
        list(nature, R.id.main_recycler, 6);
        nature.finish();
        tap(latest, 2, R.id.wallpaperimage);
        WallpaperViewActivity viewer = next(home, WallpaperViewActivity.class);
        assertEquals(tapped, ((ColorCardPagerAdapter) viewer.viewPager.getAdapter()).items.get(viewer.viewPager.getCurrentItem()).id);

        // The name text opens the artist's ScrollingActivity; opening and closing a viewer from
        // that list loads yet another list before the first viewer downloads.
        viewer.imageNameText.performClick();
        Activity artist = next(viewer, ScrollingActivity.class);
        tap(list(artist, R.id.allwallpapers, 2), 0, R.id.wallpaperimage);
        next(artist, WallpaperViewActivity.class).finish();
        artist.finish();
        // The count is read before the click, so the wait checks for a rise rather than a fixed
        // value.
        int before = serverDownloads(tapped);
        viewer.downloadWallpaperIcon.performClick();
        // idleUntil's condition cannot throw checked exceptions, so any exception from
        // serverDownloads is rethrown unchecked.
        TestBackend.idleUntil(() -> {
            try {
                return serverDownloads(tapped) > before;
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        });
    }

    @Test
    public void viewerSwipesThenDownloadsTheShownWallpaper() throws Exception {
        HomeActivity home = home("Latest");
        tap((RecyclerView) home.findViewById(R.id.allwallpapers), 0, R.id.wallpaperimage);
        WallpaperViewActivity viewer = next(home, WallpaperViewActivity.class);
        // Swipes to the second wallpaper; the texts and the download must follow the page shown,
        // not the one tapped.
        viewer.viewPager.setCurrentItem(1);
        Wallpaper shown = viewer.wallpapers.get(1);
        // The name text is the wallpaper's name followed directly by the artist name, and the
        // download text is the count as a string.
        assertEquals(shown.name + shown.artistName, viewer.imageNameText.getText().toString());
        assertEquals("" + shown.downloadCount, viewer.downloadText.getText().toString());

        int before = serverDownloads(shown.id);
        // Counts files before the click, so the wait detects the new file whatever the folder
        // already held.
        int saved = savedImages().length;
        viewer.downloadWallpaperIcon.performClick();
        TestBackend.idleUntil(() -> savedImages().length > saved);
        assertEquals("Image Saved to Gallery", ShadowToast.getTextOfLatestToast());
        TestBackend.idleUntil(() -> {
            try {
                return serverDownloads(shown.id) > before;
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        });
    }

    @Test
    public void trendingViewerDownloadsTheShownWallpaper() throws Exception {
        HomeActivity home = home("Trending");
        tap((RecyclerView) home.findViewById(R.id.allwallpapers), 0, R.id.wallpaperimage);
        TrendingWallpaperViewActivity viewer = next(home, TrendingWallpaperViewActivity.class);
        viewer.viewPager.setCurrentItem(1);
        // The trending viewer's second page is compared with index 1 of
        // TrendingWallpaperAdapter.wallpapers, the same static list the home grid filled.
        Wallpaper shown = TrendingWallpaperAdapter.wallpapers.get(1);
        assertEquals(shown.name + shown.artistName, viewer.imageNameText.getText().toString());

        int before = serverDownloads(shown.id);
        int saved = savedImages().length;
        viewer.downloadButton.performClick();
        TestBackend.idleUntil(() -> savedImages().length > saved);
        TestBackend.idleUntil(() -> {
            try {
                return serverDownloads(shown.id) > before;
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        });
    }

    @Test
    public void addToCollectionStoresTheWallpaperOnceInBothViewers() {
        HomeActivity home = home("Trending");
        tap((RecyclerView) home.findViewById(R.id.allwallpapers), 0, R.id.wallpaperimage);
        TrendingWallpaperViewActivity trending = next(home, TrendingWallpaperViewActivity.class);
        // The menu entry is found through its string resource, not a literal.
        String add = home.getString(R.string.add_to_collection);
        // The first add says it was added and the second says it is already there; afterwards the
        // collection holds the id once.
        trending.menuButton.performClick();
        choose(add);
        assertEquals("Added to Collection", ShadowToast.getTextOfLatestToast());
        trending.menuButton.performClick();
        choose(add);
        assertEquals("Already Added in Collection", ShadowToast.getTextOfLatestToast());
        // A new StoryFavorites is created to read the collection, so what is checked is what the
        // viewer stored, not an object the viewer holds.
        assertEquals(Arrays.asList(TrendingWallpaperAdapter.wallpapers.get(0).id), ids(new StoryFavorites().getItems(home)));

        // The Latest list's first wallpaper makes a second entry; adding it again is refused in
        // the same words as in the trending viewer.
        tap(chooseLatest(home), 0, R.id.wallpaperimage);
        WallpaperViewActivity viewer = next(home, WallpaperViewActivity.class);
        viewer.menuIcon.performClick();
        choose(add);
        assertEquals(2, new StoryFavorites().getItems(home).size());
        viewer.menuIcon.performClick();
        choose(add);
        assertEquals("Already Added in Collection", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void lockScreenAndBothSetTheWallpaperThroughWallpaperManager() {
        // The shadow keeps a bitmap per flag, so the lock screen and the home screen can be
        // checked apart.
        ShadowWallpaperManager wallpapers = shadowOf(WallpaperManager.getInstance(RuntimeEnvironment.getApplication()));
        HomeActivity home = home("Latest");
        tap((RecyclerView) home.findViewById(R.id.allwallpapers), 0, R.id.wallpaperimage);
        WallpaperViewActivity viewer = next(home, WallpaperViewActivity.class);
        // setAsIcon opens the choice of target; the lock-screen choice must leave the system
        // wallpaper unset.
        viewer.setAsIcon.performClick();
        viewer.lockLayout.performClick();
        TestBackend.idleUntil(() -> wallpapers.getBitmap(WallpaperManager.FLAG_LOCK) != null);
        assertEquals(null, wallpapers.getBitmap(WallpaperManager.FLAG_SYSTEM));
        // The "both" choice must set the system wallpaper as well and end with the applied toast.
        viewer.setAsIcon.performClick();
        viewer.bothLayout.performClick();
        TestBackend.idleUntil(() -> wallpapers.getBitmap(WallpaperManager.FLAG_SYSTEM) != null);
        assertEquals("Wallpaper Applied", ShadowToast.getTextOfLatestToast());
    }

    /** Presses a viewer's button while the image download fails: the viewer says so and stays up. */
    private static void assertDownloadFails(Runnable press) {
        // Counting toasts first makes the wait end on a toast shown by this press, not one left
        // over from earlier.
        int shown = ShadowToast.shownToastCount();
        press.run();
        TestBackend.idleUntil(() -> ShadowToast.shownToastCount() > shown);
        assertEquals("Download Failed", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void bothViewersTellAFailedImageDownload() {
        // Both viewers are opened while images still load, so only the presses below meet the
        // failure.
        HomeActivity home = home("Trending");
        tap((RecyclerView) home.findViewById(R.id.allwallpapers), 0, R.id.wallpaperimage);
        TrendingWallpaperViewActivity trending = next(home, TrendingWallpaperViewActivity.class);
        tap(chooseLatest(home), 0, R.id.wallpaperimage);
        WallpaperViewActivity viewer = next(home, WallpaperViewActivity.class);
        String share = home.getString(R.string.share);
        // Every request under images/ fails with status 0 until restored.
        TestBackend.fail("images/", 0);
        try {
            // Each viewer has three paths that fetch the image (download, share from the menu and
            // set as wallpaper), and each must report the failure.
            assertDownloadFails(trending.downloadButton::performClick);
            assertDownloadFails(() -> { trending.menuButton.performClick(); choose(share); });
            assertDownloadFails(() -> { trending.setAsButton.performClick(); trending.layoutWallpaper.performClick(); });
            assertDownloadFails(viewer.downloadWallpaperIcon::performClick);
            assertDownloadFails(() -> { viewer.menuIcon.performClick(); choose(share); });
            assertDownloadFails(() -> { viewer.setAsIcon.performClick(); viewer.wallpaperLayout.performClick(); });
        } finally {
            TestBackend.restore("images/");
        }
    }

    @Test
    public void trendingViewerSavesBesideEveryEarlierImage() throws Exception {
        // Fills the save folder with 10000 empty files, Image-0.jpg to Image-9999.jpg, before any
        // save.
        File folder = new File(Environment.getExternalStorageDirectory(), "Wallpapers");
        folder.mkdirs();
        for (int n = 0; n < 10000; n++) {
            assertTrue(new File(folder, "Image-" + n + ".jpg").createNewFile());
        }
        HomeActivity home = home("Trending");
        tap((RecyclerView) home.findViewById(R.id.allwallpapers), 0, R.id.wallpaperimage);
        next(home, TrendingWallpaperViewActivity.class).downloadButton.performClick();
        // The save must add a file beside them: all 10000 stay empty, so none was written over and
        // the new file is the only one with bytes.
        TestBackend.idleUntil(() -> savedImages().length > 10000);
        assertEquals(10000, Arrays.stream(savedImages()).filter(f -> f.length() == 0).count());
    }

    /** The viewer asked for storage on opening; the user's denial is told and not asked again at once. */
    static void assertDenialToldNotAskedAgain(Activity viewer) {
        // Reads back the request the viewer made while opening, then answers it with a denial by
        // calling the callback directly.
        ShadowActivity.PermissionsRequest asked = shadowOf(viewer).getLastRequestedPermission();
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, asked.requestedPermissions[0]);
        viewer.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("Storage permission required\nto save images & videos", ShadowToast.getTextOfLatestToast());
        // assertSame shows that no new request was made after the denial, since a new one would
        // replace the last one recorded.
        assertSame(asked, shadowOf(viewer).getLastRequestedPermission());
    }

    @Test
    public void bothViewersTakeAStoragePermissionDenial() {
        // Overrides setUp's grant, so both viewers ask when they open.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        HomeActivity home = home("Trending");
        tap((RecyclerView) home.findViewById(R.id.allwallpapers), 0, R.id.wallpaperimage);
        assertDenialToldNotAskedAgain(next(home, TrendingWallpaperViewActivity.class));
        // Same check for the Latest viewer, opened from the same home screen after the filter is
        // switched.
        tap(chooseLatest(home), 0, R.id.wallpaperimage);
        assertDenialToldNotAskedAgain(next(home, WallpaperViewActivity.class));
    }
}
