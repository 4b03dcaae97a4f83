/*
 * Shows a swipeable full-screen viewer over the wallpaper list that WallpaperAdapter exposes
 * through static fields. It opens at the page index passed in the launch intent and keeps the
 * title, download count and background image matched to the selected page. Each toolbar button and
 * popup menu entry takes the current pager item, builds its full image URL from
 * ApiConfig.imageBaseUrl, and hands it to one of five AsyncTask subclasses. Each task downloads
 * and decodes the bitmap on a worker thread, then on the UI thread saves it, shares it, opens the
 * system "Set As" chooser or applies it through WallpaperManager. The "type" extra chooses the
 * popup menu: 1 adds to favorites, 2 removes from favorites and reopens the favorites list.
 */
package com.jalsano.ViewActivities;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.WallpaperManager;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.viewpager.widget.ViewPager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.PopupMenu;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import app.core.AdManager;
import app.categories.WallpaperAdapter;
import app.model.Wallpaper;
import app.favorites.StoryFavorites;
import app.core.transformers.PageEffectTransformer;
import app.util.ApiConfig;
import app.util.AppUtils;
import app.util.UserPrefs;

import com.jalsano.Activities.EditActivity;
import com.jalsano.Activities.FavScrollingActivity;
import com.jalsano.Activities.HomeActivity;
import com.jalsano.Activities.ScrollingActivity;
import com.jalsano.Activities.SplashActivity;
import com.jalsano.Utilities.AppController;
import com.jalsano.hotsexybikinigirls.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Full-screen pager activity; all state is held in public fields that onCreate fills before any
 * listener can fire.
 */
public class WallpaperViewActivity extends AppCompatActivity {

    /**
     * View references looked up once in onCreate; every listener reads them later, so they must
     * not be reassigned.
     */
    public ImageView closeIcon, downloadIcon, menuIcon, setAsIcon, backgroundImage;
    public TextView imageNameText, downloadText;
    public LinearLayout bottomLayout;
    /**
     * The three "set as" option rows are always shown or hidden together with fabFrame, which
     * covers the screen while they are open and hides them when tapped.
     */
    public LinearLayout wallpaperLayout, lockLayout, bothLayout;
    public FrameLayout fabFrame;
    public StoryFavorites favoriteStore;
    /**
     * True while the option rows are on screen; setAsIcon's listener toggles it, and hideOptions
     * resets it to false.
     */
    public boolean optionsVisible = false;

    public ImageView downloadWallpaperIcon, editIcon;

    /**
     * Menu mode from the "type" extra, default 1: 1 inflates popupmenu, 2 inflates
     * popupmenu_remove, and any other value makes the menu button only show an ad.
     */
    public int type;

    /**
     * Starting page from the "position" extra, default 0; onCreate indexes wallpapers with it
     * directly, so a value outside the list throws before the screen appears.
     */
    public int position;
    /**
     * The same list object as WallpaperAdapter.selectedWallpapers; every action indexes it with
     * viewPager.getCurrentItem(), so the pager's adapter must hold pages in the same order.
     */
    public List<Wallpaper> wallpapers;

    public ViewPager viewPager;
    /**
     * Holds the PageEffectTransformer installed as the pager's page transformer; it is built with
     * the pager and the shared preloader adapter.
     */
    public PageEffectTransformer pagerAdapter;


    /**
     * The close icon also routes here, so both exits reset the static HomeActivity.isFirstLoad
     * flag to false before the activity is closed.
     */
    @Override
    public void onBackPressed() {
        HomeActivity.isFirstLoad = false;
        super.onBackPressed();
        finish();
    }

