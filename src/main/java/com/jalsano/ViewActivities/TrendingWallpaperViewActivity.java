/*
 * Shows the shared trending wallpaper list in a full-screen pager, starting at the position passed
 * in the launching intent, and lets the user save, share, edit, favourite or apply the wallpaper
 * on screen. Every action reads the pager's current item, indexes the static
 * TrendingWallpaperAdapter.wallpapers list with it, shows an ad and builds the image address from
 * the image base URL and the wallpaper's image path. Each image action runs its own AsyncTask:
 * doInBackground fetches and decodes the bitmap off the main thread, and onPostExecute acts on it
 * back on the main thread. The set-as button toggles three option rows plus a dismiss frame, with
 * optionsVisible tracking that state. The download button also reports the download to the server
 * through a Volley POST.
 */
package com.jalsano.ViewActivities;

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
import android.os.Handler;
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

import app.text.Strings;
import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import app.core.AdManager;
import app.model.Wallpaper;
import app.core.transformers.PageEffectTransformer;
import app.util.ApiConfig;
import app.util.AppUtils;
import app.categories.TrendingWallpaperAdapter;
import app.favorites.StoryFavorites;

import com.jalsano.Activities.EditActivity;
import com.jalsano.Activities.HomeActivity;
import com.jalsano.Activities.ScrollingActivity;
import com.jalsano.Utilities.AppController;
import com.jalsano.hotsexybikinigirls.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

public class TrendingWallpaperViewActivity extends AppCompatActivity {
    public ImageView closeButton, backgroundImage, menuButton, downloadImage, setAsButton, editButton, downloadButton;
    public TextView imageNameText, downloadText;
    public LinearLayout bottomLayout, layoutWallpaper, layoutLock, layoutBoth;
    /**
     * Index into TrendingWallpaperAdapter.wallpapers taken from the intent extra. It is used only
     * for the first page and for the header text shown before any page change.
     */
    public int clickedPosition;
    public ViewPager viewPager;
    public PageEffectTransformer viewPagerHelper;
    public StoryFavorites collectionStore;
    public FrameLayout fabFrame;
    /**
     * True while the three set-as option rows and fabFrame are shown. The set-as button sets it
     * and hideOptions clears it, so the same button opens and closes the options.
     */
    public boolean optionsVisible = false;

    @Override
    public void onBackPressed() {
        HomeActivity.isFirstLoad = false;
        super.onBackPressed();
        // finish() after the default back handling makes sure the activity closes even if
        // super.onBackPressed() did not end it.
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallpaper_view_trending);

        downloadImage = (ImageView)findViewById(R.id.downloadiv);
        viewPager = (ViewPager)findViewById(R.id.viewPager1);
        setAsButton = (ImageView)findViewById(R.id.setaswallpaper);
        editButton = (ImageView)findViewById(R.id.editwallpaper);
        imageNameText = (TextView)findViewById(R.id.imagenametv);
        downloadText = (TextView)findViewById(R.id.downloadtv);
        downloadButton = (ImageView)findViewById(R.id.downloadwallpaper);
        closeButton = (ImageView)findViewById(R.id.closeiv);
        menuButton = (ImageView)findViewById(R.id.menuiv);
        backgroundImage = (ImageView)findViewById(R.id.bgimageiv);
        bottomLayout = (LinearLayout)findViewById(R.id.bottomll);
        RelativeLayout ll = (RelativeLayout)findViewById(R.id.toprl);
        ImageView blurbgiv = (ImageView)findViewById(R.id.blurbgiv);

        // An alpha of 200 out of 255 leaves the blur background about 78% opaque, so the pager
        // content shows through slightly.
        blurbgiv.getBackground().setAlpha(200);

        layoutWallpaper = findViewById(R.id.layoutwallpaper);
        layoutLock = findViewById(R.id.layoutlock);
        layoutBoth = findViewById(R.id.layoutboth);
        fabFrame = findViewById(R.id.fabFrame);

        // The permission request is asynchronous, so setup carries on at once. The answer arrives
        // later in onRequestPermissionsResult under request code 0.
        checkStoragePermission();
        // Defaults to 0 when the extra is missing. The value must be a valid index into
        // TrendingWallpaperAdapter.wallpapers, or the get calls further down throw.
        clickedPosition = getIntent().getIntExtra("position",0);

