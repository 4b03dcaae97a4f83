/*
 * Covers live-wallpaper GIFs from list to wallpaper: the home screen's two GIF lists open their
 * viewers at the tapped GIF, the viewers save, share, favourite and set a GIF, and AleaService
 * then plays the set GIF onto a surface. Each test points external storage at one folder under
 * target and registers an in-memory MediaStore, so saved files and gallery rows can be read back
 * and compared byte for byte with the served GIFs. Viewers are reached by tapping in a home screen
 * built afresh, and their actions are checked through the intents they start, their toasts, the
 * favourites store and the path kept in shared preferences.
 */
package com.jalsano;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.os.Environment;
import android.os.Looper;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.jalsano.Activities.HomeActivity;
import com.jalsano.Utilities.AleaService;
import com.jalsano.ViewActivities.GIFViewActivity;
import com.jalsano.ViewActivities.TrendingGIFViewActivity;
import com.jalsano.hotsexybikinigirls.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import app.categories.GifAdapter;
import app.categories.GifAdapter2;
import app.favorites.LiveWallFavorites;
import app.model.GifItem;
import app.wallpaper.upload.WallpaperGifFragment;
import app.wallpaper.upload.WallpapersGifFragment;

@RunWith(RobolectricTestRunner.class)
public class LiveWallpapersTest {

