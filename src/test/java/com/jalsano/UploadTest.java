/*
 * Covers the wallpaper upload form and the user's wallpaper page. Before each test it signs in
 * through the email sign-in screen, so the home screen has a signed-in user. Each upload test
 * opens the form from the home screen's upload item, waits for its categories and colours, picks a
 * PNG by answering the picker's result, and fills in the fields. Submit then either sends the
 * form, which is checked afterwards through the backend's Latest list or the user page, or stops
 * at a validation toast with no progress dialog shown. The user-page tests open ScrollingActivity
 * from the home screen's user image and read its UserWallpapersFragment.
 */
package com.jalsano;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import app.model.Wallpaper;
import app.ralmefen.UserWallpapersFragment;
import app.util.UserPrefs;
import app.wallpaper.upload.UploadImageFragment;

import com.jalsano.Activities.EmailSignInActivity;
import com.jalsano.Activities.HomeActivity;
import com.jalsano.Activities.ScrollingActivity;
import com.jalsano.Activities.UploadActivity;
import com.jalsano.hotsexybikinigirls.R;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class UploadTest {

    /**
     * The home screen that sign-in starts; the Before method sets it again for every test.
     */
    private HomeActivity home;

    /** Signs in as Ben through the email sign-in screen and opens the home screen it starts. */
    @Before
    public void signIn() {
        TestBackend.start();
        // A fixed ANDROID_ID is set before sign-in, so the device id the app reads is the same in
        // every run.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "test-device");
        EmailSignInActivity signIn = Robolectric.setupActivity(EmailSignInActivity.class);
        ((EditText) signIn.findViewById(R.id.etemailid)).setText("ben@example.com");
        ((EditText) signIn.findViewById(R.id.etpassword)).setText("hunter22");
        signIn.findViewById(R.id.btnsignin).performClick();
        // Waiting for the sign-in activity to finish is how the test waits for the backend's reply
        // to the credentials.
        TestBackend.idleUntil(signIn::isFinishing);
        // The home screen is built from the exact intent that sign-in started, so it gets whatever
        // extras sign-in put there.
        home = Robolectric.buildActivity(HomeActivity.class, shadowOf(signIn).getNextStartedActivity()).setup().get();
    }

    /** Opens the drawer's upload item and waits for the form's categories and colours. */
    private UploadImageFragment openUploadForm() {
        home.uploadLayout.performClick();
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(UploadActivity.class.getName(), next.getComponent().getClassName());
        UploadActivity upload = Robolectric.buildActivity(UploadActivity.class, next).setup().get();
        UploadImageFragment form = (UploadImageFragment) upload.getSupportFragmentManager().findFragmentById(R.id.container);
        // Entry 0 of the spinner is a prompt, since choosing it later gives the category toast, so
        // more than one entry means the categories have arrived. A non-empty colours list means
        // the colours have arrived.
        TestBackend.idleUntil(() -> form.categorySpinner.getCount() > 1 && !form.colors.isEmpty());
        return form;
    }

    /** Presses browse and answers the picker with a PNG written to a file. */
    private void pickImage(UploadImageFragment form) throws Exception {
        form.browseButton.performClick();
        Activity host = form.getActivity();
        // The picker is started for a result, so the test takes that pending intent and answers it
        // with receiveResult.
        Intent chooser = shadowOf(host).getNextStartedActivityForResult().intent;
        File png = File.createTempFile("pick", ".png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            // A 40 by 60 ARGB bitmap is written as a PNG, so the picked file holds a real image.
            Bitmap.createBitmap(40, 60, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(host).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
        // The form shows the picked file as "PATH : " followed by its file URI.
        assertEquals("PATH : " + Uri.fromFile(png), form.pathText.getText().toString());
    }

    /** Ticks the first colour in the colour dialog and presses OK. */
    private void pickFirstColour(UploadImageFragment form) {
        form.selectColorButton.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        RecyclerView colours = dialog.findViewById(R.id.colorrv);
        // Measuring with unspecified specs and laying out at 480 by 2000 gives the list room to
        // create rows, so getChildAt(0) exists.
        colours.measure(0, 0);
        colours.layout(0, 0, 480, 2000);
        ((CheckBox) colours.getChildAt(0).findViewById(R.id.brand_select)).setChecked(true);
        dialog.findViewById(R.id.okbtn).performClick();
    }

    @Test
    public void uploadedWallpaperListsOnTheUsersPage() throws Exception {
        UploadImageFragment form = openUploadForm();
        pickImage(form);
        form.imageNameInput.setText("Upload Test Dunes");
        form.descriptionText.setText("Sand at dusk");
        form.categorySpinner.setSelection(1);
        pickFirstColour(form);
        form.submitButton.performClick();
        // The progress dialog hides once the upload reply has been handled; only then is the toast
        // checked.
        TestBackend.idleUntil(() -> !form.progressDialog.isShowing());
        assertEquals("Uploaded successfully", ShadowToast.getTextOfLatestToast());
        // One second of looper time passes before the test expects the upload activity to be
        // finishing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(form.getActivity().isFinishing());

        home.userImage.performClick();
        Intent next = shadowOf(home).getNextStartedActivity();
        ScrollingActivity page = Robolectric.buildActivity(ScrollingActivity.class, next).setup().get();
        // The page title is the signed-in user's name.
        assertEquals("Ben Cole", page.getTitle().toString());
        UserWallpapersFragment list = (UserWallpapersFragment) page.getSupportFragmentManager().findFragmentById(R.id.container);
        TestBackend.idleUntil(() -> list.adapter.getItemCount() > 0);
        // Index 0 is the newest wallpaper on the page, so it must be the one just uploaded.
        Wallpaper newest = list.adapter.wallpapers.get(0);
        assertEquals("Upload Test Dunes", newest.name);
        // The stored user id is a string and the wallpaper's userId is numeric, so the number is
        // joined onto "" before comparing.
        assertEquals(UserPrefs.getUserId(), "" + newest.userId);
        assertTrue(newest.image.startsWith("images/uploads/"));
    }

    @Test
    public void aUsersPageThatFailsShowsTheErrorLayoutAndReloadListsTheUploads() {
        home.userImage.performClick();
        UserWallpapersFragment list;
        // The failure is set after the click but before the page activity is built, because its
        // fragment asks for the list as it is created.
        TestBackend.fail("get_user_wallpapers", 500);
        try {
            ScrollingActivity page = Robolectric.buildActivity(ScrollingActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
            list = (UserWallpapersFragment) page.getSupportFragmentManager().findFragmentById(R.id.container);
            TestBackend.idleUntil(() -> list.errorLayout.getVisibility() == View.VISIBLE);
        } finally {
            TestBackend.restore("get_user_wallpapers");
        }
        list.reloadButton.performClick();
        // Reload asks for the list again from the restored endpoint, and a non-empty adapter shows
        // it was loaded.
        TestBackend.idleUntil(() -> list.adapter.getItemCount() > 0);
        assertEquals(View.GONE, list.errorLayout.getVisibility());
    }

    /** Fills the form but its colours, with a picked image. */
    private UploadImageFragment fillForm(String name) throws Exception {
        UploadImageFragment form = openUploadForm();
        pickImage(form);
        form.imageNameInput.setText(name);
        form.descriptionText.setText("Two colours");
        form.categorySpinner.setSelection(1);
        return form;
    }

    /** Scrolls the dialog's short colour list to the row and returns its check box. */
    private static CheckBox colourBox(RecyclerView colours, int row) {
        // Scrolls to the row, then measures and lays out the list again at 480 by 150, so the row
        // gets a bound holder even after other rows have taken its place.
        colours.scrollToPosition(row);
        colours.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(150, View.MeasureSpec.EXACTLY));
        colours.layout(0, 0, 480, 150);
        return colours.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.brand_select);
    }

    @Test
    public void coloursTickedAcrossAScrollAreSent_aNewFormStartsWithNone() throws Exception {
        UploadImageFragment form = fillForm("Two Tone");
        form.selectColorButton.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        RecyclerView colours = dialog.findViewById(R.id.colorrv);
        colourBox(colours, 0).setChecked(true);
        // Row 7 does not fit in the 150 pixel list together with row 0, so ticking it scrolls row
        // 0 away. Row 0 must still be checked when it is bound again.
        colourBox(colours, 7).setChecked(true);
        assertTrue(colourBox(colours, 0).isChecked());
        dialog.findViewById(R.id.okbtn).performClick();
        form.submitButton.performClick();
        TestBackend.idleUntil(() -> !form.progressDialog.isShowing());
        JSONObject sent = TestBackend.latestWallpapers(1).getJSONObject(0);
        assertEquals("Two Tone", sent.getString("name"));
        // Rows 0 and 7 are sent as colour ids 1 and 8, joined by a comma in row order.
        assertEquals("1,8", sent.getString("cc_id"));

        // A second form opened afterwards must start with no colours ticked, so its submit stops
        // at the colour toast.
        UploadImageFragment second = fillForm("No Colour");
        second.submitButton.performClick();
        assertEquals("Please Select Atleast 1 colorasr", ShadowToast.getTextOfLatestToast());
        assertFalse(second.progressDialog.isShowing());
        // The newest id in the Latest list is unchanged, so the second submit sent nothing.
        assertEquals(sent.getInt("id"), TestBackend.latestWallpapers(1).getJSONObject(0).getInt("id"));
    }

    @Test
    public void submitWithoutDescriptionOrCategoryShowsItsToastAndSendsNothing() throws Exception {
        UploadImageFragment form = openUploadForm();
        pickImage(form);
        form.imageNameInput.setText("No Description");
        form.categorySpinner.setSelection(1);
        pickFirstColour(form);
        form.submitButton.performClick();
        // Only the description is missing, and the form stays open with no progress dialog.
        assertEquals("Please Enter Description", ShadowToast.getTextOfLatestToast());
        assertFalse(form.progressDialog.isShowing());
        assertFalse(form.getActivity().isFinishing());

        form.descriptionText.setText("No Category");
        // Selection 0 is the prompt entry, so it counts as no category.
        form.categorySpinner.setSelection(0);
        form.submitButton.performClick();
        assertEquals("Please Select a Category", ShadowToast.getTextOfLatestToast());
        assertFalse(form.progressDialog.isShowing());
        assertFalse(form.getActivity().isFinishing());
    }
}