        collectionStore= new StoryFavorites();

        Log.e("clickedposIN",""+clickedPosition);

        // Tapping the frame shown behind the set-as options closes them, the same as pressing the
        // set-as button a second time.
        fabFrame.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TrendingWallpaperViewActivity.dismissOptions(TrendingWallpaperViewActivity.this);
            }
        });

        // Unlike the popup menu's download entry, this button also reports the download to the
        // server before the image is fetched and saved.
        downloadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AdManager.showAd(TrendingWallpaperViewActivity.this);
                int pos = viewPager.getCurrentItem();
                Log.e("Downloadd",ApiConfig.imageBaseUrl+TrendingWallpaperAdapter.wallpapers.get(pos).image);
                sendDownloadCount(""+TrendingWallpaperAdapter.wallpapers.get(pos).id);
                // CacheImageTask runs asynchronously. The Toast and the saved file appear only
                // after the fetch finishes, even if the user has already swiped to another page.
                new CacheImageTask().execute(Strings.joinPath(new StringBuilder().append(ApiConfig.imageBaseUrl), TrendingWallpaperAdapter.wallpapers.get(pos).image));

            }
        });


        // No download happens here. EditActivity receives only the remote address, built by plain
        // concatenation rather than Strings.joinPath.
        editButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AdManager.showAd(TrendingWallpaperViewActivity.this);
                int pos = viewPager.getCurrentItem();
                Intent myIntent = new Intent(TrendingWallpaperViewActivity.this, EditActivity.class);
                // Then only pass the image uri in extra and open in edit menu
                myIntent.putExtra("FINAL_URI", ApiConfig.imageBaseUrl+TrendingWallpaperAdapter.wallpapers.get(pos).image);

                TrendingWallpaperViewActivity.this.startActivity(myIntent);
            }
        });

        menuButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AdManager.showAd(TrendingWallpaperViewActivity.this);
                // A new popup is built and inflated on every tap, anchored to the menu icon.
                PopupMenu popupMenu = new PopupMenu(TrendingWallpaperViewActivity.this,menuButton);
                popupMenu.inflate(R.menu.popupmenu);
                popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        // Each case reads the pager position when the menu item is picked, so the
                        // page showing at that moment decides which wallpaper is used.
                        switch (item.getItemId()) {
                            case R.id.menu_share:
                                int pos = viewPager.getCurrentItem();
                                AdManager.showAd(TrendingWallpaperViewActivity.this);
                                new ShareImageTask().execute(Strings.joinPath(new StringBuilder().append(ApiConfig.imageBaseUrl), TrendingWallpaperAdapter.wallpapers.get(pos).image));
                                return true;
                            case R.id.menu_setas:
                                int pos1 = viewPager.getCurrentItem();
                                AdManager.showAd(TrendingWallpaperViewActivity.this);
                                new SetAsTask().execute(Strings.joinPath(new StringBuilder().append(ApiConfig.imageBaseUrl), TrendingWallpaperAdapter.wallpapers.get(pos1).image));
                                return true;
                            case R.id.menu_download:
                                int pos2 = viewPager.getCurrentItem();
                                AdManager.showAd(TrendingWallpaperViewActivity.this);
                                Log.e("Downloadd",ApiConfig.imageBaseUrl+TrendingWallpaperAdapter.wallpapers.get(pos2).image);
                                new CacheImageTask().execute(Strings.joinPath(new StringBuilder().append(ApiConfig.imageBaseUrl), TrendingWallpaperAdapter.wallpapers.get(pos2).image));
                                return true;
                            case R.id.menu_add_fav:
                                int pos3 = viewPager.getCurrentItem();
                                AdManager.showAd(TrendingWallpaperViewActivity.this);
                                String url = ApiConfig.imageBaseUrl+TrendingWallpaperAdapter.wallpapers.get(pos3).image;
                                // Favourites are matched by id through isInCollection. An item
                                // already stored only produces a Toast and is not added twice.
                                if (!isInCollection(TrendingWallpaperAdapter.wallpapers.get(pos3))){
                                    collectionStore.addItem(TrendingWallpaperViewActivity.this, TrendingWallpaperAdapter.wallpapers.get(pos3));
                                }else {
                                    Toast.makeText(TrendingWallpaperViewActivity.this, "Already Added in Collection", Toast.LENGTH_SHORT).show();
                                }
                                return true;

                            default: return false;
                        }
                    }
                });
                popupMenu.show();

            }
        });

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TrendingWallpaperViewActivity.this.onBackPressed();
            }
        });

        // The pager and the page effect share the static preloader adapter. Every handler here
        // indexes TrendingWallpaperAdapter.wallpapers with the pager position, so the adapter's
        // pages and that list must stay in the same order.
        viewPagerHelper = new PageEffectTransformer(viewPager, TrendingWallpaperAdapter.preloader);
        viewPager.setAdapter(TrendingWallpaperAdapter.preloader);
        viewPager.setPageTransformer(false,viewPagerHelper);
        // Keeps up to three pages on each side of the current one alive, so as many as seven pages
        // can be held at once.
        viewPager.setOffscreenPageLimit(3);
        viewPagerHelper.setEffectEnabled(true);