    /**
     * Order matters: the views are looked up first, then listeners are attached, then the pager is
     * set up. hideOptions is called only after the option layouts have been found, because it
     * changes their visibility.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallpaper_view);

        favoriteStore = new StoryFavorites();
        // Runs on every creation; the answer arrives later in onRequestPermissionsResult with
        // request code 0, so tasks started before that can run without the permission.
        checkStoragePermission();

        type = getIntent().getIntExtra("type",1);

        position = getIntent().getIntExtra("position",0);
        wallpapers = WallpaperAdapter.selectedWallpapers;

        downloadIcon = findViewById(R.id.downloadiv);
        closeIcon = findViewById(R.id.closeiv);
        menuIcon = findViewById(R.id.menuiv);
        viewPager = findViewById(R.id.viewPager1);
        setAsIcon = findViewById(R.id.setaswallpaper);

        imageNameText = findViewById(R.id.imagenametv);
        backgroundImage = findViewById(R.id.bgimageiv);
        downloadWallpaperIcon = findViewById(R.id.downloadwallpaper);
        editIcon = findViewById(R.id.editwallpaper);
        downloadText = findViewById(R.id.downloadtv);
        bottomLayout = findViewById(R.id.bottomll);

        RelativeLayout topLayout = findViewById(R.id.toprl);

        // Initialize new views
        wallpaperLayout = findViewById(R.id.layoutwallpaper);
        lockLayout = findViewById(R.id.layoutlock);
        bothLayout = findViewById(R.id.layoutboth);
        fabFrame = findViewById(R.id.fabFrame);

        // Set click listener to dismiss
        fabFrame.setOnClickListener(v -> {
            // Every button handler starts with this call on its own view before doing its work.
            SplashActivity.disablefor1sec(fabFrame);
            hideOptions();
        });

        imageNameText.setOnClickListener(view -> {
            // Uses the page shown at tap time, not the starting position, and passes the artist
            // name and the user id (converted to a string) to ScrollingActivity.
            Wallpaper image = wallpapers.get(viewPager.getCurrentItem());
            AdManager.showAd(WallpaperViewActivity.this);
            Intent intent = new Intent(WallpaperViewActivity.this, ScrollingActivity.class);
            intent.putExtra("artistname", image.artistName);
            intent.putExtra("userid", ""+image.userId);
            startActivity(intent);
        });

        // Download icon listener
        downloadWallpaperIcon.setOnClickListener(view -> {
            SplashActivity.disablefor1sec(downloadWallpaperIcon);
            AdManager.showAd(WallpaperViewActivity.this);

            // The index is read once so that the reported id and the downloaded image come from
            // the same page.
            int selected_position = viewPager.getCurrentItem();

            // report count
            reportDownload(""+wallpapers.get(selected_position).id);

            Log.e("downloaddcount",""+wallpapers.get(viewPager.getCurrentItem()).id);

            DownloadTask downloadTask= new DownloadTask();

            // The URL is wrapped in a String array because each task's doInBackground casts its
            // varargs to String[]; execute("url") would build an Object[] and that cast would
            // throw ClassCastException.
            downloadTask.execute(new String[]{ApiConfig.imageBaseUrl + wallpapers.get(selected_position).image});
        });

        // Edit icon listener
        editIcon.setOnClickListener(view -> {
            SplashActivity.disablefor1sec(editIcon);
            AdManager.showAd(WallpaperViewActivity.this);

            int selected_position = viewPager.getCurrentItem();
            Intent intent = new Intent(WallpaperViewActivity.this, EditActivity.class);
            // EditActivity receives the full remote URL, not a local file, under the "FINAL_URI"
            // key.
            intent.putExtra("FINAL_URI", ApiConfig.imageBaseUrl + wallpapers.get(selected_position).image);
            startActivity(intent);
        });

        // Menu icon listener
        menuIcon.setOnClickListener(view -> {
            SplashActivity.disablefor1sec(menuIcon);
            AdManager.showAd(WallpaperViewActivity.this);
            // Favorites-adding menu; the click handler below re-reads the current page when an
            // entry is tapped, not when the menu opens.
            if (type == 1) {
                PopupMenu popup = new PopupMenu(WallpaperViewActivity.this, menuIcon);
                //inflating menu from xml resource
                popup.inflate(R.menu.popupmenu);

                //adding click listener
                popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        int selectedPosition = viewPager.getCurrentItem(); // Fetch the current position
                        switch (item.getItemId()) {
                            case R.id.menu_share:
                                AdManager.showAd(WallpaperViewActivity.this);

                                ShareTask shareTask = new ShareTask();

                                shareTask.execute(new String[]{ApiConfig.imageBaseUrl + wallpapers.get(selectedPosition).image});
                                return true;
                            case R.id.menu_download:
                                // Unlike the toolbar download icon, this path does not call
                                // reportDownload, so it is not counted on the server.
                                DownloadTask downloadTask = new DownloadTask();

                                downloadTask.execute(new String[]{ApiConfig.imageBaseUrl + wallpapers.get(selectedPosition).image});
                                AdManager.showAd(WallpaperViewActivity.this);
                                return true;
                            case R.id.menu_setas:
                                AdManager.showAd(WallpaperViewActivity.this);

                                SetAsTask asTask= new SetAsTask();

                                asTask.execute(new String[]{ApiConfig.imageBaseUrl + wallpapers.get(selectedPosition).image});
                                return true;
                            case R.id.menu_add_fav:
                                AdManager.showAd(WallpaperViewActivity.this);

                                String url = ApiConfig.imageBaseUrl + wallpapers.get(selectedPosition).image;

                                // Duplicates are detected by wallpaper id through isInFavorites;
                                // only a wallpaper not already stored is passed to
                                // favoriteStore.addItem.
                                if(isInFavorites(wallpapers.get(selectedPosition))){
                                    Toast.makeText(WallpaperViewActivity.this, "Already Added in Collection", Toast.LENGTH_SHORT).show();
                                }else {
                                    favoriteStore.addItem(WallpaperViewActivity.this, wallpapers.get(selectedPosition));
                                }
                                return true;
                            default:
                                return false;
                        }
                    }
                });

                //displaying the popup
                popup.show();
            } else if (type == 2){
                PopupMenu popup = new PopupMenu(WallpaperViewActivity.this, menuIcon);

                //inflating menu from xml resource
                popup.inflate(R.menu.popupmenu_remove);

                //adding click listener
                popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        int selectedPosition = viewPager.getCurrentItem(); // Fetch the current position
                        switch (item.getItemId()) {
                            case R.id.menu_share:
                                AdManager.showAd(WallpaperViewActivity.this);

                                ShareTask shareTask = new ShareTask();

                                shareTask.execute(new String[]{ApiConfig.imageBaseUrl + wallpapers.get(selectedPosition).image});
                                return true;
                            case R.id.menu_download:
                                DownloadTask downloadTask = new DownloadTask();

                                downloadTask.execute(new String[]{ApiConfig.imageBaseUrl + wallpapers.get(selectedPosition).image});
                                AdManager.showAd(WallpaperViewActivity.this);
                                return true;
                            case R.id.menu_setas:
                                AdManager.showAd(WallpaperViewActivity.this);

                                SetAsTask asTask= new SetAsTask();

                                asTask.execute(new String[]{ApiConfig.imageBaseUrl + wallpapers.get(selectedPosition).image});
                                return true;
                            case R.id.menu_add_fav:
                                AdManager.showAd(WallpaperViewActivity.this);

                                // The pager index is used directly as an index into the stored
                                // favorites list. This works when the viewer was opened on that
                                // same list in the same order; an index past the end of the stored
                                // list throws IndexOutOfBoundsException.
                                int currentPosition = viewPager.getCurrentItem();

                                // Fetch the current list of items
                                ArrayList<Wallpaper> currentItems = favoriteStore.getItems(WallpaperViewActivity.this);

                                // A null list skips the removal and its toast, but the favorites
                                // screen is still reopened below.
                                if (currentItems != null) {
                                    // Remove the item at the specified position if it exists
                                    currentItems.remove(currentPosition);

                                    Toast.makeText(WallpaperViewActivity.this, "Removed from Collection", Toast.LENGTH_SHORT).show();

                                    // Save the updated list back
                                    favoriteStore.saveAll(WallpaperViewActivity.this, currentItems);
                                }

                                // After saving, the favorites screen is reopened at position 0 and
                                // this viewer is finished, since its pager still holds the old
                                // list.
                                Intent intent = new Intent(WallpaperViewActivity.this, FavScrollingActivity.class);
                                intent.putExtra("position",0);
                                // The static UserPrefs.context is assigned just before
                                // UserPrefs.getUserId() is called.
                                UserPrefs.context = WallpaperViewActivity.this;
                                intent.putExtra("userid", ""+ UserPrefs.getUserId());
                                startActivity(intent);

                                finish();
                                return true;
                            default:
                                return false;
                        }
                    }
                });
                //displaying the popup
                popup.show();
            }
        });

        // Close icon listener
        closeIcon.setOnClickListener(view -> {
            SplashActivity.disablefor1sec(closeIcon);
            onBackPressed();
        });

        // The transformer and the pager share WallpaperAdapter.selectedPreloader as their adapter,
        // so both see the same pages.
        pagerAdapter = new PageEffectTransformer(viewPager, WallpaperAdapter.selectedPreloader);
        viewPager.setAdapter(WallpaperAdapter.selectedPreloader);
        viewPager.setPageTransformer(false, pagerAdapter);
        // Keeps three pages on each side of the current one alive, so nearby images are not
        // rebuilt while swiping.
        viewPager.setOffscreenPageLimit(3);
        pagerAdapter.setEffectEnabled(true);

        // The change listener is registered only after this call, so the first page's header and
        // background are filled in by hand just below rather than by onPageSelected.
        viewPager.setCurrentItem(position);
        // Name and artist are joined with no separator; for example "Sunset" and "Ann" display as
        // "SunsetAnn".
        imageNameText.setText(wallpapers.get(position).name+""+wallpapers.get(position).artistName);
        downloadText.setText(""+wallpapers.get(position).downloadCount);

        // Glide loads the same full image into the background view behind the pager.
        com.bumptech.glide.Glide.with(this).asDrawable().load(ApiConfig.imageBaseUrl + wallpapers.get(position).image).into(backgroundImage);

        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Any exception here is swallowed, for example an index the adapter has but
                // wallpapers lacks; the header then keeps showing the previous page's text.
                try {
                    imageNameText.setText(wallpapers.get(position).name + "" + wallpapers.get(position).artistName);
                    // An ad is requested on every page change, in addition to the ads on each
                    // button tap.
                    AdManager.showAd(WallpaperViewActivity.this);
                    // The bottom bar, menu button and download views are made visible again on
                    // each selection, whatever state they were in before.
                    bottomLayout.setVisibility(View.VISIBLE);
                    menuIcon.setVisibility(View.VISIBLE);
                    downloadText.setVisibility(View.VISIBLE);
                    downloadIcon.setVisibility(View.VISIBLE);
                    downloadText.setText("" + wallpapers.get(position).downloadCount);

                    com.bumptech.glide.Glide.with(WallpaperViewActivity.this).asDrawable().load(ApiConfig.imageBaseUrl + wallpapers.get(position).image).into(backgroundImage);
                }catch (Exception e){

                }


            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        setAsIcon.setOnClickListener(view -> {
            SplashActivity.disablefor1sec(setAsIcon);
            AdManager.showAd(WallpaperViewActivity.this);


            // Toggles the option rows; a second tap hides them through the same path as tapping
            // the overlay.
            if (optionsVisible) {
                hideOptions();
            } else {
                // Show all options
                wallpaperLayout.setVisibility(View.VISIBLE);
                lockLayout.setVisibility(View.VISIBLE);
                bothLayout.setVisibility(View.VISIBLE);
                fabFrame.setVisibility(View.VISIBLE);

                // Both branches set the same setas drawable, so the icon looks the same whether
                // the options are open or closed.
                setAsIcon.setImageResource(R.drawable.setas);
                optionsVisible = true;
            }
        });

        // Initially hide options
        hideOptions();

// Set click listeners for the options
        wallpaperLayout.setOnClickListener(v -> {
            // The rows are hidden before the task starts, so they are already gone by the time the
            // chooser or the result toast appears.
            dismissOptions(WallpaperViewActivity.this);
            SplashActivity.disablefor1sec(wallpaperLayout);
            AdManager.showAd(WallpaperViewActivity.this);
            // Set as wallpaper through the system chooser
            SetAsTask asTask = new SetAsTask();
            // Hands the image to another app through the system chooser instead of applying it
            // directly.
            asTask.execute(new String[]{ApiConfig.imageBaseUrl + wallpapers.get(viewPager.getCurrentItem()).image});
        });

        lockLayout.setOnClickListener(v -> {
            dismissOptions(WallpaperViewActivity.this);
            SplashActivity.disablefor1sec(lockLayout);
            AdManager.showAd(WallpaperViewActivity.this);
            // Set lock screen wallpaper
            LockScreenTask lockTask = new LockScreenTask();
            // Applies the image to the lock screen only, through WallpaperManager.FLAG_LOCK.
            lockTask.execute(new String[]{ApiConfig.imageBaseUrl + wallpapers.get(viewPager.getCurrentItem()).image});
        });

        bothLayout.setOnClickListener(v -> {
            dismissOptions(WallpaperViewActivity.this);
            SplashActivity.disablefor1sec(bothLayout);
            AdManager.showAd(WallpaperViewActivity.this);
            // Set home and lock screen wallpaper
            HomeAndLockTask bothTask = new HomeAndLockTask();
            // Applies the image to the lock screen and then to the home screen, in two separate
            // WallpaperManager calls.
            bothTask.execute(new String[]{ApiConfig.imageBaseUrl + wallpapers.get(viewPager.getCurrentItem()).image});
        });

    }

    /**
     * Handles only request code 0, the code used by requestStoragePermission; all other codes go
     * to the superclass.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        if(requestCode==0)
        {
            // Exactly one permission is requested, so one granted entry is required; an empty
            // result array from a cancelled dialog falls into the denied branch.
            if (grantResults.length == 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // If request is cancelled, the result arrays are empty.

                Toast.makeText(this,"Storage Permission Granted",Toast.LENGTH_SHORT).show();

            } else {
                // permission denied; the viewer asks again the next time it is opened.
                Toast.makeText(this,"Storage permission required\nto save images & videos",Toast.LENGTH_SHORT).show();
            }

        }else
        {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }

    }

    /**
     * Checks the permission through the application context and requests it only when it is not
     * already granted.
     */
    public void checkStoragePermission()
    {
        int status= androidx.core.content.ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE);

