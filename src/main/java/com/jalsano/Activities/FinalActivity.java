/*
 * Shows the finished picture in a square container and lets the user save it, set it as wallpaper
 * or send it to other apps. Every action button routes to onClick, which captures the container as
 * a bitmap at the moment of use. Save and wallpaper first show a confirmation dialog that cannot
 * be cancelled, and its buttons get listeners built around the helpers. The other buttons act at
 * once. Saving waits for storage permission and captures in onPermissionGranted, while
 * onSetWallpaperConfirmed captures directly, and every hand-off to ImageShareHelper goes through
 * setImage with a short code string.
 */
package com.jalsano.Activities;

import android.Manifest;
import android.content.ContentResolver;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import app.core.helpers.SaveCancelListener;
import app.core.helpers.SaveConfirmListener;
import app.core.helpers.SaveDialogHelper;
import app.core.helpers.SetWallpaperCancelListener;
import app.core.helpers.SetWallpaperListener;
import app.core.helpers.WallpaperHelper;
import app.listeners.PermissionBaseActivity;
import app.util.ApiConfig;
import app.util.AppUtils;
import app.util.ImageUtils;
import app.share.ImageShareHelper;

import com.jalsano.hotsexybikinigirls.R;

/**
 * Implements the Callback interfaces of both dialog helpers, which are constructed with this
 * activity in onCreate; onSaveConfirmed and onSetWallpaperConfirmed are its side of that link.
 */
public class FinalActivity extends PermissionBaseActivity implements OnClickListener, SaveDialogHelper.Callback, WallpaperHelper.Callback {

    // Variáveis de UI
    public LinearLayout saveButton, shareButton, setWallButton;
    public LinearLayout facebookButton, messengerButton, instagramButton, whatsappButton; 
    public ImageView nextImage, backButton, homeButton;
    public RelativeLayout imageContainer;
    
