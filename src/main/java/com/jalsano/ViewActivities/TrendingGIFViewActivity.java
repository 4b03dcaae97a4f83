/*
 * Shows the shared GIF list GifAdapter2.gifs in a swipeable pager backed by GifAdapter2.preloader,
 * starting at the page given by the "position" extra. Every button and popup-menu action reads
 * viewPager.getCurrentItem() and uses that index into the same list. The actions toggle the item
 * in the LiveWallFavorites store, download its bytes with DownloadGifTask and write them through
 * saveGifToGallery, fetch it into a temp file in Downloads and share it through FileProvider, or
 * fetch it into a temp file, store that path under "filepath" and open the system live wallpaper
 * screen for AleaService. Network work runs in AsyncTask.doInBackground off the main thread, and
 * results return on the main thread in onPostExecute. Storage permission is requested at start
 * with request code 0 and answered in onRequestPermissionsResult.
 */
package com.jalsano.ViewActivities;

import android.Manifest;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;
import androidx.viewpager.widget.ViewPager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.PopupMenu;

import com.bumptech.glide.Glide;
import app.core.AdManager;
import app.categories.GifAdapter2;
import app.model.GifItem;
import app.favorites.LiveWallFavorites;
import app.util.ApiConfig;
import app.core.transformers.PageEffectTransformer;