    /**
     * A fixed absolute folder under the build directory; being static, it is the same for every
     * test in the process.
     */
    static final java.nio.file.Path STORAGE = Paths.get("target", "external-storage").toAbsolutePath();

    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        TestBackend.start();
        // Storage permission is granted up front so downloads go ahead; the denial test revokes it
        // itself.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // As on a device, external storage stays put for the process (FileProvider keeps its roots)
        // and Download sits under it (the provider's external-path).
        STORAGE.toFile().mkdirs();
        // The same folder serves as external storage root and as public directory, so a file saved
        // under either lands under STORAGE.
        ShadowEnvironment.setExternalStorageDirectory(STORAGE);
        ShadowEnvironment.setExternalStoragePublicDirectory(STORAGE);
        // MediaStore calls go to this instance's gallery, which is assigned at construction,
        // before this method runs, even though it is declared below.
        ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, gallery);
    }

    /** MediaStore as it takes rows from this legacy-storage app (target 29): it keeps "_data". */
    static final class LegacyMediaStore extends ContentProvider {
        /**
         * Each inserted row's values in insert order; tests read the _data column from them to
         * find the saved file.
         */
        final List<ContentValues> rows = new ArrayList<>();
        public boolean onCreate() { return true; }
        /**
         * The returned uri ends with the new row count, so the first insert gives id 1.
         */
        public Uri insert(Uri uri, ContentValues values) { rows.add(values); return ContentUris.withAppendedId(uri, rows.size()); }
        /**
         * Queries find nothing, and updates and deletes change nothing; only inserts are recorded.
         */
        public Cursor query(Uri uri, String[] p, String s, String[] a, String o) { return null; }
        public String getType(Uri uri) { return null; }
        public int delete(Uri uri, String s, String[] a) { return 0; }
        public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    private final LegacyMediaStore gallery = new LegacyMediaStore();

    // ---- the two GIF lists ----

    private static <T extends Fragment> T find(HomeActivity home, Class<T> type) {
        // Searches the activity's fragments and, one level down, each one's child fragments,
        // returning the first of the type; deeper nesting is not searched.
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) return type.cast(f);
            for (Fragment child : f.getChildFragmentManager().getFragments()) {
                if (type.isInstance(child)) return type.cast(child);
            }
        }
        throw new AssertionError(type.getSimpleName() + " not shown");
    }

    /**
     * Waits for the list's GIFs, scrolls to the end and back, taps the one at the position and
     * returns the viewer it started.
     */
    private static Intent tapGif(HomeActivity home, RecyclerView list, int position) {
        // Waits until the list holds more than position items, so the tapped index exists.
        TestBackend.idleUntil(() -> list.getAdapter().getItemCount() > position);
        // Robolectric does not draw, so each scroll takes effect only through the measure and
        // layout after it; passing to the last item and back leaves the first 1920 pixels of rows
        // bound.
        for (int at : new int[]{0, list.getAdapter().getItemCount() - 1, 0}) {
            list.scrollToPosition(at);
            list.measure(1080, 1920);
            list.layout(0, 0, 1080, 1920);
        }
        // findViewHolderForAdapterPosition is null for an item that is not laid out, so the
        // position must fall within the first screenful.
        list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.wallpaperimage).performClick();
        // Returns, and removes from the queue, the viewer intent the tap started, without starting
        // that viewer.
        return shadowOf(home).getNextStartedActivity();
    }

    private static Intent liveWallsTabGif(int position) {
        // A new home screen per call, so each viewer intent comes from a freshly loaded list.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        return tapGif(home, find(home, WallpaperGifFragment.class).recyclerView, position);
    }

    private static Intent drawerLiveWallpaperGif(int position) {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // The drawer row replaces the home content with the GIF list fragment; idling lets that
        // change complete before the fragment is looked up.
        home.findViewById(R.id.livewallpaperll).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return tapGif(home, find(home, WallpapersGifFragment.class).recyclerView, position);
    }

    private static void assertShows(Activity viewer, String name, String downloads) {
        // Compares the name and download-count texts shown for the viewer's current page.
        assertEquals(name, ((TextView) viewer.findViewById(R.id.imagenametv)).getText().toString());
        assertEquals(downloads, ((TextView) viewer.findViewById(R.id.downloadtv)).getText().toString());
    }

    @Test
    public void liveWallsTabOpensTrendingViewerAtTappedGifAndSwipesOn() {
        Intent viewer = liveWallsTabGif(1); // trending: most downloaded first
        assertEquals(TrendingGIFViewActivity.class.getName(), viewer.getComponent().getClassName());

        TrendingGIFViewActivity activity = Robolectric.buildActivity(TrendingGIFViewActivity.class, viewer).setup().get();
        // The viewer opens at the tapped index; the next page shows the lower count 13, matching
        // the list's order.
        assertEquals(1, activity.viewPager.getCurrentItem());
        assertShows(activity, "Flash green yellow", "14");
        activity.viewPager.setCurrentItem(2);
        assertShows(activity, "Ripple red blue", "13");
        assertLastPageShown(activity, GifAdapter2.gifs);
    }

    /** The viewer has a page for each GIF of the list and swipes to the last. */
    private static void assertLastPageShown(Activity viewer, List<GifItem> list) {
        // Moving to index size - 1 and reading the name checks that the last page is bound to the
        // list's last item.
        ViewPager pager = viewer.findViewById(R.id.viewPager1);
        assertEquals(list.size(), pager.getAdapter().getCount());
        pager.setCurrentItem(list.size() - 1);
        assertEquals(list.get(list.size() - 1).name, ((TextView) viewer.findViewById(R.id.imagenametv)).getText().toString());
    }

    @Test
    public void drawerLiveWallpaperOpensGifViewerAtTappedGifAndSwipesOn() {
        Intent viewer = drawerLiveWallpaperGif(0); // latest first
        assertEquals(GIFViewActivity.class.getName(), viewer.getComponent().getClassName());

        GIFViewActivity activity = Robolectric.buildActivity(GIFViewActivity.class, viewer).setup().get();
        assertEquals(0, activity.viewPager.getCurrentItem());
        // Position 0 of the drawer list is the latest GIF; page 1 shows the same GIF the trending
        // viewer shows at page 2.
        assertShows(activity, "Wave green yellow", "8");
        activity.viewPager.setCurrentItem(1);
        assertShows(activity, "Ripple red blue", "13");
        assertLastPageShown(activity, GifAdapter.items);
    }

    // ---- the viewers' actions ----

    private static byte[] served(String gif) throws Exception {
        // Reads, relative to the working directory, the bytes of the GIF the backend serves under
        // that name.
        return Files.readAllBytes(Paths.get("stubs/server/files/gifs", gif));
    }

    /** Picks an item of the viewer's overflow menu as the user would. */
    private static void chooseFromMenu(Activity viewer, int itemId) {
        // The popup exists only after the click is processed on the main looper.
        viewer.findViewById(R.id.menuiv).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The popup's content may wrap the menu list, so the ListView is searched for beneath it.
        ListView list = findList(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView());
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (((android.view.MenuItem) list.getAdapter().getItem(i)).getItemId() == itemId) {
                // Passes the adapter's own item id and stops at the first match.
                list.performItemClick(null, i, list.getAdapter().getItemId(i));
                return;
            }
        }
        throw new AssertionError("no such menu item");
    }

    private static ListView findList(View view) {
        if (view instanceof ListView) return (ListView) view;
        // A view that is not a ViewGroup ends the loop at once and yields null; the first ListView
        // found depth first wins.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            ListView found = findList(((ViewGroup) view).getChildAt(i));
            if (found != null) return found;
        }
        return null;
    }

    /** Waits for Glide to show an icon other than the previous one. */
    private static Bitmap nextIcon(ImageView view, Bitmap previous) {
        // Bitmaps are compared by identity, so only a new Bitmap object ends the wait; with
        // previous null, any loaded bitmap does.
        TestBackend.idleUntil(() -> view.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) view.getDrawable()).getBitmap() != previous);
        return ((BitmapDrawable) view.getDrawable()).getBitmap();
    }

    private boolean isFavourite(int id) {
        List<GifItem> items = new LiveWallFavorites().getItems(app);
        // A null favourites list counts as no favourites; ids are compared exactly.
        return items != null && items.stream().anyMatch(g -> g.id == id);
    }

    /** Download, share and favourite on the GIF the viewer shows (blink.gif, with the given id). */
    private void saveShareAndFavourite(Activity viewer, String name, int id) throws Exception {
        viewer.findViewById(R.id.gifdownloadiv).performClick();
        // The download is done once the gallery has its single row, whose _data column holds the
        // saved file's path.
        TestBackend.idleUntil(() -> gallery.rows.size() == 1);
        File saved = new File(gallery.rows.get(0).getAsString("_data"));
        // The file goes straight into the app-named folder under external storage, named from the
        // GIF's name with a .gif ending.
        assertEquals(new File(Environment.getExternalStorageDirectory(), app.getString(R.string.app_name)), saved.getParentFile());
        assertTrue(saved.getName(), saved.getName().startsWith(name) && saved.getName().endsWith(".gif"));
        assertArrayEquals(served("blink.gif"), Files.readAllBytes(saved.toPath()));

        chooseFromMenu(viewer, R.id.menu_share);
        // The share intent is started after background work, so the wait only peeks, leaving the
        // intent for the read below.
        TestBackend.idleUntil(() -> shadowOf(viewer).peekNextStartedActivity() != null);
        Intent chooser = shadowOf(viewer).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("image/gif", share.getType());
        Uri uri = share.getParcelableExtra(Intent.EXTRA_STREAM);
        // The stream uri comes from a FileProvider with this authority; its external_files root
        // maps to STORAGE, so the rest of the path locates the shared file, which must also equal
        // blink.gif.
        assertEquals(app.getPackageName() + ".com.webdezarsus.provider", uri.getAuthority());
        assertTrue(uri.getPath(), uri.getPath().startsWith("/external_files/"));
        assertArrayEquals(served("blink.gif"), Files.readAllBytes(STORAGE.resolve(uri.getPath().substring("/external_files/".length()))));

        ImageView favourite = viewer.findViewById(R.id.favoriteiv);
        // Favouriting toggles: the first click adds the id and swaps the icon, and the second
        // removes it and brings back the very same not-favourite Bitmap object.
        assertFalse(isFavourite(id));
        Bitmap notFavouriteIcon = nextIcon(favourite, null);
        favourite.performClick();
        Bitmap favouriteIcon = nextIcon(favourite, notFavouriteIcon);
        assertTrue(isFavourite(id));
        favourite.performClick();
        assertSame(notFavouriteIcon, nextIcon(favourite, favouriteIcon));
        assertFalse(isFavourite(id));
    }

    @Test
    public void trendingViewerSavesSharesAndFavouritesItsGif() throws Exception {
        // Trending position 1 and drawer position 0 both show blink.gif, with ids 4 and 12.
        TrendingGIFViewActivity viewer = Robolectric.buildActivity(TrendingGIFViewActivity.class, liveWallsTabGif(1)).setup().get();
        saveShareAndFavourite(viewer, "Flash green yellow", 4);
    }

    @Test
    public void gifViewerSavesSharesAndFavouritesItsGif() throws Exception {
        GIFViewActivity viewer = Robolectric.buildActivity(GIFViewActivity.class, drawerLiveWallpaperGif(0)).setup().get();
        saveShareAndFavourite(viewer, "Wave green yellow", 12);
    }

    @Test
    public void bothViewersTellAFailedGifDownloadAndAddNoGalleryRow() {
        // Both viewers are set up before requests under gifs/ are made to fail, so only the
        // download clicks meet the failure.
        TrendingGIFViewActivity trending = Robolectric.buildActivity(TrendingGIFViewActivity.class, liveWallsTabGif(1)).setup().get();
        GIFViewActivity viewer = Robolectric.buildActivity(GIFViewActivity.class, drawerLiveWallpaperGif(0)).setup().get();
        TestBackend.fail("gifs/", 0);
        try {
            for (Activity shown : new Activity[]{trending, viewer}) {
                // Counting toasts first makes the wait require a new toast with the failure text,
                // not an older one.
                int toasts = ShadowToast.shownToastCount();
                shown.findViewById(R.id.gifdownloadiv).performClick();
                TestBackend.idleUntil(() -> ShadowToast.shownToastCount() > toasts && "Gif save failed".equals(ShadowToast.getTextOfLatestToast()));
            }
        } finally {
            // Restored in finally, so the failure setting is undone even when a wait fails.
            TestBackend.restore("gifs/");
        }
        // Failed downloads add no row to the gallery.
        assertEquals(0, gallery.rows.size());
    }

    @Test
    public void bothViewersTakeAStoragePermissionDenial() {
        // The denial is set before either viewer starts and holds for both.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        BrowseWallpapersTest.assertDenialToldNotAskedAgain(Robolectric.buildActivity(TrendingGIFViewActivity.class, liveWallsTabGif(1)).setup().get());
        BrowseWallpapersTest.assertDenialToldNotAskedAgain(Robolectric.buildActivity(GIFViewActivity.class, drawerLiveWallpaperGif(0)).setup().get());
    }

    // ---- set as live wallpaper, played by AleaService ----

    /** The surface the system hands a wallpaper engine, here backed by a bitmap. */
    static final class BitmapSurface implements SurfaceHolder {
        /**
         * A 40 by 80 target; each unlockCanvasAndPost records the pixel at its centre (20, 40), so
         * frames holds one colour per posted frame.
         */
        final Bitmap bitmap = Bitmap.createBitmap(40, 80, Bitmap.Config.ARGB_8888);
        final List<Integer> frames = new ArrayList<>();
        /**
         * Every lock draws into the same bitmap, so each frame overwrites the last.
         */
        public Canvas lockCanvas() { return new Canvas(bitmap); }
        public Canvas lockCanvas(Rect dirty) { return lockCanvas(); }
        public void unlockCanvasAndPost(Canvas canvas) { frames.add(bitmap.getPixel(20, 40)); }
        public Rect getSurfaceFrame() { return new Rect(0, 0, 40, 80); }
        /**
         * No real Surface backs this holder; the engine is given only its frame size and canvas.
         */
        public Surface getSurface() { return null; }
        public boolean isCreating() { return false; }
        public void addCallback(Callback callback) { }
        public void removeCallback(Callback callback) { }
        public void setType(int type) { }
        public void setFixedSize(int width, int height) { }
        public void setSizeFromLayout() { }
        public void setFormat(int format) { }
        public void setKeepScreenOn(boolean screenOn) { }
    }

    /** Clicks the viewer's set-as-wallpaper button and returns the picker intent it opens. */
    private static Intent setAsWallpaper(Activity viewer) {
        // The click saves the GIF and then opens the live-wallpaper picker, so the wait lasts
        // until an intent is queued.
        viewer.findViewById(R.id.setaswallpaper).performClick();
        TestBackend.idleUntil(() -> shadowOf(viewer).peekNextStartedActivity() != null);
        Intent picker = shadowOf(viewer).getNextStartedActivity();
        assertEquals("android.service.wallpaper.CHANGE_LIVE_WALLPAPER", picker.getAction());
        // The picker is preselected to AleaService as the live wallpaper component.
        assertEquals(new ComponentName(viewer, AleaService.class),
                picker.getParcelableExtra("android.service.wallpaper.extra.LIVE_WALLPAPER_COMPONENT"));
        return picker;
    }

    private String storedPath() {
        // The path of the GIF last set as wallpaper, or null if none has been set.
        return app.getSharedPreferences("my_prefs", Context.MODE_PRIVATE).getString("filepath", null);
    }

    /**
     * Native graphics make real GIF decoding and pixel drawing happen, so the surface's pixels
     * carry the frames' colours.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void setAsWallpaperLeadsAleaServiceToPlayTheSavedGif() throws Exception {
        GIFViewActivity gifViewer = Robolectric.buildActivity(GIFViewActivity.class, drawerLiveWallpaperGif(1)).setup().get();
        setAsWallpaper(gifViewer);
        // Drawer position 1 is pulse.gif; setting it stores the saved file's path.
        assertArrayEquals(served("pulse.gif"), Files.readAllBytes(Paths.get(storedPath())));

        TrendingGIFViewActivity trendingViewer = Robolectric.buildActivity(TrendingGIFViewActivity.class, liveWallsTabGif(1)).setup().get();
        setAsWallpaper(trendingViewer);
        // Setting another GIF replaces the stored path with blink.gif's.
        assertArrayEquals(served("blink.gif"), Files.readAllBytes(Paths.get(storedPath())));
        String setPath = storedPath();
        // Sharing from both viewers must leave the stored path alone; only set as wallpaper writes
        // it.
        for (Activity viewer : new Activity[]{gifViewer, trendingViewer}) {
            chooseFromMenu(viewer, R.id.menu_share);
            TestBackend.idleUntil(() -> shadowOf(viewer).peekNextStartedActivity() != null);
        }
        assertEquals(setPath, storedPath());

        // The service is built directly and its engine is driven through surface creation, sizing
        // and visibility, in the order the system calls them.
        AleaService service = Robolectric.buildService(AleaService.class).create().get();
        AleaService.GifEngine engine = (AleaService.GifEngine) service.onCreateEngine();
        BitmapSurface surface = new BitmapSurface();
        engine.onSurfaceCreated(surface);
        engine.onSurfaceChanged(surface, PixelFormat.RGBA_8888, 40, 80);
        engine.onVisibilityChanged(true);
        // Two seconds of looper time at 500 ms per frame give at least four posted frames, so the
        // first three must alternate between the two colours.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // blink.gif alternates a green and a yellow frame, 500 ms each
        assertTrue(surface.frames.toString(), surface.frames.size() >= 4);
        assertEquals(0xff339933, (int) surface.frames.get(0));
        assertEquals(0xffffcc33, (int) surface.frames.get(1));
        assertEquals(0xff339933, (int) surface.frames.get(2));
    }
}