    // Helpers
    public SaveDialogHelper saveDialogHelper;
    public WallpaperHelper wallpaperHelper;
    /**
     * Receives every bitmap passed through setImage; created in onCreate from the folder name and
     * share text in ApiConfig.
     */
    public ImageShareHelper analytics;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_save: {
                HomeActivity.hideKeyboard(this);
                // Diálogo de confirmação para salvar a imagem
                AlertDialog.Builder builder = new AlertDialog.Builder(saveDialogHelper.context, R.style.AlertNativeStyle);
                View dialogView = LayoutInflater.from(saveDialogHelper.context).inflate(R.layout.native_dialoglayout, null);
                CheckBox deleteCheck = (CheckBox) dialogView.findViewById(R.id.chk_deletecreation);
                TextView titleText = (TextView) dialogView.findViewById(R.id.txt_titleAlert);
                TextView messageText = (TextView) dialogView.findViewById(R.id.txt_titleMessage);
                titleText.setText(R.string.native_confirmationtitle);
                messageText.setText(R.string.native_savemessage);
                // The dialog layout's delete checkbox has no role when saving, so it is hidden;
                // GONE also removes the space it would take.
                deleteCheck.setVisibility(View.GONE);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                // These margins are raw pixels, not dp, so the 35-pixel indent looks narrower on
                // denser screens.
                params.leftMargin = 35;
                params.topMargin = 2;
                params.bottomMargin = 2;
                titleText.setLayoutParams(params);
                messageText.setLayoutParams(params);
                builder.setView(dialogView);
                // With cancelling off, back presses and outside taps are ignored, so the dialog
                // closes only through its two buttons.
                builder.setCancelable(false);
                // The listener gets only the helper, not a bitmap; the capture is taken later,
                // once permission is granted, in onPermissionGranted.
                builder.setPositiveButton("SAVE", new SaveConfirmListener(saveDialogHelper));
                builder.setNegativeButton("CANCEL", new SaveCancelListener(saveDialogHelper));
                builder.show();
                break;
            }
            case R.id.btn_setWall: {
                HomeActivity.hideKeyboard(this);
                // Diálogo de confirmação para definir o papel de parede
                AlertDialog.Builder builder = new AlertDialog.Builder(wallpaperHelper.context, R.style.AlertNativeStyle);
                View dialogView = LayoutInflater.from(wallpaperHelper.context).inflate(R.layout.native_dialoglayout, null);
                CheckBox deleteCheck = (CheckBox) dialogView.findViewById(R.id.chk_deletecreation);
                TextView titleText = (TextView) dialogView.findViewById(R.id.txt_titleAlert);
                TextView messageText = (TextView) dialogView.findViewById(R.id.txt_titleMessage);
                titleText.setText(R.string.native_confirmationtitle);
                // Same dialog layout as the save branch; only the message, button label and
                // listeners differ.
                messageText.setText(R.string.native_wallpapermessage);
                deleteCheck.setVisibility(View.GONE);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                params.leftMargin = 35;
                params.topMargin = 2;
                params.bottomMargin = 2;
                titleText.setLayoutParams(params);
                messageText.setLayoutParams(params);
                // The hidden checkbox also gets the margins here, which has no visible effect
                // while it is GONE.
                deleteCheck.setLayoutParams(params);
                builder.setView(dialogView);
                builder.setCancelable(false);
                // As with saving, no bitmap is passed; the capture is taken in
                // onSetWallpaperConfirmed.
                builder.setPositiveButton("SET", new SetWallpaperListener(wallpaperHelper));
                builder.setNegativeButton("CANCEL", new SetWallpaperCancelListener(wallpaperHelper));
                builder.show();
                break;
            }
            case R.id.btn_Facebook:
                HomeActivity.hideKeyboard(this);
                // The container is captured at tap time, so the bitmap matches what rel_img shows
                // now; this branch and the two like it below differ only in the code string.
                analytics.setImage(ImageUtils.captureView(imageContainer), "4");
                break;
            case R.id.btn_share:
                HomeActivity.hideKeyboard(this);
                Log.e("bitmapppp", "" +ImageUtils.captureView(imageContainer));
            	// No target package is set, so any app that accepts images can be picked in the
            	// chooser.
            	Intent share = new Intent(Intent.ACTION_SEND);
            	ImageUtils.captureView(imageContainer);
            	Bitmap shareImage = ImageUtils.captureView(imageContainer);
            	ContentResolver cr = this.getContentResolver();
            	// Each press inserts a new copy of the captured image into the media store;
            	// insertImage returns null on failure, and then an error toast is shown instead.
            	String bitmapPath = MediaStore.Images.Media.insertImage(cr, shareImage, "", null);
            	if (bitmapPath == null) {
            	    AppUtils.showToast(getApplicationContext(), R.string.error_went_wrong);
            	    break;
            	}
            	// insertImage returns a content URI as a string, and that URI is what the
            	// receiving app reads from EXTRA_STREAM.
            	Uri bitmapUri = Uri.parse(bitmapPath);
            	
                share.putExtra(Intent.EXTRA_STREAM, bitmapUri);
                
            	// The wildcard image type lets apps that accept any image format appear.
            	share.setType("image/*");
            	
            	startActivity(Intent.createChooser(share, "Share image via..."));
            	break;
            case R.id.btn_Messenger:
                HomeActivity.hideKeyboard(this);
                analytics.setImage(ImageUtils.captureView(imageContainer), "5");
                break;
            case R.id.btn_Instagram:
                HomeActivity.hideKeyboard(this);
                analytics.setImage(ImageUtils.captureView(imageContainer), "6");
                break;
            case R.id.btn_Whatsapp:
                HomeActivity.hideKeyboard(this);
            	Intent whatsapp = new Intent(Intent.ACTION_SEND);
            	ImageUtils.captureView(imageContainer);
            	Bitmap whatsappImage = ImageUtils.captureView(imageContainer);
            	ContentResolver whatsappCr = this.getContentResolver();
            	// Same media-store route as the general share, including the toast and early break
            	// when insertion fails.
            	String whatsappBitmapPath = MediaStore.Images.Media.insertImage(whatsappCr, whatsappImage, "", null);
            	if (whatsappBitmapPath == null) {
            	    AppUtils.showToast(getApplicationContext(), R.string.error_went_wrong);
            	    break;
            	}
            	Uri whatsappBitmapUri = Uri.parse(whatsappBitmapPath);
            	
                whatsapp.putExtra(Intent.EXTRA_STREAM, whatsappBitmapUri);
                
