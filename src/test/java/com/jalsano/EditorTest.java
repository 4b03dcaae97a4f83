/*
 * Robolectric tests of the picture editor chain: EditActivity loads a wallpaper from the test
 * backend, child activities add text, stickers or a crop and report back by activity result, and
 * FinalActivity saves, shares or sets the finished picture. Native graphics mode gives bitmaps
 * real pixels, so tests check the colours of what is drawn. startedForResult stores the child's
 * intent in the `started` field, and returnResult hands the child's result back with it, so the
 * two are called in that order for each child. done() follows the editor to FinalActivity, whose
 * picture is checked against ImageUtils.cachedBitmap.
 */
package com.jalsano;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import app.clipart.ClipartView;
import app.clipart.TextStickerView;
import app.util.ApiConfig;
import app.util.ImageUtils;

import com.jalsano.Activities.AddtextActivity;
import com.jalsano.Activities.EditActivity;
import com.jalsano.Activities.FinalActivity;
import com.jalsano.Activities.SmileyActivity;
import com.jalsano.hotsexybikinigirls.R;
import com.theartofdev.edmodo.cropper.CropImageActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.nio.file.Files;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * Native graphics makes Bitmap and Canvas draw real pixels, which the colour checks below depend
 * on.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditorTest {

    @Before
    public void setUp() {
        // Starts the backend that serves the images the editor loads.
        TestBackend.start();
    }

    /** The intent a wallpaper viewer's edit button sends. */
    private static EditActivity openEditor() {
        // FINAL_URI names the blue test image on the backend; the editor counts as ready once its
        // gallery image has a drawable.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EditActivity.class)
                .putExtra("FINAL_URI", ApiConfig.imageBaseUrl + "images/blue.png");
        EditActivity edit = Robolectric.buildActivity(EditActivity.class, intent).setup().get();
        settle(() -> edit.galleryImage.getDrawable() != null);
        return edit;
    }

    /** Waits for Glide and the network, letting the main looper's clock run (Glide waits for layout). */
    private static void settle(BooleanSupplier condition) {
        TestBackend.idleUntil(() -> {
            // Each poll moves the main looper's clock 20 ms, so posted and delayed work runs
            // between checks.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            return condition.getAsBoolean();
        });
    }

    private static View row(RecyclerView strip, int position) {
        // Measures the strip at an exact 2000 x 200 and lays it out so that it binds rows without
        // a window; an unbound row has no view holder and the lookup would return null.
        strip.measure(View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        strip.layout(0, 0, 2000, 200);
        return strip.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Intent of the child that startedForResult built last; returnResult delivers the result
     * against it.
     */
    private Intent started;

    private <T extends Activity> T startedForResult(Activity from, Class<T> type, int requestCode) {
        // Takes the pending start-for-result from `from`, checks its request code and class, and
        // builds the child with that intent.
        ShadowActivity.IntentForResult next = shadowOf(from).getNextStartedActivityForResult();
        started = next.intent;
        assertEquals(requestCode, next.requestCode);
        assertEquals(type.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(type, started).setup().get();
    }

    /** Hands the finished activity's result back to the one that started it. */
    private void returnResult(Activity from, Activity to) {
        ShadowActivity result = shadowOf(to);
        // The child must already have finished itself after setting its result; its code and
        // intent are then passed to `from` as if the system delivered them.
        assertTrue(to.isFinishing());
        shadowOf(from).receiveResult(started, result.getResultCode(), result.getResultIntent());
    }

    /** Done: the editor saves its picture and opens FinalActivity showing it. */
    private static FinalActivity done(EditActivity edit) {
        // Done must finish the editor and start FinalActivity, which is then built with that
        // intent.
        edit.doneButton.performClick();
        assertTrue(edit.isFinishing());
        Intent next = shadowOf(edit).getNextStartedActivity();
        assertEquals(FinalActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(FinalActivity.class, next).setup().get();
    }

    /** The positive button of the confirmation dialog FinalActivity shows. */
    private static void confirm() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idles the main looper so work posted by the dialog's click handler runs before the test
        // goes on.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Compares the blue, green and red bytes within 4 each and ignores alpha; e.g. 0xff1c8ae7 is
     * near 0xff1e88e5 (differences 2, 2, 2), while 0xff1e88ee is not (blue differs by 9).
     */
    private static boolean near(int colour, int expected) {
        for (int shift = 0; shift < 24; shift += 8) {
            if (Math.abs((colour >> shift & 0xff) - (expected >> shift & 0xff)) > 4) {
                return false;
            }
        }
        return true;
    }

    /**
     * Counts the pixels near `colour` over the whole bitmap, with one getPixel call per pixel.
     */
    private static int count(Bitmap picture, int colour) {
        int n = 0;
        for (int x = 0; x < picture.getWidth(); x++) {
            for (int y = 0; y < picture.getHeight(); y++) {
                n += near(picture.getPixel(x, y), colour) ? 1 : 0;
            }
        }
        return n;
    }

    @Test
    public void aTextStickerAndAFrameEndUpInThePictureFinalActivityShows() {
        EditActivity edit = openEditor();
        // The editor offers 11 textures and 17 effects; after the frame button, 11 frames are
        // shown.
        assertEquals(11, edit.texturesRecycler.getAdapter().getItemCount());
        assertEquals(17, edit.effectsRecycler.getAdapter().getItemCount());
        edit.frameNavButton.performClick();
        assertEquals(View.VISIBLE, EditActivity.frameOptionsLayout.getVisibility());
        assertEquals(11, edit.frameRecycler.getAdapter().getItemCount());
        // Picks the second frame row and waits until the frame image is drawn.
        row(edit.frameRecycler, 1).performClick();
        settle(() -> edit.frameImage.getDrawable() != null);

        edit.textNavButton.performClick();
        // Text goes through AddtextActivity with request code 2; the colour button is pressed
        // before the pattern button.
        AddtextActivity addText = startedForResult(edit, AddtextActivity.class, 2);
        ((EditText) addText.findViewById(R.id.addtextet)).setText("Hello");
        addText.findViewById(R.id.textcolorbtn).performClick();
        addText.findViewById(R.id.textpatternbtn).performClick();
        addText.findViewById(R.id.textdonebtn).performClick();
        returnResult(edit, addText);
        // The sticker is read from the static stickerContainer, as its first child.
        TextStickerView sticker = (TextStickerView) EditActivity.stickerContainer.getChildAt(0);
        assertEquals("Hello", sticker.textView.getText().toString());
        // Waits until the text view has a width, so it is laid out before Done draws the picture.
        settle(() -> sticker.textView.getWidth() > 0);

        FinalActivity fin = done(edit);
        Bitmap shown = ((BitmapDrawable) fin.nextImage.getDrawable()).getBitmap();
        // FinalActivity shows the very bitmap that ImageUtils.cachedBitmap holds.
        assertSame(ImageUtils.cachedBitmap, shown);
        // The frame (customshape1) borders the picture in red, the blue wallpaper fills the
        // middle, and the text is filled with the first pattern (textures1, 0x60 alpha over the
        // blue) instead of the colour picked before it.
        assertEquals(0xffe53939, shown.getPixel(1, shown.getHeight() / 2));
        assertEquals(0xff1e88e5, shown.getPixel(shown.getWidth() / 2, shown.getHeight() - 40));
        assertTrue(count(shown, 0xff737bb5) > 100);
        assertEquals(0, count(shown, 0xffef5350));
    }

    private static void touch(View handle, int action, int x, int y) {
        // Builds an event at x, y with down time and event time 0, and hands it straight to the
        // handle.
        handle.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
    }

    @Test
    public void aStickerPickedInSmileyActivityIsAddedToThePicture_turnedItScalesAlongItsOwnSides() {
        EditActivity edit = openEditor();
        edit.stickerNavButton.performClick();
        // Stickers go through SmileyActivity with request code 3; its grid holds one cell per
        // ApiConfig.stickerIds entry.
        SmileyActivity smileys = startedForResult(edit, SmileyActivity.class, 3);
        GridView grid = smileys.findViewById(R.id.smileygv);
        assertEquals(ApiConfig.stickerIds.length, grid.getAdapter().getCount());
        // Picks the third sticker; its image becomes the clipart view's background, and its centre
        // must be yellow.
        grid.performItemClick(null, 2, 2);
        returnResult(edit, smileys);

        ClipartView sticker = (ClipartView) EditActivity.stickerContainer.getChildAt(0);
        Bitmap image = ((BitmapDrawable) sticker.clipartImage.getBackground()).getBitmap();
        assertEquals(0xfffdd835, image.getPixel(image.getWidth() / 2, image.getHeight() / 2));

        // A quarter turn with the rotate handle, then the scale handle dragged 100 px left: that
        // is along the turned sticker's height, which grows by 200.
        settle(() -> sticker.getWidth() > 0);
        int[] at = new int[2];
        EditActivity.stickerContainer.getLocationOnScreen(at);
        // The sticker's centre on screen is the container's screen position plus the sticker's
        // margins plus half its size.
        int cx = at[0] + sticker.layoutParams.leftMargin + sticker.getWidth() / 2;
        int cy = at[1] + sticker.layoutParams.topMargin + sticker.getHeight() / 2;
        // Pressing 100 px right of the centre and moving to 100 px below it turns the direction
        // from 0° to 90° (screen y points down), so the rotation must be exactly 90.
        touch(sticker.rotateButton, MotionEvent.ACTION_DOWN, cx + 100, cy);
        touch(sticker.rotateButton, MotionEvent.ACTION_MOVE, cx, cy + 100);
        assertEquals(90f, sticker.getRotation(), 0f);
        // The size is read after the turn, so the scale check compares against the unscaled
        // sticker.
        int width = sticker.getWidth(), height = sticker.getHeight();
        touch(sticker.scaleButton, MotionEvent.ACTION_DOWN, 600, 600);
        touch(sticker.scaleButton, MotionEvent.ACTION_MOVE, 500, 600);
        assertEquals(width, sticker.getLayoutParams().width);
        assertEquals(height + 200, sticker.getLayoutParams().height);
    }

    @Test
    public void cropSendsTheShownPictureToTheCropperAndShowsTheResult() {
        EditActivity edit = openEditor();
        // Keeps the editor's image uri so the crop's result can be told apart from it.
        String original = edit.imageUri;
        edit.cropButton.performClick();
        // Request code 203 goes with the cropper; it is finished with no change and its result
        // returned at once.
        CropImageActivity cropper = startedForResult(edit, CropImageActivity.class, 203);
        returnResult(edit, cropper);
        // The editor now shows a local file uri, not the backend URL it opened with.
        assertTrue(edit.imageUri.startsWith("file:") && !edit.imageUri.equals(original));
        // The media store keeps a JPEG, so the colour comes back within a few steps.
        settle(() -> edit.galleryImage.getDrawable() instanceof BitmapDrawable
                && near(((BitmapDrawable) edit.galleryImage.getDrawable()).getBitmap().getPixel(5, 5), 0xff1e88e5));
    }

    /** The media store as it answers when it takes no picture, as without storage permission. */
    static final class RefusingMediaStore extends ContentProvider {
        /**
         * Answers as if nothing is stored: insert gives no uri and query gives no cursor.
         */
        public boolean onCreate() { return true; }
        public Uri insert(Uri uri, ContentValues values) { return null; }
        public Cursor query(Uri uri, String[] p, String s, String[] a, String o) { return null; }
        public String getType(Uri uri) { return null; }
        public int delete(Uri uri, String s, String[] a) { return 0; }
        public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    @Test
    public void cropAndBothSharesShowAnErrorWhenTheMediaStoreTakesNoPicture() {
        // An editor opened on missing.png, which has no picture when crop is pressed.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EditActivity.class)
                .putExtra("FINAL_URI", ApiConfig.imageBaseUrl + "images/missing.png");
        EditActivity unloaded = Robolectric.buildActivity(EditActivity.class, intent).setup().get();
        unloaded.cropButton.performClick(); // the picture has not arrived
        // Crop starts nothing on an editor without a picture.
        assertNull(shadowOf(unloaded).getNextStartedActivityForResult());

        EditActivity edit = openEditor();
        // Registers this provider under the media store's authority, so storing the picture for
        // crop and share gets no uri back.
        ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, new RefusingMediaStore());
        edit.cropButton.performClick();
        assertNull(shadowOf(edit).getNextStartedActivityForResult());
        // Instead of opening the cropper, the editor shows the went-wrong message.
        assertEquals(edit.getString(R.string.error_went_wrong), ShadowToast.getTextOfLatestToast());
        FinalActivity fin = done(edit);
        // Both share buttons show exactly one toast each, the same message, and neither starts an
        // activity.
        for (int button : new int[]{R.id.btn_share, R.id.btn_Whatsapp}) {
            int toasts = ShadowToast.shownToastCount();
            fin.findViewById(button).performClick();
            assertEquals(toasts + 1, ShadowToast.shownToastCount());
            assertEquals(edit.getString(R.string.error_went_wrong), ShadowToast.getTextOfLatestToast());
        }
        assertNull(shadowOf(fin).getNextStartedActivity());
    }

    @Test
    public void aPictureFromTheGalleryIsCroppedAndShown() throws Exception {
        EditActivity edit = openEditor();
        edit.galleryButton.performClick();
        ShadowActivity.IntentForResult pick = shadowOf(edit).getNextStartedActivityForResult();
        // The gallery button starts a pick, and its result is delivered by hand with a file uri.
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        File picked = new File(edit.getCacheDir(), "picked.png");
        // A solid green 40 x 30 PNG in the editor's cache dir is the picked picture.
        Bitmap green = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        green.eraseColor(0xff43a047);
        try (FileOutputStream out = new FileOutputStream(picked)) {
            green.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(edit).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));

        // A picked picture goes to the cropper under the same request code 203 as the crop button.
        CropImageActivity cropper = startedForResult(edit, CropImageActivity.class, 203);
        returnResult(edit, cropper);
        // The shown uri is the cropper's output file, not the picked file.
        assertTrue(edit.imageUri.startsWith("file:") && !edit.imageUri.endsWith("picked.png"));
        settle(() -> edit.galleryImage.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) edit.galleryImage.getDrawable()).getBitmap().getPixel(5, 5) == 0xff43a047);
    }

    @Test
    public void finalActivitySavesThePictureOnceStorageIsAllowed() throws Exception {
        FinalActivity fin = done(openEditor());
        // Save asks for confirmation first, and FinalActivity requests storage only after the
        // confirm.
        fin.saveButton.performClick();
        confirm();
        String[] asked = shadowOf(fin).getLastRequestedPermission().requestedPermissions;
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, asked[0]);

        File folder = new File(Environment.getExternalStorageDirectory(), ApiConfig.FOLDER_NAME);
        // Nothing is written before the permission arrives.
        assertTrue(folder.listFiles() == null || folder.listFiles().length == 0);
        shadowOf(fin.getApplication()).grantPermissions(asked);
        int toasts = ShadowToast.shownToastCount();
        // The result is delivered by calling the callback directly, with request code 200 and two
        // grants.
        fin.onRequestPermissionsResult(200, asked, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        // The file is made before its bytes are written, so this waits for the task's result toast.
        settle(() -> ShadowToast.shownToastCount() > toasts);
        // Exactly one file is saved; decoded, it is as wide as the edited picture and blue in the
        // middle.
        assertEquals(1, folder.listFiles().length);
        byte[] png = Files.readAllBytes(folder.listFiles()[0].toPath());
        Bitmap saved = BitmapFactory.decodeByteArray(png, 0, png.length);
        assertEquals(ImageUtils.cachedBitmap.getWidth(), saved.getWidth());
        assertEquals(0xff1e88e5, saved.getPixel(saved.getWidth() / 2, saved.getHeight() / 2));
    }

    @Test
    public void finalActivitySharesThePictureToAnAppThroughTheFileProvider() throws Exception {
        // FileProvider keeps its roots for the process, so this uses LiveWallpapersTest's storage.
        LiveWallpapersTest.STORAGE.toFile().mkdirs();
        // Points external storage at that folder for this test.
        ShadowEnvironment.setExternalStorageDirectory(LiveWallpapersTest.STORAGE);
        FinalActivity fin = done(openEditor());
        // Each of the three share buttons here goes through a chooser whose inner intent carries
        // the picture as EXTRA_STREAM.
        for (int button : new int[]{R.id.btn_Facebook, R.id.btn_Messenger, R.id.btn_Instagram}) {
            fin.findViewById(button).performClick();
            // peek leaves the intent in place, and getNextStartedActivity then removes it, so each
            // button waits for its own start.
            settle(() -> shadowOf(fin).peekNextStartedActivity() != null);
            Intent share = shadowOf(fin).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
            Uri uri = share.getParcelableExtra(Intent.EXTRA_STREAM);
            // The authority is the package name plus the provider suffix; opening the uri through
            // the content resolver must give the edited picture's width.
            assertEquals(fin.getPackageName() + ".com.webdezarsus.provider", uri.getAuthority());
            try (InputStream in = fin.getContentResolver().openInputStream(uri)) {
                assertEquals(ImageUtils.cachedBitmap.getWidth(), BitmapFactory.decodeStream(in).getWidth());
            }
        }
    }

    @Test
    public void finalActivitySetsThePictureAsWallpaper() throws Exception {
        FinalActivity fin = done(openEditor());
        // Set as wallpaper also asks for confirmation, then starts a chooser around an
        // ACTION_ATTACH_DATA intent.
        fin.setWallButton.performClick();
        confirm();
        settle(() -> shadowOf(fin).peekNextStartedActivity() != null);
        Intent setAs = shadowOf(fin).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_ATTACH_DATA, setAs.getAction());
        // The attached data must be readable through the content resolver and decode to the edited
        // picture's width.
        try (InputStream in = fin.getContentResolver().openInputStream(setAs.getData())) {
            Bitmap wallpaper = BitmapFactory.decodeStream(in);
            assertEquals(ImageUtils.cachedBitmap.getWidth(), wallpaper.getWidth());
        }
    }
}