imageNameText.setOnClickListener(new View.OnClickListener() {
    @Override
    public void onClick(View view) {
        // Opens the artist's page for the wallpaper on screen, passing the user id converted to a
        // String extra.
        Wallpaper wallpaper= TrendingWallpaperAdapter.wallpapers.get(viewPager.getCurrentItem());
        AdManager.showAd(TrendingWallpaperViewActivity.this);
        Intent intent = new Intent(TrendingWallpaperViewActivity.this, ScrollingActivity.class);
        intent.putExtra("artistname",wallpaper.artistName);
        intent.putExtra("userid", ""+wallpaper.userId);
        TrendingWallpaperViewActivity.this.startActivity(intent);

    }
});




        // The jump to the clicked page happens before the page-change listener is registered
        // below, so onPageSelected does not fire for it. The header text and background are
        // therefore set by hand right after.
        viewPager.setCurrentItem(clickedPosition);

        // Runs again 100 ms later to repeat the header update and to load the blurred background.
        // On first open, the background image is loaded only by this delayed run.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                String url = Strings.joinPath(new StringBuilder().append(ApiConfig.imageBaseUrl), TrendingWallpaperAdapter.wallpapers.get(clickedPosition).image);
                imageNameText.setText(TrendingWallpaperAdapter.wallpapers.get(clickedPosition).name + "" + TrendingWallpaperAdapter.wallpapers.get(clickedPosition).artistName);
                downloadText.setText("" + TrendingWallpaperAdapter.wallpapers.get(clickedPosition).downloadCount);
                com.bumptech.glide.Glide.with(TrendingWallpaperViewActivity.this).asDrawable().load(url).into(backgroundImage);
            }
        }, 100);
        // The header and count are also set at once so they are not blank during the 100 ms before
        // the delayed run.
        imageNameText.setText(TrendingWallpaperAdapter.wallpapers.get(clickedPosition).name + "" + TrendingWallpaperAdapter.wallpapers.get(clickedPosition).artistName);
        downloadText.setText("" + TrendingWallpaperAdapter.wallpapers.get(clickedPosition).downloadCount);
        // From now on each page change reloads the background through Glide, rewrites the name and
        // download count for that position and re-shows the bottom controls.
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                String url = Strings.joinPath(new StringBuilder().append(ApiConfig.imageBaseUrl), TrendingWallpaperAdapter.wallpapers.get(position).image);
                com.bumptech.glide.Glide.with(TrendingWallpaperViewActivity.this).asDrawable().load(url).into(backgroundImage);

                imageNameText.setText(TrendingWallpaperAdapter.wallpapers.get(position).name + "" + TrendingWallpaperAdapter.wallpapers.get(position).artistName);
                downloadText.setText("" + TrendingWallpaperAdapter.wallpapers.get(position).downloadCount);
                // Whatever their visibility before, the bottom bar, menu icon and download count
                // are made visible again on every page change.
                bottomLayout.setVisibility(View.VISIBLE);
                menuButton.setVisibility(View.VISIBLE);
                downloadText.setVisibility(View.VISIBLE);
                downloadImage.setVisibility(View.VISIBLE);
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {


            }

            @Override
            public void onPageScrollStateChanged(int state) {
                Log.e("StateChanged",""+state);

            }
        });

        setAsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               AdManager.showAd(TrendingWallpaperViewActivity.this);
                // Acts as a toggle. A second tap while the options are open hides them through
                // hideOptions instead of showing them again.
                if (optionsVisible) {
                    hideOptions();
                } else {
                layoutWallpaper.setVisibility(View.VISIBLE);
                layoutLock.setVisibility(View.VISIBLE);
                layoutBoth.setVisibility(View.VISIBLE);
                fabFrame.setVisibility(View.VISIBLE);
                // Both branches set the same icon, so the button's look does not reflect whether
                // the options are open.
                setAsButton.setImageResource(R.drawable.setas);
                optionsVisible = true;
            }
            }
        });

        // Called once setup is done so the options start hidden and optionsVisible starts false,
        // whatever visibility the layout file gives them.
        hideOptions();

        // The first option row hands the image to the system "Set As" chooser through SetAsTask
        // rather than applying it directly. It closes the options before the fetch starts.
        layoutWallpaper.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideOptions();
                AdManager.showAd(TrendingWallpaperViewActivity.this);
                new SetAsTask().execute(Strings.joinPath(new StringBuilder().append(ApiConfig.imageBaseUrl), TrendingWallpaperAdapter.wallpapers.get(viewPager.getCurrentItem()).image));
            }
        });

        // The lock option applies the image to the lock screen only, through SetWallpaperTask.
        layoutLock.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideOptions();
                AdManager.showAd(TrendingWallpaperViewActivity.this);
                new SetWallpaperTask().execute(Strings.joinPath(new StringBuilder().append(ApiConfig.imageBaseUrl), TrendingWallpaperAdapter.wallpapers.get(viewPager.getCurrentItem()).image));
            }
        });

        // The "both" option applies the image to the home screen and then the lock screen, through
        // SetWallpaperBothTask.
        layoutBoth.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                hideOptions();
                AdManager.showAd(TrendingWallpaperViewActivity.this);
                new SetWallpaperBothTask().execute(Strings.joinPath(new StringBuilder().append(ApiConfig.imageBaseUrl), TrendingWallpaperAdapter.wallpapers.get(viewPager.getCurrentItem()).image));

            }
        });

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Request code 0 is the code requestStoragePermission uses. Any other code goes to the
        // default handling.
        switch (requestCode){
            case 0:
                // Exactly one permission is requested, so success means a single granted result.
                // An empty result array, as on a cancelled request, falls to the "required"
                // message.
                if (grantResults.length ==1 && grantResults[0] == PackageManager.PERMISSION_GRANTED){
                    Toast.makeText(this,"Storage Permission Granted", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(this,"Storage permission required\nto save images & videos", Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
        }
    }

    public void checkStoragePermission(){
        // Does nothing when storage write permission is already granted. Otherwise it asks for it
        // through requestStoragePermission.
        if(androidx.core.content.ContextCompat.checkSelfPermission(getApplicationContext(), "android.permission.WRITE_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED){
            requestStoragePermission();
        }
    }
/**
 * Uses INVISIBLE rather than GONE, so the hidden rows keep their layout space. It also resets the
 * toggle flag, so the next set-as tap opens the options.
 */
public final void hideOptions() {
    layoutWallpaper.setVisibility(View.INVISIBLE);
    layoutLock.setVisibility(View.INVISIBLE);
    layoutBoth.setVisibility(View.INVISIBLE);
    fabFrame.setVisibility(View.INVISIBLE);
    setAsButton.setImageResource(R.drawable.setas);
    optionsVisible = false;
}
    public final void requestStoragePermission(){
        // Both branches make the same request. When the system says a rationale should be shown, a
        // Toast explaining why is added.
        if(androidx.core.app.ActivityCompat.shouldShowRequestPermissionRationale(this,"android.permission.WRITE_EXTERNAL_STORAGE")){
            androidx.core.app.ActivityCompat.requestPermissions(this,new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, 0);
            Toast.makeText(this,"Permission needed to save images and videos", Toast.LENGTH_SHORT).show();
        }
        else{
            androidx.core.app.ActivityCompat.requestPermissions(this,new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, 0);
        }
    }

    public boolean isSameItem(Wallpaper item1, Wallpaper item2) {
        // Two wallpapers count as the same when their ids are equal, whatever their names or
        // images.
        return item1.id == item2.id;
    }

    public boolean isInCollection(Wallpaper model){
        boolean exist = false;
        // A null stored list is treated as empty, so the result is false. The loop stops at the
        // first match.
        List<Wallpaper> collectionModels = collectionStore.getItems(this);
        if(collectionModels!=null) {
            for (Wallpaper item : collectionModels) {
                if (isSameItem(item, model)) {
                    exist = true;
                    Log.d("Check", "" + item);
                    break;
                }
            }
        }
        return exist;
    }

    /**
     * A static wrapper around hideOptions, called from the fabFrame click listener with the
     * activity instance.
     */
    public static void dismissOptions(TrendingWallpaperViewActivity trendingWallpaperViewActivity) {

        trendingWallpaperViewActivity.hideOptions();
    }

    /**
     * Downloads the image and applies it to the lock screen only.
     */
    public class SetWallpaperTask extends AsyncTask {

        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        public Object doInBackground(Object[] params) {
            // The single execute argument must be the image URL String. A different type throws
            // ClassCastException here, outside the try.
            String url = (String) params[0];
            Bitmap bitmap = null;

            try {
                URL thumb_u = new URL(url);
                // Any failure while building the URL, opening the stream or decoding is caught and
                // leaves bitmap null. BitmapFactory also returns null for data it cannot decode,
                // so onPostExecute sees null in every failure case.
                try (InputStream in = thumb_u.openStream()) { bitmap = BitmapFactory.decodeStream(in); }
            }catch(Exception e){
                e.printStackTrace();
            }
            return bitmap;
        }

        /**
         * The four-argument setBitmap with a which-flag is an API 24 method. This annotation only
         * silences lint for it and adds no runtime version check.
         */
        @TargetApi(Build.VERSION_CODES.N)
        @Override
        public void onPostExecute(Object result) {

            Bitmap bitmap = (Bitmap) result;
            if (bitmap == null) {
                Toast.makeText(getApplicationContext(), "Download Failed", Toast.LENGTH_SHORT).show();
                return;
            }
            // Switches off StrictMode checks for the main thread before setBitmap runs here in
            // onPostExecute.
            StrictMode.ThreadPolicy threadPolicy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(threadPolicy);
            WallpaperManager wpm = WallpaperManager.getInstance(getApplicationContext());
            try {
                // When the manager reports no desired minimum size (zero or negative), the bitmap
                // is applied as decoded. Otherwise it is combined through AppUtils with a new
                // bitmap of the desired minimum width and height, and that result is applied.
                if (wpm.getDesiredMinimumWidth() <= 0 || wpm.getDesiredMinimumHeight() <= 0)
                    wpm.setBitmap(bitmap, null, true, WallpaperManager.FLAG_LOCK);
                else
                {
                    Bitmap dispBmp = AppUtils.createArgbBitmap(
                            wpm.getDesiredMinimumWidth(), wpm.getDesiredMinimumHeight());
                    bitmap = AppUtils.overlayCentered(dispBmp, bitmap);
                    wpm.setBitmap(bitmap, null, true, WallpaperManager.FLAG_LOCK);
                }
            }
            catch (IOException io) {
                io.printStackTrace();
                return;
            }
            Toast.makeText(getApplicationContext(), "Wallpaper Applied", Toast.LENGTH_SHORT).show();
        }
    }
    /**
     * Same fetch as SetWallpaperTask, but the result is applied to both the home screen and the
     * lock screen.
     */
    public class SetWallpaperBothTask extends AsyncTask {

        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        public Object doInBackground(Object[] params) {
            String url = (String) params[0];
            Bitmap bitmap = null;

            try {
                URL thumb_u = new URL(url);
                try (InputStream in = thumb_u.openStream()) { bitmap = BitmapFactory.decodeStream(in); }
            }catch(Exception e){
                e.printStackTrace();
            }
            return bitmap;
        }

        @TargetApi(Build.VERSION_CODES.N)
        @Override
        public void onPostExecute(Object result) {

            Bitmap bitmap = (Bitmap) result;
            if (bitmap == null) {
                Toast.makeText(getApplicationContext(), "Download Failed", Toast.LENGTH_SHORT).show();
                return;
            }
            StrictMode.ThreadPolicy threadPolicy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(threadPolicy);
            WallpaperManager wpm = WallpaperManager.getInstance(getApplicationContext());
            try {
                if (wpm.getDesiredMinimumWidth() <= 0 || wpm.getDesiredMinimumHeight() <= 0) {
                    // The one-argument call sets the system wallpaper. The FLAG_LOCK call that
                    // follows gives the lock screen the same bitmap.
                    wpm.setBitmap(bitmap);
                    wpm.setBitmap(bitmap, null, true, WallpaperManager.FLAG_LOCK);
                }
                else
                {
                    Bitmap dispBmp = AppUtils.createArgbBitmap(
                            wpm.getDesiredMinimumWidth(), wpm.getDesiredMinimumHeight());
                    bitmap = AppUtils.overlayCentered(dispBmp, bitmap);
                    wpm.setBitmap(bitmap);
                    wpm.setBitmap(bitmap, null, true, WallpaperManager.FLAG_LOCK);
                }
            }
            catch (IOException io) {
                io.printStackTrace();
                return;
            }
            Toast.makeText(getApplicationContext(), "Wallpaper Applied", Toast.LENGTH_SHORT).show();
        }
    }
    /**
     * Fetches the image, stores it in MediaStore and offers it to other apps through the system
     * "Set As" chooser.
     */
    public class SetAsTask extends AsyncTask {

        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        public Object doInBackground(Object[] params) {
            String url = (String) params[0];
            Bitmap bitmap = null;

            try {
                URL thumb_u = new URL(url);
                try (InputStream in = thumb_u.openStream()) { bitmap = BitmapFactory.decodeStream(in); }
            }catch(Exception e){
                e.printStackTrace();
            }
            return bitmap;
        }

        @TargetApi(Build.VERSION_CODES.N)
        @Override
        public void onPostExecute(Object result) {

            Bitmap bitmap = (Bitmap) result;

            // The null check on the bitmap comes first, so a failed download and a failed
            // MediaStore insert, which returns null, both end in the same "Download Failed" Toast.
            String bitmapPath = bitmap == null ? null : MediaStore.Images.Media.insertImage(getContentResolver(), bitmap, "", null);
            if (bitmapPath == null) {
                Toast.makeText(TrendingWallpaperViewActivity.this, "Download Failed", Toast.LENGTH_SHORT).show();
                return;
            }
            Uri uri = Uri.parse(bitmapPath);

            Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
            // The read grant lets the app chosen in the chooser open the content URI returned by
            // MediaStore.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(uri, "image/jpg");
            intent.putExtra("mimeType", "image/jpg");
            // The chooser is started for a result with request code 200.
            startActivityForResult(Intent.createChooser(intent, "Set As"), 200);
        }
    }

    /**
     * Fetches the image, writes it as a quality-100 JPEG to the app's external cache, decodes that
     * file again and hands the decoded bitmap to saveImage. saveImage writes the public copy.
     */
    public class CacheImageTask extends AsyncTask {

        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        public Object doInBackground(Object[] objects) {

            String url = (String) objects[0];
            Bitmap bitmap = null;

            try {
                URL thumb_u = new URL(url);
                try (InputStream in = thumb_u.openStream()) { bitmap = BitmapFactory.decodeStream(in); }
            }catch(Exception e){
                e.printStackTrace();
            }
            return bitmap;
        }
        @SuppressLint("WrongThread")
        @Override
        public void onPostExecute(Object b) {

            // A fixed file name means each download overwrites the previously cached image, so the
            // cache holds only one such file.
            File path = new File(getExternalCacheDir(), "toshare.jpg");
            Bitmap bitmap = (Bitmap) b;
            if (bitmap == null) {
                Toast.makeText(TrendingWallpaperViewActivity.this, "Download Failed", Toast.LENGTH_SHORT).show();
                return;
            }
            FileOutputStream fileOutputStream = null;
            try {
                fileOutputStream = new FileOutputStream(path);
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream);
                fileOutputStream.flush();
                fileOutputStream.close();
            } catch (IOException e) {
                // A write failure is only logged. The code then still tries to decode whatever is
                // at the cached path.
                Log.d("Exceptionforshare",""+e);
            }
            Bitmap icon = BitmapFactory.decodeFile(String.valueOf(path));
            saveImageFrom(TrendingWallpaperViewActivity.this,TrendingWallpaperViewActivity.this,icon);
        }
    }
    /**
     * A static bridge that calls saveImage on the given activity, with the second argument used as
     * the context for the Toast.
     */
    public static void saveImageFrom(TrendingWallpaperViewActivity activity, Activity s,Bitmap bitmapImage ) {
        activity.saveImage(s,bitmapImage);
    }

    public final void saveImage(Activity activity, Bitmap finalBitmap) {
        String root = Environment.getExternalStorageDirectory().toString();
        // The folder under external storage is named after the app_name string. mkdirs does
        // nothing when the folder already exists.
        File myDir = new File(root + "/" + getResources().getString(R.string.app_name) + "");
        myDir.mkdirs();
        Random generator = new Random();
        int n = 10000;
        // Picks a starting number from 0 to 9999. If that name is taken, the loop below counts
        // upward; for example, if Image-42.jpg exists, Image-43.jpg is tried next, so numbers can
        // go past 9999.
        n = generator.nextInt(n);
        String fname = "Image-" + n + ".jpg";
        File file = new File(myDir, fname);
        while (file.exists()) file = new File(myDir, "Image-" + ++n + ".jpg");
        try {
            FileOutputStream out = new FileOutputStream(file);
            // The public copy is written at JPEG quality 90, below the quality 100 used for the
            // cached copy.
            finalBitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            Toast.makeText(activity, "Image Saved to Gallery", Toast.LENGTH_SHORT).show();
            out.flush();
            out.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Fetches the image, stores it in MediaStore and opens a share chooser with the resulting
     * content URI.
     */
    public class ShareImageTask extends AsyncTask {

        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        public Object doInBackground(Object[] params) {
            String url = (String) params[0];
            Bitmap bitmap = null;

            try {
                URL thumb_u = new URL(url);
                try (InputStream in = thumb_u.openStream()) { bitmap = BitmapFactory.decodeStream(in); }
            }catch(Exception e){
                e.printStackTrace();
            }
            return bitmap;
        }

        @Override
        public void onPostExecute(Object result) {

            Bitmap bitmap = (Bitmap) result;

            // As in SetAsTask, a null bitmap skips the insert, so download and insert failures
            // both lead to one "Download Failed" Toast.
            String bitmapPath = bitmap == null ? null : MediaStore.Images.Media.insertImage(getContentResolver(), bitmap, "", null);
            if (bitmapPath == null) {
                Toast.makeText(TrendingWallpaperViewActivity.this, "Download Failed", Toast.LENGTH_SHORT).show();
                return;
            }
            Uri bitmapUri = Uri.parse(bitmapPath);
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.putExtra(Intent.EXTRA_STREAM, bitmapUri);
            intent.setType("image/*");
            startActivity(Intent.createChooser(intent, "Share image via..."));

        }
    }


    /**
     * Posts the wallpaper id to the wallpaper_download_count endpoint under apiBaseUrl. The
     * download count shown on screen is not changed by this call.
     */
    public void sendDownloadCount(final String wallpaperId) {
        StringRequest request = new StringRequest(Request.Method.POST, Strings.joinPaths(new StringBuilder(), ApiConfig.apiBaseUrl, "wallpaper_download_count"), new com.android.volley.Response.Listener() {
            @Override
            public void onResponse(Object response) {
                String response1 = (String) response;
                try {
                    JSONObject rootJsonObject = new JSONObject(response1.toString());
                    // Expects a "video-status-image" object with a "message" string and only logs
                    // that message. A missing key or malformed JSON is caught and ignored.
                    JSONObject videoStatusImage = rootJsonObject.getJSONObject("video-status-image");
                    Log.e("meessage",videoStatusImage.getString("message"));

                }catch (JSONException excep_me){

                }

            }
        }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        })
        {
            @Override
            public Map<String, String> getParams() throws com.android.volley.AuthFailureError {
                Map<String,String> params=new HashMap<>();
                params.put("wallpaper_id",wallpaperId);
                return params;
            }
        };
        // Queued on the app-wide request queue from AppController. The request runs asynchronously
        // and its callbacks come later.
        AppController.getInstance().addToRequestQueue(request);

    }
}