                whatsapp.setType("image/*");
                // Restricting the intent to one package narrows the chooser to that package's
                // share targets.
                whatsapp.setPackage("com.whatsapp");
            	startActivity(Intent.createChooser(whatsapp, "Share image via..."));
            	break;
            default:
                break;
        }
    }

	@Override
    public void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before setContentView, so this comes first in
        // onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_final);

        imageContainer = (RelativeLayout) findViewById(R.id.rel_img);

        int height;
        int width;

        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);

        height = metrics.heightPixels;
        width = metrics.widthPixels;

        // Both sides take the screen width, giving a square: a 1080×1920 display yields a
        // 1080×1080 container, so the area later captured is square too.
        imageContainer.getLayoutParams().height = width;
        imageContainer.getLayoutParams().width = width;
        // Editing the params object alone does not start a new layout pass; requestLayout makes
        // the new size apply.
        imageContainer.requestLayout();

        saveButton = (LinearLayout) findViewById(R.id.btn_save);
        shareButton = (LinearLayout) findViewById(R.id.btn_share);
        instagramButton = (LinearLayout) findViewById(R.id.btn_Instagram);
        messengerButton = (LinearLayout) findViewById(R.id.btn_Messenger);
        facebookButton = (LinearLayout) findViewById(R.id.btn_Facebook);
        whatsappButton = (LinearLayout) findViewById(R.id.btn_Whatsapp);
        setWallButton = (LinearLayout) findViewById(R.id.btn_setWall);
        nextImage = (ImageView) findViewById(R.id.img_next);

        saveButton.setOnClickListener(this);
        shareButton.setOnClickListener(this);
        facebookButton.setOnClickListener(this);
        instagramButton.setOnClickListener(this);
        messengerButton.setOnClickListener(this);
        whatsappButton.setOnClickListener(this);
        setWallButton.setOnClickListener(this);

        backButton = (ImageView) findViewById(R.id.finalbackbutton);
        homeButton = (ImageView) findViewById(R.id.finalhomebutton);

        homeButton.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                HomeActivity.hideKeyboard(FinalActivity.this);
                // finish runs before HomeActivity starts, so this screen is not left on the back
                // stack behind it.
                finish();
                Intent in = new Intent(FinalActivity.this, HomeActivity.class);
                startActivity(in);
            }
        });

        backButton.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                HomeActivity.hideKeyboard(FinalActivity.this);
                // Back only closes this screen, returning to whatever launched it.
                finish();
            }
        });

        // === Inicialização dos Helpers ===
        saveDialogHelper = new SaveDialogHelper(this);
        wallpaperHelper = new WallpaperHelper(this);
        
        // All three helpers exist before any click can reach onClick, because click listeners fire
        // only after onCreate returns.
        analytics = new ImageShareHelper(this, ApiConfig.FOLDER_NAME, ApiConfig.SHARE_TEXT);

        // === Carregamento do cache ===
        try {
            // cachedBitmap is a static on ImageUtils, filled elsewhere; when it is null, nextImage
            // keeps whatever the layout gives it.
            if(ImageUtils.cachedBitmap != null)
            	nextImage.setImageBitmap(ImageUtils.cachedBitmap);
        } catch (Exception e) {
            try {
				e.printStackTrace();
			} catch (Exception e1) {
				e1.printStackTrace();
			}
        }

    }

    /**
     * Request code 200 is the value onPermissionGranted checks, so the two must change together.
     */
    public void requestStoragePermissions() {
        requestAppPermissions(new String[]{
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE
        }, 200);
    }

    @Override
    public void onPermissionGranted(int requestCode) {
        if (requestCode == 200) {
            // The capture happens when permission arrives, not when SAVE was tapped, and is passed
            // with code "1".
            analytics.setImage(ImageUtils.captureView(imageContainer), "1");
        }
    }

    @Override
    public void onPermissionDenied(int requestCode) {
    }

    @Override
    public void onSetWallpaperConfirmed() {
        try {
            // SET: the picture goes to the "Set as" chooser (code "3"), without asking for storage;
            // exceptions are printed and swallowed.
            analytics.setImage(ImageUtils.captureView(imageContainer), "3");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onSaveConfirmed() {
        // SAVE: storage permission is asked for; once granted, onPermissionGranted saves the
        // picture.
        requestStoragePermissions();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onBackPressed() {
        // The keyboard is hidden before the default back handling closes the activity.
        HomeActivity.hideKeyboard(this);
        super.onBackPressed();
        finish();
    }

    @Override
    public void onResume() {
        // Nothing is refreshed on resume, so nextImage keeps the bitmap set in onCreate even if
        // cachedBitmap changes later.
        super.onResume();
    }
}