        if(status!= PackageManager.PERMISSION_GRANTED)
        {
            requestStoragePermission();
        }

    }

    /**
     * INVISIBLE keeps the rows' layout space, so showing them again does not shift the surrounding
     * views.
     */
    public final void hideOptions() {
        wallpaperLayout.setVisibility(View.INVISIBLE);
        lockLayout.setVisibility(View.INVISIBLE);
        bothLayout.setVisibility(View.INVISIBLE);
        fabFrame.setVisibility(View.INVISIBLE);
        setAsIcon.setImageResource(R.drawable.setas);
        optionsVisible = false;
    }

    /**
     * Both branches send the same request with code 0; the rationale branch only adds an
     * explanatory toast.
     */
    public final void requestStoragePermission(){

        if ( androidx.core.app.ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)){

            androidx.core.app.ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 0);
            Toast.makeText(this,"Permission needed to save images and videos",Toast.LENGTH_SHORT).show();
        }
        else {
            androidx.core.app.ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 0);
        }
    }

    /**
     * Static helper that forwards to the given activity's hideOptions.
     */
    public static void dismissOptions(WallpaperViewActivity wallpaperViewActivity) {
        wallpaperViewActivity.hideOptions();
    }

    /**
     * Downloads the image, stores a copy in MediaStore, and offers it to other apps through
     * ACTION_ATTACH_DATA. As an inner class it keeps a reference to the activity until the task
     * finishes.
     */
    public class SetAsTask extends AsyncTask {

        @Override
        public void onPreExecute() {
            // Code to run on the UI thread before background execution begins
            // This is executed in the same thread calling execute()
            super.onPreExecute();
        }

        @Override
        public Object doInBackground(Object[] objects) {
            // Code to run on a worker thread
            // The parameters passed to execute() are received here
            String imageUrl = ((String[]) objects)[0];

            Bitmap bitmap = null;
            try{
                URL url = new URL(imageUrl);
                // Try-with-resources closes the stream; a bad URL or a network error is caught and
                // returns null. decodeStream also returns null for data it cannot decode.
                try (InputStream in = url.openStream()) { bitmap = BitmapFactory.decodeStream(in); }
            }catch (Exception e){
                e.printStackTrace();
            }
            return bitmap;
        }

        @Override
        public void onPostExecute(Object obj) {
            // Code to run on the UI thread after doInBackground() returns
            // The return value of doInBackground() is received here
            Bitmap bitmap = (Bitmap) obj;

            // insertImage returns a content URI string or null; a null bitmap short-circuits to
            // null, so both failures end in the same "Download Failed" toast.
            String path = bitmap == null ? null : MediaStore.Images.Media.insertImage(getContentResolver(),
                    bitmap, "", null);
            if (path == null) {
                Toast.makeText(WallpaperViewActivity.this, "Download Failed", Toast.LENGTH_SHORT).show();
                return;
            }
            Uri uri = Uri.parse(path);

            Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(uri, "image/jpg");
            intent.putExtra("mimeType", "image/jpg");
            // The chooser is started for a result with request code 200; the chosen app receives
            // read permission on the MediaStore URI.
            startActivityForResult(Intent.createChooser(intent, "Set As"), 200);
        }
    }

    /**
     * Downloads the image and applies it directly as the lock-screen wallpaper. onPostExecute uses
     * the API 24 setBitmap overload with flags.
     */
    public class LockScreenTask extends AsyncTask {

        @Override
        public void onPreExecute() {
            // Code to run on the UI thread before background execution begins
            // This is executed in the same thread calling execute()
            super.onPreExecute();
        }

        @Override
        public Object doInBackground(Object[] objects) {
            // Code to run on a worker thread
            // The parameters passed to execute() are received here
            String imageUrl = ((String[]) objects)[0];

            Bitmap bitmap = null;
            try{
                URL url = new URL(imageUrl);
                try (InputStream in = url.openStream()) { bitmap = BitmapFactory.decodeStream(in); }
            }catch (Exception e){
                e.printStackTrace();
            }
            return bitmap;
        }

        @TargetApi(Build.VERSION_CODES.N)
        @Override
        public void onPostExecute(Object obj) {
            // Code to run on the UI thread after doInBackground() returns
            // The return value of doInBackground() is received here
            Bitmap bitmap = (Bitmap) obj;
            if (bitmap == null) {
                Toast.makeText(getApplicationContext(),"Download Failed",Toast.LENGTH_SHORT).show();
                return;
            }

            // setThreadPolicy changes the policy of the calling thread, which here is the UI
            // thread, so the permit-all policy stays in effect there after this task ends.
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();

            StrictMode.setThreadPolicy(policy);

            WallpaperManager wallpaperManager = WallpaperManager.getInstance(getApplicationContext());

            try{

                // When the launcher reports a positive desired size, the downloaded bitmap goes
                // through AppUtils.overlayCentered together with a new bitmap of that size from
                // AppUtils.createArgbBitmap, and that result is applied. Otherwise the raw bitmap
                // is applied as is.
                if(wallpaperManager.getDesiredMinimumWidth()>0 && wallpaperManager.getDesiredMinimumHeight()>0) {
                    // do a centered overlay
                    Bitmap emptyBitmap = AppUtils.createArgbBitmap(wallpaperManager.getDesiredMinimumWidth(), wallpaperManager.getDesiredMinimumHeight());
                    bitmap = AppUtils.overlayCentered(emptyBitmap, bitmap);
                    // A null crop rectangle applies the whole bitmap; true allows backup;
                    // FLAG_LOCK limits the change to the lock screen.
                    wallpaperManager.setBitmap(bitmap, null, true, WallpaperManager.FLAG_LOCK);
                }else{
                    wallpaperManager.setBitmap(bitmap, null, true, WallpaperManager.FLAG_LOCK);
                }
            }catch (IOException e){
                e.printStackTrace();
                // On IOException the task returns silently, with neither a success nor a failure
                // toast.
                return;
            }

            Toast.makeText(getApplicationContext(),"Wallpaper Applied",Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Same flow as LockScreenTask, but it also sets the home-screen wallpaper after the lock
     * screen.
     */
    public class HomeAndLockTask extends AsyncTask {

        @Override
        public void onPreExecute() {
            // Code to run on the UI thread before background execution begins
            // This is executed in the same thread calling execute()
            super.onPreExecute();
        }

        @Override
        public Object doInBackground(Object[] objects) {
            // Code to run on a worker thread
            // The parameters passed to execute() are received here
            String imageUrl = ((String[]) objects)[0];

            Bitmap bitmap = null;
            try{
                URL url = new URL(imageUrl);
                try (InputStream in = url.openStream()) { bitmap = BitmapFactory.decodeStream(in); }
            }catch (Exception e){
                e.printStackTrace();
            }
            return bitmap;
        }

        @TargetApi(Build.VERSION_CODES.N)
        @Override
        public void onPostExecute(Object obj) {
            // Code to run on the UI thread after doInBackground() returns
            // The return value of doInBackground() is received here
            Bitmap bitmap = (Bitmap) obj;
            if (bitmap == null) {
                Toast.makeText(getApplicationContext(),"Download Failed",Toast.LENGTH_SHORT).show();
                return;
            }

            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();

            StrictMode.setThreadPolicy(policy);

            WallpaperManager wallpaperManager = WallpaperManager.getInstance(getApplicationContext());

            try{

                if(wallpaperManager.getDesiredMinimumWidth()>0 && wallpaperManager.getDesiredMinimumHeight()>0) {
                    // do a centered overlay
                    Bitmap emptyBitmap = AppUtils.createArgbBitmap(wallpaperManager.getDesiredMinimumWidth(), wallpaperManager.getDesiredMinimumHeight());
                    bitmap = AppUtils.overlayCentered(emptyBitmap, bitmap);
                    // The lock screen is set first with FLAG_LOCK; the single-argument overload on
                    // the next line then sets the home screen with the same bitmap.
                    wallpaperManager.setBitmap(bitmap, null, true, WallpaperManager.FLAG_LOCK);
                    wallpaperManager.setBitmap(bitmap);
                }else{
                    wallpaperManager.setBitmap(bitmap, null, true, WallpaperManager.FLAG_LOCK);
                    wallpaperManager.setBitmap(bitmap);
                }
            }catch (IOException e){
                e.printStackTrace();
                return;
            }

            Toast.makeText(getApplicationContext(),"Wallpaper Applied",Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Downloads the image, writes it at JPEG quality 100 to a fixed cache file, decodes that file
     * again, and passes the result to saveImage, which writes the public copy at quality 90.
     */
    public class DownloadTask extends AsyncTask {

        @Override
        public void onPreExecute() {
            // Code to run on the UI thread before background execution begins
            // This is executed in the same thread calling execute()
            super.onPreExecute();
        }

        @Override
        public Object doInBackground(Object[] objects) {
            // Code to run on a worker thread
            // The parameters passed to execute() are received here
            String imageUrl = ((String[]) objects)[0];

            Bitmap bitmap = null;
            try{
                URL url = new URL(imageUrl);
                try (InputStream in = url.openStream()) { bitmap = BitmapFactory.decodeStream(in); }
            }catch (Exception e){
                e.printStackTrace();
            }
            return bitmap;
        }

        @SuppressLint("WrongThread")
        @Override
        public void onPostExecute(Object obj) {
            // Code to run on the UI thread after doInBackground() returns
            // The return value of doInBackground() is received here
            Bitmap bitmap = (Bitmap) obj;
            if (bitmap == null) {
                Toast.makeText(WallpaperViewActivity.this, "Download Failed", Toast.LENGTH_SHORT).show();
                return;
            }

            File cachePath = getExternalCacheDir();

            // The file name is fixed, so each download overwrites the cache file left by the
            // previous one.
            File f = new File(cachePath,"toshare"+".jpg");
            try {
                FileOutputStream outputStream = new FileOutputStream(f);
                bitmap.compress(Bitmap.CompressFormat.JPEG,100,outputStream);
                outputStream.flush();
                outputStream.close();
            }catch (IOException ex){
                // A write failure is only logged; decodeFile on the next lines then returns null
                // or the previous download, and that result goes on to saveImage.
                Log.d("Exceptionforshare",""+ex);
            }

            String filepath1 = String.valueOf(f);
            Bitmap bitmap1 = BitmapFactory.decodeFile(filepath1);
            saveBitmap(WallpaperViewActivity.this,WallpaperViewActivity.this,bitmap1);
        }
    }

    /**
     * Downloads the image, inserts it into MediaStore, and opens a share chooser with the
     * resulting content URI as EXTRA_STREAM.
     */
    public class ShareTask extends AsyncTask {

        @Override
        public void onPreExecute() {
            // Code to run on the UI thread before background execution begins
            // This is executed in the same thread calling execute()
            super.onPreExecute();
        }

        @Override
        public Object doInBackground(Object[] objects) {
            // Code to run on a worker thread
            // The parameters passed to execute() are received here
            String imageUrl = ((String[]) objects)[0];

            Bitmap bitmap = null;
            try{
                URL url = new URL(imageUrl);
                try (InputStream in = url.openStream()) { bitmap = BitmapFactory.decodeStream(in); }
            }catch (Exception e){
                e.printStackTrace();
            }
            return bitmap;
        }

        @Override
        public void onPostExecute(Object obj) {
            // Code to run on the UI thread after doInBackground() returns
            // The return value of doInBackground() is received here
            Bitmap bitmap = (Bitmap) obj;

            String path = bitmap == null ? null : MediaStore.Images.Media.insertImage(getContentResolver(),
                    bitmap, "", null);
            // A failed download or a failed MediaStore insert both end here, before any share
            // chooser is opened.
            if (path == null) {
                Toast.makeText(WallpaperViewActivity.this, "Download Failed", Toast.LENGTH_SHORT).show();
                return;
            }

            Intent shareIntent = new Intent();
            shareIntent.setAction(Intent.ACTION_SEND);
            shareIntent.putExtra(Intent.EXTRA_STREAM,
                    Uri.parse(path));
            shareIntent.setType("image/*");
            startActivity(Intent.createChooser(shareIntent, "Share image via..."));
        }
    }

    /**
     * Static bridge: the first argument supplies the instance whose saveImage runs, and the second
     * is the context that saveImage uses for its toast.
     */
    public static void saveBitmap(WallpaperViewActivity wallpaperViewActivity, Activity hostActivity, Bitmap bitmap) {
        wallpaperViewActivity.saveImage(hostActivity,bitmap);
    }
    /**
     * Favorites match by id alone, so two entries with equal ids count as the same wallpaper even
     * if their other fields differ.
     */
    public boolean isSameWallpaper(Wallpaper w1, Wallpaper w2) {
        return w1.id == w2.id;
    }

    /**
     * Saves to a folder named after the app_name string under the external storage root. The file
     * is named Image-N.jpg, with N a random number from 0 to 9999.
     */
    public final void saveImage(Activity contexts, Bitmap finalBitmap) {

        String root = Environment.getExternalStorageDirectory().toString();
        File myDir = new File(root + "/" + getResources().getString(R.string.app_name) +"");
        // Creates missing parent folders; if the folder already exists this does nothing, and the
        // boolean result is not checked.
        myDir.mkdirs();
        Random generator = new Random();
        int n = 10000;
        n = generator.nextInt(n);
        String fname = "Image-"+ n +".jpg";
        File file = new File(myDir, fname);
        while (file.exists()) file = new File(myDir, "Image-"+ ++n +".jpg");
        try {

            final FileOutputStream fileOutputStream = new FileOutputStream(file);
            finalBitmap.compress(Bitmap.CompressFormat.JPEG, 90, fileOutputStream);
            // The toast is shown as soon as compress returns, before the stream is flushed and
            // closed, and regardless of compress's boolean result.
            Toast.makeText(contexts,"Image Saved to Gallery",Toast.LENGTH_SHORT).show();
            fileOutputStream.flush();
            fileOutputStream.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Linear scan of the stored favorites using isSameWallpaper; a null list counts as not in
     * favorites.
     */
    public boolean isInFavorites(Wallpaper wallpaper) {
        List<Wallpaper> items = favoriteStore.getItems(this);
        if (items != null) {
            for (Wallpaper w : items) {
                if (isSameWallpaper(w, wallpaper)) {
                    Log.d("Check",""+w);
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Posts the wallpaper id as a form field to ApiConfig.apiBaseUrl + "wallpaper_download_count"
     * through Volley. The reply is only logged, and downloadText on screen is not updated.
     */
    public void reportDownload(final String wallpaper_id) {

        // POST request (method 1)
        final StringRequest str = new StringRequest(Request.Method.POST, ApiConfig.apiBaseUrl + "wallpaper_download_count", new com.android.volley.Response.Listener() {

            @Override
            public void onResponse(Object responseObject) {
                String response = (String) responseObject;

                try {

                    Log.e("meessage",response);

                    // The reply is expected to be a JSON object containing a "video-status-image"
                    // object with a "message" string. Any other shape throws JSONException, which
                    // is ignored.
                    final JSONObject jObj = new JSONObject(response.toString());

                    JSONObject subObject = jObj.getJSONObject("video-status-image");

                    String receivedMessage = subObject.getString("message");

                    Log.e("meessage",receivedMessage);

                } catch (JSONException e) {

                }

            }

        }, new com.android.volley.Response.ErrorListener() {
            // Network and server errors are dropped, so a failed count never shows anything to the
            // user.
            @Override
            public void onErrorResponse(VolleyError error) {

            }

        }) {

            // Volley calls getParams to build the form-encoded body of the POST; the only field is
            // wallpaper_id.
            @Override
            public Map<String, String> getParams() throws com.android.volley.AuthFailureError {
                // Posting parameters
                Map<String, String> params = new HashMap<String, String>();
                params.put("wallpaper_id", wallpaper_id);

                return params;
            }

        };

        // Adding request to request queue
        AppController.getInstance().addToRequestQueue(str);
    }
}