import com.jalsano.Activities.HomeActivity;
import com.jalsano.Activities.SplashActivity;
import com.jalsano.Utilities.AleaService;
import com.jalsano.hotsexybikinigirls.R;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class TrendingGIFViewActivity extends AppCompatActivity {

    /**
     * Store that backs both the favorite toggle and isFavorite; every lookup reads the full list
     * from it again.
     */
    public LiveWallFavorites favoriteStore;
    public ImageView favoriteButton,gifDownloadButton;
    /**
     * Editor kept from onCreate so SetWallpaperTask.onPostExecute can save the temp file path
     * without opening the preferences again.
     */
    public SharedPreferences.Editor prefsEditor;

    public ViewPager viewPager;
    public ImageView setWallpaperButton, closeButton, menuButton, downloadButton;
    public ImageView backgroundImage;
    public TextView nameText, downloadText;
    public LinearLayout bottomLayout;
    /**
     * Must be a valid index into GifAdapter2.gifs, because onCreate reads that list at this index
     * right after setting the pager.
     */
    public int initialPosition;
    public PageEffectTransformer pageListener;

    /**
     * Holds only the most recently started download; earlier tasks keep running and still save
     * their own result.
     */
    public DownloadGifTask downloadTask;
    /**
     * Written on each download tap, but each task works from the URL passed to execute() rather
     * than this field.
     */
    public String downloadUrl;
    public String imageName;
    public SharedPreferences prefs;

    @Override
    public void onBackPressed() {
        // Sets the static flag on HomeActivity before the back navigation runs.
        HomeActivity.isFirstLoad = false;
        super.onBackPressed();
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gif_view);

        downloadButton = findViewById(R.id.downloadiv);
        favoriteStore = new LiveWallFavorites();

        // Private preferences file "my_prefs"; the editor created from it is what SetWallpaperTask
        // writes the file path through.
        prefs = getSharedPreferences("my_prefs",MODE_PRIVATE);
        prefsEditor=prefs.edit();

        // Only asks for the permission and does not wait for it; onCreate carries on at once, and
        // the answer arrives later in onRequestPermissionsResult.
        checkStoragePermission();

        // Falls back to page 0 when the launching intent carries no "position" extra.
        initialPosition = getIntent().getIntExtra("position", 0);


        viewPager = (ViewPager) findViewById(R.id.viewPager1);
        setWallpaperButton =  findViewById(R.id.setaswallpaper);
        closeButton =  findViewById(R.id.closeiv);
        menuButton = findViewById(R.id.menuiv);

        backgroundImage =  findViewById(R.id.bgimageiv);
        nameText =  findViewById(R.id.imagenametv);
        downloadText = findViewById(R.id.downloadtv);
        bottomLayout = findViewById(R.id.bottomll);
        RelativeLayout toprl=findViewById(R.id.toprl);
        favoriteButton=findViewById(R.id.favoriteiv);

        gifDownloadButton =findViewById(R.id.gifdownloadiv);
        gifDownloadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Toast.makeText(TrendingGIFViewActivity.this,"Downloading ...",Toast.LENGTH_SHORT).show();

                SplashActivity.disablefor1sec(gifDownloadButton);
                AdManager.showAd(TrendingGIFViewActivity.this);
                // The page is read at tap time, so the download is always for whichever GIF is on
                // screen.
                int position = viewPager.getCurrentItem();

                String s = ApiConfig.baseUrl + GifAdapter2.gifs.get(position).image;
                // Only spaces are encoded; for example an image path "gifs/a b.gif" becomes
                // ".../gifs/a%20b.gif", and any other character is passed through as it is.
                s = s.replace(" ", "%20");
                downloadUrl = s;
                imageName = GifAdapter2.gifs.get(position).name;
                final String name = imageName;
                           // The URL is passed to the task and the name kept here, so a second tap
                           // before this task finishes does not change what this one saves.
                           downloadTask = new DownloadGifTask(){
                               @Override
                               public void onPostExecute(Object o) {
                                   // doInBackground returns null when the fetch fails, so
                                   // byteArrayOutputStream can be null here; saveGifToGallery then
                                   // tells the user the save failed.
                                   ByteArrayOutputStream byteArrayOutputStream = (ByteArrayOutputStream) o;
                                   super.onPostExecute(byteArrayOutputStream);
                                   saveGifFromActivity(TrendingGIFViewActivity.this, byteArrayOutputStream, name);

                               }

                           };
                // execute() runs doInBackground on a worker thread, and the overridden
                // onPostExecute then runs on the main thread, where Toast and the content resolver
                // can be used.
                downloadTask.execute(s);

            }
        });
        favoriteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                AdManager.showAd(TrendingGIFViewActivity.this);
                SplashActivity.disablefor1sec(favoriteButton);
                int position = viewPager.getCurrentItem();

                int index;
                // When the current GIF is already stored, the code finds its index by id and
                // removes it; otherwise it adds it. The icon is switched before the store is
                // changed in both branches.
                if (isFavorite(GifAdapter2.gifs.get(position)))
                {
                    GifItem item = GifAdapter2.gifs.get(position);
                    ArrayList<GifItem> items = favoriteStore.getItems(TrendingGIFViewActivity.this);
                    // stays -1 when the item is not found in the stored list
                    index = -1;
                    // Linear scan that stops at the first stored item with the same id, so only
                    // one entry is removed even if duplicates exist.
                    for (int i = 0; i < items.size(); i++) {
                        if (items.get(i).id == item.id)
                        {
                                Log.e("posss", "" + i);
                            index = i;
                            break;
                        }
                    }
                    Glide.with(TrendingGIFViewActivity.this).load(Integer.valueOf(R.drawable.unfavimage)).into(favoriteButton);
                    favoriteStore.removeItem(TrendingGIFViewActivity.this, index);
                    Log.e("positionsss", index + " ");
                } else {
                    Glide.with(TrendingGIFViewActivity.this).load(Integer.valueOf(R.drawable.favimage)).into(favoriteButton);
                    // Adds the list item itself as shown in the pager.
                    favoriteStore.addItem(TrendingGIFViewActivity.this, GifAdapter2.gifs.get(position));



                }


            }
        });
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SplashActivity.disablefor1sec(closeButton);
                AdManager.showAd(TrendingGIFViewActivity.this);
                // Goes through onBackPressed so the HomeActivity flag is set the same way as with
                // the system back key.
                onBackPressed();
            }
        });

        // The transformer gets both the pager and the same adapter that is installed on the pager
        // next.
        pageListener = new PageEffectTransformer(viewPager,
                GifAdapter2.preloader);
        viewPager.setAdapter(GifAdapter2.preloader);
        viewPager.setPageTransformer(false, pageListener);
        // Keeps up to three pages on each side of the current one alive, so nearby GIFs are not
        // reloaded on every swipe.
        viewPager.setOffscreenPageLimit(3);
        pageListener.setEffectEnabled(true);
        // The name, download count and favorite icon are set by hand right after this call because
        // the page-selected callback onPageSelected(int) is not relied on to fire for the first page.
        viewPager.setCurrentItem(initialPosition);
        // String.valueOf turns a null name into the text "null" instead of throwing.
        nameText.setText(String.valueOf(GifAdapter2.gifs.get(initialPosition).name));
        downloadText.setText(""+GifAdapter2.gifs.get(initialPosition).downloads);

        if (isFavorite(GifAdapter2.gifs.get(initialPosition))) {
            Glide.with(this).load(Integer.valueOf(R.drawable.favimage)).into(favoriteButton);
        } else {
            Glide.with(this).load(Integer.valueOf(R.drawable.unfavimage)).into(favoriteButton);
        }
        // Glide loads a color resource here, so the background becomes a flat primary-dark fill
        // rather than an image.
        Glide.with(TrendingGIFViewActivity.this).load(Integer.valueOf(R.color.colorPrimaryDark)).into(backgroundImage);

        // onPageSelected(int) is the page-selected callback; it refreshes the labels and favorite icon and
        // shows the bottom controls again for the new page.
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int position) {

                // Despite its name, the parameter is the scroll state; 0 equals
                // ViewPager.SCROLL_STATE_IDLE, so this logs the current item each time a swipe
                // settles.
                if (position == 0)
                    Log.e("IDLESTATE", "YES" + viewPager.getCurrentItem());
            }

            @Override
            public void onPageSelected(int position) {

                // An ad request is made on every page change, as well as on most button taps.
                AdManager.showAd(TrendingGIFViewActivity.this);
                nameText.setText(String.valueOf("" + GifAdapter2.gifs.get(position).name));
                downloadText.setText( "" + GifAdapter2.gifs.get(position).downloads);

                // All four bottom controls are made visible again on each page change, whatever
                // their earlier state.
                bottomLayout.setVisibility(View.VISIBLE);
                menuButton.setVisibility(View.VISIBLE);
                downloadText.setVisibility(View.VISIBLE);
                downloadButton.setVisibility(View.VISIBLE);

                Glide.with(TrendingGIFViewActivity.this).load(Integer.valueOf(R.color.colorPrimaryDark)).into(backgroundImage);

                if (isFavorite(GifAdapter2.gifs.get(position))) {
                    Glide.with(TrendingGIFViewActivity.this).load(Integer.valueOf(R.drawable.favimage)).into(favoriteButton);
                } else {
                    Glide.with(TrendingGIFViewActivity.this).load(Integer.valueOf(R.drawable.unfavimage)).into(favoriteButton);
                }

            }
        });

        setWallpaperButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                SplashActivity.disablefor1sec(setWallpaperButton);
                Toast.makeText(TrendingGIFViewActivity.this, "Please wait...", Toast.LENGTH_LONG).show();

                int position = viewPager.getCurrentItem();
                AdManager.showAd(TrendingGIFViewActivity.this);
                SetWallpaperTask task = new SetWallpaperTask();
                // Wallpaper setup starts from the GIF's full URL (base URL plus image path);
                // SetWallpaperTask downloads it and then opens the wallpaper chooser.
                task.execute(ApiConfig.baseUrl + GifAdapter2.gifs.get(position).image);

            }
        });


        menuButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                SplashActivity.disablefor1sec(menuButton);
                AdManager.showAd(TrendingGIFViewActivity.this);
                PopupMenu popup = new PopupMenu(TrendingGIFViewActivity.this, menuButton);
                popup.inflate(R.menu.popupmenu);

                popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {

                        // Each handled menu id returns true to consume the click; any other id
                        // falls through to false so the system can handle it.
                        switch(item.getItemId()){
                            case R.id.menu_add_fav:
                                int position = viewPager.getCurrentItem();
                                AdManager.showAd(TrendingGIFViewActivity.this);
                                
                                // Unlike the favorite button, this item only adds and never
                                // removes; the isFavorite check keeps the same id from being
                                // stored twice.
                                if(isFavorite(GifAdapter2.gifs.get(position)) == true){
                                    Toast.makeText(TrendingGIFViewActivity.this, "Already Added in Collection", Toast.LENGTH_SHORT).show();
                                }else{
                                    favoriteStore.addItem(TrendingGIFViewActivity.this, GifAdapter2.gifs.get(position));
                                }
                                return true;
                            case R.id.menu_download:
                                Toast.makeText(TrendingGIFViewActivity.this,"Downloading ...",Toast.LENGTH_SHORT).show();
                                int position1 = viewPager.getCurrentItem();
                                AdManager.showAd(TrendingGIFViewActivity.this);
                                String s = ApiConfig.baseUrl + GifAdapter2.gifs.get(position1).image;
                                s = s.replace(" ", "%20");
                                downloadUrl = s;
                                imageName = GifAdapter2.gifs.get(position1).name;
                                final String name = imageName;

                                // Any exception thrown while creating or starting the task is
                                // caught and ignored, so no toast reports it; failures inside the
                                // download are reported by saveGifToGallery instead.
                                try {
                                    downloadTask = new DownloadGifTask() {
                                        @Override
                                        public void onPostExecute(Object o) {
                                            ByteArrayOutputStream byteArrayOutputStream = (ByteArrayOutputStream) o;
                                            super.onPostExecute(byteArrayOutputStream);
                                            saveGifFromActivity(TrendingGIFViewActivity.this, byteArrayOutputStream, name);
                                            

                                        }

                                    };
                                    downloadTask.execute(s);
                                }catch (Exception e){

                                }
                                return true;
                            case R.id.menu_share:

                                int position2 = viewPager.getCurrentItem();
                                // Sharing happens in two steps: the task downloads to a temp file,
                                // then its onPostExecute builds the share intent.
                                DownloadGifShare b = new DownloadGifShare();
                                b.execute(ApiConfig.baseUrl + GifAdapter2.gifs.get(position2).image);
                                AdManager.showAd(TrendingGIFViewActivity.this);

                                return true;
                            case R.id.menu_setas:

                                // Does the same as the set-wallpaper button, without disabling the
                                // menu button first.
                                int pos = viewPager.getCurrentItem();
                                Toast.makeText(TrendingGIFViewActivity.this, "Please wait...", Toast.LENGTH_LONG).show();

                                AdManager.showAd(TrendingGIFViewActivity.this);
                                SetWallpaperTask task = new SetWallpaperTask();
                                task.execute(ApiConfig.baseUrl + GifAdapter2.gifs.get(pos).image);


                                return true;
                        }


                        return false;
                    }
                });
                // The popup is shown only after the click listener is set, so no item click can
                // arrive before the listener is set.
                popup.show();
            }
        });


    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Code 0 is the request code used by requestStoragePermission; any other code goes to the
        // superclass.
        switch (requestCode) {
            case 0: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length == 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Toast.makeText(this, "Storage Permission Granted", Toast.LENGTH_SHORT).show();

                } else {
                    Toast.makeText(this, "Storage permission required\nto save images & videos", Toast.LENGTH_SHORT).show();
                }
                return;
            }
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * Requests the permission only when it is not already granted, so a user who has granted it
     * sees no dialog.
     */
    public void checkStoragePermission() {

        if (androidx.core.content.ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            requestStoragePermission();
        }
    }

    public final void requestStoragePermission() {
        // Both branches send the same request; when the platform says a rationale should be shown,
        // a short explanatory toast is added.
        if (androidx.core.app.ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            androidx.core.app.ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 0);
            Toast.makeText(this, "Permission needed to save images and videos", Toast.LENGTH_SHORT).show();
        } else {
            androidx.core.app.ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 0);
        }
    }


    /**
     * Two items count as the same when their id fields compare equal with ==; names and other
     * fields are ignored.
     */
    public boolean isSameItem(GifItem one, GifItem other) {
        return one.id == other.id;
    }

    public void setLiveWallpaper() {

        // This action and extra are the platform's values for ACTION_CHANGE_LIVE_WALLPAPER and
        // EXTRA_LIVE_WALLPAPER_COMPONENT, which open the system preview for the given wallpaper
        // service.
        Intent intent = new Intent(
                "android.service.wallpaper.CHANGE_LIVE_WALLPAPER");
        intent.putExtra(
                "android.service.wallpaper.extra.LIVE_WALLPAPER_COMPONENT",
                new ComponentName(this, AleaService.class));
        startActivity(intent);

    }


    /**
     * Downloads the GIF into memory, writes it to a new temp file in the public Downloads folder,
     * and returns that File, or null after an IOException.
     */
    public class SetWallpaperTask extends AsyncTask<String, Object, File> {

        @Override
        public File doInBackground(String... strings) {

            File externalStorageDirectory = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
            // The millisecond timestamp keeps file names distinct across runs; for example 12345
            // gives "temp12345.gif".
            File destination = new File(externalStorageDirectory, "temp" + System.currentTimeMillis() + ".gif");
            String url = strings[0];

            try (InputStream inputStream1 = new URL(url).openStream()) {
                BufferedInputStream buffInputStream = new BufferedInputStream(inputStream1);
                ByteArrayOutputStream b = new ByteArrayOutputStream();
                int current = 0;

                // read() returns one byte at a time and -1 at end of stream; the
                // BufferedInputStream keeps each call from going to the network.
                while ((current = buffInputStream.read()) != -1) {
                    b.write((byte) current);
                }

                byte[] bytes = b.toByteArray();
                // Any IOException ends with a null result.
                try (OutputStream output = new FileOutputStream(destination)) {
                    output.write(bytes);
                }

                return destination;

            } catch (IOException e) {
                e.printStackTrace();
            }
            // Reached only after an IOException, while opening, reading or writing; onPostExecute
            // then does nothing.
            return null;
        }

        @Override
        public void onPostExecute(File file) {

            super.onPostExecute(file);
            if (file == null) return;
            // commit() writes synchronously, so the path is stored before the wallpaper screen is
            // opened on the next line.
            prefsEditor.putString("filepath",""+ file.getPath());
            prefsEditor.commit();
            setLiveWallpaper();

        }

        @Override
        public void onPreExecute() {
            // Only calls the superclass; no progress UI is shown.
            super.onPreExecute();
        }
    }

    /**
     * Fetches the URL given to execute().
     */
    public class DownloadGifTask extends AsyncTask {
        @Override
        public Object doInBackground(Object[] voids) {

            ByteArrayOutputStream b = null;
            try (InputStream inputStream1 = new URL((String) voids[0]).openStream()) {

                BufferedInputStream buffInputStream = new BufferedInputStream(inputStream1);
                b = new ByteArrayOutputStream();
                int current = 0;

                while ((current = buffInputStream.read()) != -1) {
                    b.write((byte) current);
                }

            } catch (IOException e) {
                e.printStackTrace();
                // Clears any partly filled buffer so a half-downloaded GIF is never handed on for
                // saving.
                b = null;
            }

            return b;
        }
    }

    /**
     * Static bridge used by the anonymous task subclasses; it simply forwards to the given
     * activity's saveGifToGallery.
     */
    public static void saveGifFromActivity(TrendingGIFViewActivity activity, ByteArrayOutputStream byteArrayOutputStream, String imageName) {
        activity.saveGifToGallery(byteArrayOutputStream, imageName);
    }

    /**
     * Reads the stored favorites on each call and scans them by id with isSameItem; a null list
     * from the store counts as not favorite.
     */
    public boolean isFavorite(GifItem item) {

        List<GifItem> items = favoriteStore.getItems(this);

        // Held as a boxed Boolean and unboxed to boolean on return; it is never null, so the
        // unboxing cannot throw.
        Boolean isFavorite = false;
        if (items != null) {
            for (GifItem gif : items) {
                if (isSameItem(gif, item)) {
                    Log.d("Check", "" + gif);
                    isFavorite = true;
                    break;
                }
            }
        }

        return isFavorite;
    }



    public final void saveGifToGallery(ByteArrayOutputStream byteArrayOutputStream, String imageName) {
        // A null stream is what DownloadGifTask passes on after a failed fetch, so the failure
        // toast here covers network errors.
        if (byteArrayOutputStream == null) {
            Toast.makeText(TrendingGIFViewActivity.this,"Gif save failed",Toast.LENGTH_SHORT).show();
            return;
        }

        // If this folder is missing, it is created; the line after points at the same folder
        // again whichever way it was reached.
        File path = new File(Environment.getExternalStorageDirectory() +"/" + getString(R.string.app_name));
        if (!path.exists()) {
            path = new File(Environment.getExternalStorageDirectory() + "/" + getString(R.string.app_name) + "/");
            path.mkdirs();
        }

        path = new File(Environment.getExternalStorageDirectory() + "/" + getString(R.string.app_name) + "/");
        long timestamp = System.currentTimeMillis();


        // The name is the item name followed by the current millis; for example "Sunset" and 12345
        // give "Sunset12345.gif", and a null name gives "null12345.gif".
        File gifFile = new File(path, imageName+timestamp + ".gif");

        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.ImageColumns.TITLE, imageName);
        values.put(MediaStore.Images.ImageColumns.DESCRIPTION, imageName);

