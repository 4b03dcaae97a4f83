/*
 * Exercises search end to end from the home screen. open types a query into the home search box,
 * fires the keyboard's search action, checks that the started intent carries the query as
 * searchstring, and starts SearchActivity from that intent, returning the SearchFragment in its
 * container. search also waits until the first page has a count or is known to be the last. The
 * tests drive paging by scrolling the fragment's RecyclerView, and they wrap TestBackend.fail in a
 * finally that calls restore, so a failure they inject ends with the block that uses it. The last
 * test checks only how the home screen's search bar opens and closes.
 */
package com.jalsano;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import java.time.Duration;

import app.categories.WallpaperAdapter;
import app.model.Wallpaper;
import app.search.SearchFragment;

import com.jalsano.Activities.HomeActivity;
import com.jalsano.Activities.SearchActivity;
import com.jalsano.ViewActivities.WallpaperViewActivity;
import com.jalsano.hotsexybikinigirls.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SearchTest {

    @Before
    public void startBackend() {
        TestBackend.start();
    }

    /** From the home screen: the search button, the text, and the keyboard's search action. */
    private static SearchFragment open(String text) {
        HomeActivity home = LaunchTest.skipToHome();
        home.findViewById(R.id.searchbutton).performClick();
        EditText box = home.findViewById(R.id.mSearchBoxView);
        box.setText(text);
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(text, intent.getStringExtra("searchstring"));
        SearchActivity activity = (SearchActivity) LaunchTest.start(intent);
        // The results fragment is the one held in the activity's container view.
        return (SearchFragment) activity.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    private static SearchFragment search(String text) {
        SearchFragment results = open(text);
        // totalCount stays 0 and isLastPage stays false until the first reply is handled. Waiting
        // on either one covers both a search with matches and an empty one.
        TestBackend.idleUntil(() -> results.totalCount > 0 || results.isLastPage);
        return results;
    }

    @Test
    public void searchWithMatchesPagesToTheEndAndOpensTheTappedWallpaper() {
        SearchFragment results = search("o");
        assertTrue(results.totalCount > 10);
        // Eleven items for a first page of ten: the extra one is the loading footer, which is also
        // why adapter.loading is true.
        assertEquals(11, results.adapter.getItemCount());
        assertTrue(results.adapter.loading);

        // The grid shows after a second; scrolling to its end loads the next page, until the last.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // Each round scrolls to the last item to ask for the next page. The loop ends once the
        // last page has arrived and no request is pending; by then the item count equals
        // totalCount and there is no footer.
        TestBackend.idleUntil(() -> {
            results.recyclerView.scrollToPosition(results.adapter.getItemCount() - 1);
            return results.isLastPage && !results.isLoading;
        });
        assertFalse(results.adapter.loading);
        assertEquals(results.totalCount, results.adapter.getItemCount());
        for (Wallpaper wallpaper : results.adapter.wallpapers) {
            // The query is "o", so every returned name must contain it, ignoring case. The name
            // doubles as the failure message.
            assertTrue(wallpaper.name, wallpaper.name.toLowerCase().contains("o"));
        }
        assertEquals(View.GONE, results.noResultLayout.getVisibility());

        // Position 10 is the eleventh wallpaper, the first one from page two. Scrolling and idling
        // bind its holder before the tap.
        results.recyclerView.scrollToPosition(10);
        shadowOf(Looper.getMainLooper()).idle();
        ((WallpaperAdapter.ImageViewHolder) results.recyclerView.findViewHolderForAdapterPosition(10)).image.performClick();
        WallpaperViewActivity viewer = (WallpaperViewActivity) LaunchTest.start(shadowOf(results.getActivity()).getNextStartedActivity());
        // The viewer opens at the tapped position, 10, and its caption begins with that
        // wallpaper's name.
        assertEquals(10, viewer.viewPager.getCurrentItem());
        assertTrue(viewer.imageNameText.getText().toString().startsWith(results.adapter.wallpapers.get(10).name));
    }

    @Test
    public void aFailedFirstPageShowsTheErrorLayout_aFailedNextPageIsAskedForAgain() {
        // A 500 reply to the first page must show the error layout rather than the no-results
        // layout.
        TestBackend.fail("search_wallpapers", 500);
        SearchFragment results;
        try {
            results = open("o");
            TestBackend.idleUntil(() -> results.errorLayout.getVisibility() == View.VISIBLE);
        } finally {
            TestBackend.restore("search_wallpapers");
        }
        // Reload asks for the first page again from the restored endpoint. Eleven items means ten
        // wallpapers plus the footer.
        results.reloadButton.performClick();
        TestBackend.idleUntil(() -> results.adapter.getItemCount() == 11);
        assertEquals(View.GONE, results.errorLayout.getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

        // Status 0 closes the connection without an answer, which the app sees as a network
        // failure; the next-page request gets no reply.
        TestBackend.fail("search_wallpapers", 0);
        try {
            TestBackend.idleUntil(() -> {
                // Position 10 is the footer, so scrolling to it asks for page 2. The loop repeats
                // until the failure toast shows.
                results.recyclerView.scrollToPosition(10);
                return ShadowToast.getTextOfLatestToast() != null;
            });
            assertEquals("Please Check Your Internet Connection...", ShadowToast.getTextOfLatestToast());
            assertFalse(results.isLoading);
            // After the failed request, isLoading is cleared and currentPage is still 1, so page 2
            // is still the next page to ask for.
            assertEquals(1, results.currentPage);
        } finally {
            TestBackend.restore("search_wallpapers");
        }
        // Scrolling to the top and idling, then back to the end, makes the scroll listener see the
        // end reached again, so page 2 is asked for once more.
        results.recyclerView.scrollToPosition(0);
        shadowOf(Looper.getMainLooper()).idle();
        results.recyclerView.scrollToPosition(10);
        TestBackend.idleUntil(() -> results.adapter.getItemCount() > 11);
    }

    @Test
    public void searchWithNoMatchShowsTheNoResultsLayout() {
        // No name matches this query, so totalCount stays 0 and search returns once isLastPage is
        // set.
        SearchFragment results = search("zzqx");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(0, results.adapter.getItemCount());
        assertEquals(View.VISIBLE, results.noResultLayout.getVisibility());
        assertEquals(View.GONE, results.errorLayout.getVisibility());
    }

    @Test
    public void backClosesTheSearchBarAndTheButtonOpensItAgainAfterLiveWallpaper() {
        HomeActivity home = LaunchTest.skipToHome();
        // rel2 is the search bar that the search button shows and the back button hides.
        View searchBar = home.findViewById(R.id.rel2);
        home.findViewById(R.id.searchbutton).performClick();
        assertEquals(View.VISIBLE, searchBar.getVisibility());
        home.findViewById(R.id.mBackButton).performClick();
        assertEquals(View.GONE, searchBar.getVisibility());

        home.findViewById(R.id.searchbutton).performClick();
        // Switching to the live wallpaper tab hides the open search bar. Only after switching back
        // to wallpapers does the button show the bar again.
        home.findViewById(R.id.livewallpaperll).performClick();
        assertEquals(View.GONE, searchBar.getVisibility());
        home.findViewById(R.id.wallpaperll).performClick();
        home.findViewById(R.id.searchbutton).performClick();
        assertEquals(View.VISIBLE, searchBar.getVisibility());
    }
}