//Time in miliseconds
        values.put(MediaStore.Images.ImageColumns.DATE_TAKEN,System.currentTimeMillis());
        // The bucket id is the hash of the file's full path in lower case, and the display name is
        // the file name in lower case.
        values.put(MediaStore.Images.ImageColumns.BUCKET_ID, gifFile.toString().toLowerCase(Locale.US).hashCode());
        values.put(MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME, gifFile.getName().toLowerCase(Locale.US));
        // The raw "_data" column tells MediaStore the absolute path where the file will be
        // written.
        values.put("_data", gifFile.getAbsolutePath());

        // The MediaStore row is inserted before the file is written; a failed write deletes it again.
        Uri row = TrendingGIFViewActivity.this.getContentResolver().insert(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);

        // Removes any file with the same name first; the timestamp in the name makes such a clash
        // unlikely.
        if (gifFile.exists()) gifFile.delete();

        try{

            FileOutputStream f = new FileOutputStream(gifFile);
            f.write(byteArrayOutputStream.toByteArray());
            // The toast shows before flush and close, so a failure at that step still leaves the
            // success message on screen until the failure toast below replaces it.
            Toast.makeText(TrendingGIFViewActivity.this,"Gif save into gallery",Toast.LENGTH_SHORT).show();
            f.flush();
            f.close();

        }catch (Exception e){
            e.printStackTrace();
            // Removes the MediaStore row inserted above, when the insert returned one, so the
            // gallery is not left pointing at a file that was not saved.
            if (row != null) getContentResolver().delete(row, null, null);
            Toast.makeText(TrendingGIFViewActivity.this,"Gif save failed",Toast.LENGTH_SHORT).show();
        }
    }



    /**
     * Downloads the GIF to a temp file in Downloads, the same way as SetWallpaperTask, and then
     * offers it to other apps through the system share sheet.
     */
    public class DownloadGifShare extends AsyncTask {
        @Override
        public Object doInBackground(Object[] strings) {

            File externalStorageDirectory = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
            File file = new File(externalStorageDirectory, "temp" + System.currentTimeMillis() + ".gif");
            String url = (String)strings[0];

            try (InputStream inputStream1 = new URL(url).openStream()) {
                BufferedInputStream buffInputStream = new BufferedInputStream(inputStream1);
                ByteArrayOutputStream b = new ByteArrayOutputStream();
                int current = 0;

                while ((current = buffInputStream.read()) != -1) {
                    b.write((byte) current);
                }

                byte[] bytes = b.toByteArray();
                try (OutputStream output = new FileOutputStream(file)) {
                    output.write(bytes);
                }

                return file;

            } catch (IOException e) {
                e.printStackTrace();
            }
            // Null means the download or the file write failed; onPostExecute then returns without
            // showing the share sheet.
            return null;
        }
        @Override
        public void onPostExecute(Object o) {
            super.onPostExecute(o);

            File file = (File) o;
            if (file == null) return;

            Log.e("FilePathGIF",""+file );

            Intent shareIntent = new Intent();
            shareIntent.setAction(Intent.ACTION_SEND);
            shareIntent.setType("image/gif");
            // getUriForFile needs this exact authority string to match a FileProvider declared by
            // the app whose paths cover the Downloads folder; otherwise it throws.
            shareIntent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(TrendingGIFViewActivity.this, getPackageName() + ".com.webdezarsus.provider", file));
            // The chooser lets the user pick the target app each time, rather than going to a
            // default handler.
            startActivity(Intent.createChooser(shareIntent, "Share images..."));
        }

        @Override
        public void onPreExecute() {
            // Only calls the superclass; nothing is prepared before the download starts.
            super.onPreExecute();
        }
    }
}
