/*
 * Shows the shared GIF list from GifAdapter in a swiping pager, starting at the intent's
 * "position", with the current item's name, download count and favorite heart kept in step on each
 * page change. The close, wallpaper, download, favorite and menu controls all act on the pager's
 * current item at click time, not on the position field. Wallpaper and share both fetch the GIF
 * into a temp file in Downloads on a background task. Wallpaper then stores that path under
 * "filepath" in my_prefs and opens the live wallpaper picker for AleaService, while share hands
 * the file to a chooser. A download sets gifUrl and imageName, then builds a new SaveGifTask that
 * captures both and ends in saveGif, which registers the file in MediaStore and writes it under a
 * folder named after the app.
 */
package com.jalsano.ViewActivities;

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

import app.core.AdManager;
import app.categories.GifAdapter;
import app.favorites.LiveWallFavorites;
import app.model.GifItem;
import app.core.transformers.PageEffectTransformer;
import app.util.ApiConfig;
import app.util.UserPrefs;
import app.text.Strings;

import com.jalsano.Activities.FavScrollingActivity;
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
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * The pager's adapter and item list are static members of GifAdapter, so this activity shows
 * whatever list GifAdapter holds when it is opened.
 */
public class GIFViewActivity extends AppCompatActivity {

    public ViewPager viewPager;
    /**
     * URL of the next GIF to download; DownloadGifTask copies it into its own url field when the
     * task is constructed.
     */
    public String gifUrl;
    public ImageView setWallpaperImageView,gifDownloadImageView,downloadImageView,favoriteImageView,menuImageView,closeImageView,backgroundImageView;
    public TextView nameTextView,downloadTextView;
    /**
     * Private "my_prefs" store; SetWallpaperTask writes the downloaded file path into it under
     * "filepath".
     */
    public SharedPreferences prefs;
    public SharedPreferences.Editor prefsEditor;
    public LinearLayout bottomLayout;
    public LiveWallFavorites favoriteStore;
    /**
     * Both come from the intent; type 1 gives the add-to-collection menu, type 2 the remove menu,
     * and any other value makes the menu button do nothing beyond the ad call.
     */
    public int position,type;
    /**
     * Display name passed to SaveGifTask, which reads it in its constructor and uses it as the
     * saved file's prefix.
     */
    public String imageName;

    public PageEffectTransformer pagerHelper;
    /**
     * The task built here is never executed; every download path replaces it with a new
     * SaveGifTask after setting gifUrl and imageName.
     */
    public DownloadGifTask downloadTask =new SaveGifTask(this);

    @Override
    public void onBackPressed()
    {
        // Runs for both the system back key and the close button, which calls onBackPressed.
        HomeActivity.isFirstLoad=false;

        super.onBackPressed();
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gif_view);
        bottomLayout=(LinearLayout)findViewById(R.id.bottomll);

        RelativeLayout rl=(RelativeLayout)findViewById(R.id.toprl);

        downloadImageView=(ImageView)findViewById(R.id.downloadiv);
        favoriteStore = new LiveWallFavorites();
        prefs = getSharedPreferences("my_prefs", MODE_PRIVATE);
        prefsEditor = prefs.edit();
        // Asked before any download is possible; the answer arrives in onRequestPermissionsResult
        // under request code 0.
        checkStoragePermission();

        Intent intent=getIntent();
        // Defaults: the first item when no position is passed, and the type 1 menu when no type is
        // passed.
        position=intent.getIntExtra("position",0);
        type=intent.getIntExtra("type",1);

        viewPager=(ViewPager)findViewById(R.id.viewPager1);
        setWallpaperImageView=(ImageView)findViewById(R.id.setaswallpaper);
        nameTextView=(TextView)findViewById(R.id.imagenametv);
        downloadTextView=(TextView)findViewById(R.id.downloadtv);
        closeImageView=(ImageView)findViewById(R.id.closeiv);
        menuImageView=(ImageView)findViewById(R.id.menuiv);
        backgroundImageView=(ImageView)findViewById(R.id.bgimageiv);
        gifDownloadImageView=(ImageView)findViewById(R.id.gifdownloadiv);
        favoriteImageView=(ImageView)findViewById(R.id.favoriteiv);


        closeImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SplashActivity.disablefor1sec(closeImageView);
                AdManager.showAd(GIFViewActivity.this);
                onBackPressed();
            }
        });

        // The transformer is given the same shared adapter the pager uses, so both see the same
        // pages.
        pagerHelper=new PageEffectTransformer(viewPager,GifAdapter.sharedCardAdapter);
        viewPager.setAdapter(GifAdapter.sharedCardAdapter);
        viewPager.setPageTransformer(false, pagerHelper);
        // Keeps three pages on each side of the current one built, so short swipes do not rebuild
        // views.
        viewPager.setOffscreenPageLimit(3);
        pagerHelper.setEffectEnabled(true);
        // The page-change listener is attached only further down, so this jump fires no
        // onPageSelected; the name, count and heart for the start page are therefore set by hand
        // just below.
        viewPager.setCurrentItem(position);

        // String concatenation turns a null name into the text "null" rather than throwing.
        nameTextView.setText(""+GifAdapter.items.get(position).name+String.valueOf(""));
        downloadTextView.setText(""+GifAdapter.items.get(position).downloads+"");

        // isFavorite scans the stored favorites by id each time it is called.
        if (isFavorite(GifAdapter.items.get(position))) {
            com.bumptech.glide.Glide.with(this).load(Integer.valueOf(R.drawable.favimage)).into(favoriteImageView);

        } else {
            com.bumptech.glide.Glide.with(this).load(Integer.valueOf(R.drawable.unfavimage)).into(favoriteImageView);

        }

        com.bumptech.glide.Glide.with(this).load(Integer.valueOf(R.color.colorPrimaryDark)).into(backgroundImageView);

        setWallpaperImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SplashActivity.disablefor1sec(setWallpaperImageView);
                AdManager.showAd(GIFViewActivity.this);
                // Read again at click time because the user may have swiped since onCreate.
                int position=viewPager.getCurrentItem();
                String[]params=new String[1];
                // Here the base URL and image path go through Strings.joinPath, whereas the
                // download handlers join them with plain + and encode spaces.
                params[0]= Strings.joinPath(new StringBuilder().append(ApiConfig.baseUrl),GifAdapter.items.get(position).image);
                new SetWallpaperTask().execute(params);
            }
        });

        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int i) {
                // Runs on every page change, so each swipe also triggers an ad call.
                AdManager.showAd(GIFViewActivity.this);
                nameTextView.setText(""+GifAdapter.items.get(i).name+String.valueOf(""));
                downloadTextView.setText(""+GifAdapter.items.get(i).downloads+"");
                // Restores the bottom bar, menu, count and download icon to visible for each newly
                // selected page.
                bottomLayout.setVisibility(View.VISIBLE);
                menuImageView.setVisibility(View.VISIBLE);
                downloadTextView.setVisibility(View.VISIBLE);
                downloadImageView.setVisibility(View.VISIBLE);
                com.bumptech.glide.Glide.with(GIFViewActivity.this).load(Integer.valueOf(R.color.colorPrimaryDark)).into(backgroundImageView);
                // Recomputed per page since each item can have a different favorite state.
                if (isFavorite(GifAdapter.items.get(i)))
                    com.bumptech.glide.Glide.with(GIFViewActivity.this).load(Integer.valueOf(R.drawable.favimage)).into(favoriteImageView);
                else
                    com.bumptech.glide.Glide.with(GIFViewActivity.this).load(Integer.valueOf(R.drawable.unfavimage)).into(favoriteImageView);
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }

        });

        gifDownloadImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The ad call here comes before the one-second disable, the reverse of the close
                // and wallpaper buttons.
                AdManager.showAd(GIFViewActivity.this);
                SplashActivity.disablefor1sec(gifDownloadImageView);
                int position=viewPager.getCurrentItem();
                String imageUrl=ApiConfig.baseUrl+ GifAdapter.items.get(position).image;
                // Only spaces are encoded; for example an image path "cats/a b.gif" becomes
                // "cats/a%20b.gif", while other special characters pass through unchanged.
                imageUrl = imageUrl.replace(" ", "%20");
                // The task reads gifUrl and imageName from the activity when it is made, so both
                // must be set before that.
                gifUrl=imageUrl;
                imageName =GifAdapter.items.get(position).name;
                // an AsyncTask runs only once, so each download gets a new task
                downloadTask = new SaveGifTask(GIFViewActivity.this);
                downloadTask.execute();
            }
        });

        favoriteImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AdManager.showAd(GIFViewActivity.this);
                SplashActivity.disablefor1sec(favoriteImageView);
                int position=viewPager.getCurrentItem();
                // Toggles: an item already stored is removed by its index in the favorites list,
                // otherwise it is appended.
                if (isFavorite(GifAdapter.items.get(position))) {
                   GifItem item=GifAdapter.items.get(position);
                   // isFavorite just matched this item by id in the same store, so getItem finds
                   // it here and f is not -1 unless the store changes in between.
                   int f=getItem(item);

                    // The icon is switched before the store is updated, so the UI reflects the
                    // click immediately.
                    com.bumptech.glide.Glide.with(GIFViewActivity.this).load(Integer.valueOf(R.drawable.unfavimage)).into(favoriteImageView);
                    favoriteStore.removeItem(GIFViewActivity.this,f);
                    Log.e("positionsss",f+" ");



                } else {
                    com.bumptech.glide.Glide.with(GIFViewActivity.this).load(Integer.valueOf(R.drawable.favimage)).into(favoriteImageView);
                    favoriteStore.addItem(GIFViewActivity.this, GifAdapter.items.get(position));
                }
            }
        });

        menuImageView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                SplashActivity.disablefor1sec(menuImageView);
                AdManager.showAd(GIFViewActivity.this);
                // type is fixed for the life of the activity, so the menu variant never changes
                // while it is open.
                if (GIFViewActivity.this.type == 1) {
                    PopupMenu popup = new PopupMenu(GIFViewActivity.this, menuImageView);
                    popup.inflate(R.menu.popupmenu);
                    popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                        public boolean onMenuItemClick(MenuItem item) {
                            switch (item.getItemId()) {
                                // Adds only when the id is not stored yet; a duplicate gets a
                                // toast instead, and the heart icon is left as it is.
                                case R.id.menu_add_fav:
                                    int position = viewPager.getCurrentItem();
                                    AdManager.showAd(GIFViewActivity.this);
                                    if (isFavorite(GifAdapter.items.get(position))) {
                                        Toast.makeText(GIFViewActivity.this, "Already Added in Collection", Toast.LENGTH_SHORT).show();
                                    } else {
                                        favoriteStore.addItem(GIFViewActivity.this, GifAdapter.items.get(position));
                                    }
                                    return true;
                                case R.id.menu_download:
                                    int position2 = viewPager.getCurrentItem();
                                    AdManager.showAd(GIFViewActivity.this);
                                    String imageUrl = ApiConfig.baseUrl + GifAdapter.items.get(position2).image;
                                    imageUrl = imageUrl.replace(" ", "%20");
                                    // Same order as the download button: fields first, then a
                                    // fresh task that captures them.
                                    gifUrl = imageUrl;
                                    imageName = GifAdapter.items.get(position2).name;
                                    downloadTask = new SaveGifTask(GIFViewActivity.this);
                                    downloadTask.execute();
                                    return true;
                                case R.id.menu_setas:
                                    int position3 = viewPager.getCurrentItem();
                                    AdManager.showAd(GIFViewActivity.this);
                                    // Same fetch-and-pick flow as the wallpaper button.
                                    new SetWallpaperTask().execute(new String[]{Strings.joinPath(new StringBuilder().append(ApiConfig.baseUrl), GifAdapter.items.get(position3).image)});
                                    return true;
                                case R.id.menu_share:
                                    int position4 = viewPager.getCurrentItem();
                                    AdManager.showAd(GIFViewActivity.this);
                                    // The image is fetched again on each share; nothing is cached
                                    // between shares.
                                    new ShareGifTask().execute(new String[]{Strings.joinPath(new StringBuilder().append(ApiConfig.baseUrl), GifAdapter.items.get(position4).image)});
                                    return true;
                                default:
                                    return false;
                            }
                        }
                    });
                    popup.show();
                } else if (GIFViewActivity.this.type == 2) {
                    // The type 2 branch calls the ad method twice per tap, once here and once
                    // above.
                    AdManager.showAd(GIFViewActivity.this);
                    PopupMenu popup2 = new PopupMenu(GIFViewActivity.this, menuImageView);
                    popup2.inflate(R.menu.popupmenu_remove);
                    popup2.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                        public boolean onMenuItemClick(MenuItem item) {
                            switch (item.getItemId()) {
                                // In the remove menu this id removes rather than adds; the store
                                // entry is dropped by the pager's current index, not by item id.
                                case R.id.menu_add_fav:
                                    int position = viewPager.getCurrentItem();
                                    favoriteStore.removeItem(GIFViewActivity.this, position);
                                    AdManager.showAd(GIFViewActivity.this);
                                    // After removal the viewer reopens FavScrollingActivity with
                                    // position 1 and the user id, then closes itself.
                                    Intent intent = new Intent(GIFViewActivity.this, FavScrollingActivity.class);
                                    intent.putExtra("position", 1);
                                    // UserPrefs.context is assigned just before
                                    // UserPrefs.getUserId() is called.
                                    UserPrefs.context = GIFViewActivity.this;
                                    intent.putExtra("userid", "" + UserPrefs.getUserId());
                                    GIFViewActivity.this.startActivity(intent);
                                    GIFViewActivity.this.finish();
                                    return true;
                                case R.id.menu_download:
                                    int position2 = viewPager.getCurrentItem();
                                    AdManager.showAd(GIFViewActivity.this);
                                    String imageUrl = ApiConfig.baseUrl + GifAdapter.items.get(position2).image;
                                    imageUrl = imageUrl.replace(" ", "%20");
                                    gifUrl = imageUrl;
                                    imageName = GifAdapter.items.get(position2).name;
                                    downloadTask = new SaveGifTask(GIFViewActivity.this);
                                    downloadTask.execute();
                                    return true;
                                case R.id.menu_setas:
                                    int position3 = viewPager.getCurrentItem();
                                    AdManager.showAd(GIFViewActivity.this);
                                    new SetWallpaperTask().execute(new String[]{Strings.joinPath(new StringBuilder().append(ApiConfig.baseUrl), GifAdapter.items.get(position3).image)});
                                    return true;
                                case R.id.menu_share:
                                    int position4 = viewPager.getCurrentItem();
                                    AdManager.showAd(GIFViewActivity.this);
                                    new ShareGifTask().execute(new String[]{Strings.joinPath(new StringBuilder().append(ApiConfig.baseUrl), GifAdapter.items.get(position4).image)});
                                    return true;
                                default:
                                    return false;
                            }
                        }
                    });
                    popup2.show();
                }
            }
        });

    }

    // Index of the item among the stored favorites, or -1 if it is not there.
    private int getItem(GifItem item) {
        // Unlike isFavorite, there is no null check on the returned list here.
        ArrayList<GifItem>favoriteItems=favoriteStore.getItems(GIFViewActivity.this);

        for (int i = 0; i < favoriteItems.size(); i++) {
            // Compares ids only, like isSameItem; with duplicate ids the first index wins.
            if(favoriteItems.get(i).id== item.id) {
                Log.e("posss",""+i);
                return i;
            }
        }

        return -1;
    }
    /**
     * Two items count as the same when their ids are equal, whatever their other fields hold.
     */
    public boolean isSameItem(GifItem item1, GifItem item2) {
        return item1.id == item2.id;
    }
    @Override
    public void onRequestPermissionsResult(int i, String[] strArr, int[] iArr) {
        // Code 0 is the only request code this activity sends, so any other code is passed on to
        // the superclass.
        if (i != 0) {
            super.onRequestPermissionsResult(i, strArr, iArr);
            return;
        }
        // Received permission result for external storage permission.

        // Check if the only required permission has been granted
        if (iArr.length == 1 && iArr[0] == 0) {
            // External storage permission has been granted.
            Toast.makeText(this, "Storage Permission Granted", Toast.LENGTH_SHORT).show();
        } else {
            // External storage permission has not been granted.
            Toast.makeText(this, "Storage permission required\nto save images & videos", Toast.LENGTH_SHORT).show();
            // A denial is not asked again here; the viewer asks again the next time it is opened.
        }
    }

    /**
     * Only WRITE_EXTERNAL_STORAGE is checked; if it is already granted, nothing is asked.
     */
    public void checkStoragePermission() {
        if (androidx.core.content.ContextCompat.checkSelfPermission(getApplicationContext(), "android.permission.WRITE_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED) {
            requestStoragePermission();
        }
    }

    public final void requestStoragePermission() {
        // Both branches send the same request; after an earlier denial the rationale toast is also
        // shown, next to the system dialog.
        if (androidx.core.app.ActivityCompat.shouldShowRequestPermissionRationale(this, "android.permission.WRITE_EXTERNAL_STORAGE")) {
            androidx.core.app.ActivityCompat.requestPermissions(this, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, 0);
            Toast.makeText(this, "Permission needed to save images and videos", Toast.LENGTH_SHORT).show();
            return;
        }
        androidx.core.app.ActivityCompat.requestPermissions(this, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, 0);
    }
    /**
     * Fetches the GIF at strArr[0] into a temp file in Downloads and, on the UI thread, opens a
     * share chooser for it.
     */
    public class ShareGifTask extends AsyncTask<String, Void, File> {

        public void onPreExecute() {
            super.onPreExecute();
        }

        public File doInBackground(String... strArr) {
            // The current time in milliseconds in the name, as "temp" + millis + ".gif", keeps
            // successive shares from overwriting each other.
            File tempFile = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), Strings.newBuilder("temp").append(System.currentTimeMillis()).append(".gif").toString());
            String s = strArr[0];
            try (InputStream in = new URL(s).openStream()) {
                BufferedInputStream bis = new BufferedInputStream(in);
                ByteArrayOutputStream buf = new ByteArrayOutputStream();
                // Reads one byte at a time through the buffer until read returns -1, holding the
                // whole GIF in memory before writing.
                while (true) {
                    int result = bis.read();
                    if (result == -1) {
                        break;
                    }
                    buf.write(result);
                }
                // The file is only created after the full download succeeds, so a failed fetch
                // leaves no partial file behind.
                try (FileOutputStream fos = new FileOutputStream(tempFile)) {
                    fos.write(buf.toByteArray());
                }
            } catch (IOException e) {
                e.printStackTrace();
                // null tells onPostExecute the fetch failed; it then returns without any message
                // to the user.
                return null;
            }
            return tempFile;
        }

        public void onPostExecute(File file) {
            super.onPostExecute(file);
            if (file == null) {
                return;
            }
            Log.e("FilePathGIF",""+file);
            Intent shareIntent = new Intent();
            shareIntent.setAction("android.intent.action.SEND");
            shareIntent.setType("image/gif");
            // FileProvider.getUriForFile throws IllegalArgumentException unless a provider with
            // this authority covers the Downloads path.
            shareIntent.putExtra("android.intent.extra.STREAM", FileProvider.getUriForFile(GIFViewActivity.this, getPackageName() + ".com.webdezarsus.provider", file));
            startActivity(Intent.createChooser(shareIntent, "Share images..."));

        }
    }
    /**
     * Same fetch into a temp GIF as ShareGifTask; on success the path is handed to the live
     * wallpaper flow.
     */
    public class SetWallpaperTask extends AsyncTask<String, Void, File> {


        public void onPreExecute() {
            super.onPreExecute();
        }

        public File doInBackground(String... strArr) {
            File tempFile = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), Strings.newBuilder("temp").append(System.currentTimeMillis()).append(".gif").toString());
            String s = strArr[0];
            try (InputStream in = new URL(s).openStream()) {
                BufferedInputStream bis = new BufferedInputStream(in);
                ByteArrayOutputStream buf = new ByteArrayOutputStream();
                while (true) {
                    int result = bis.read();
                    if (result == -1) {
                        break;
                    }
                    buf.write(result);
                }
                try (FileOutputStream fos = new FileOutputStream(tempFile)) {
                    fos.write(buf.toByteArray());
                }
            } catch (IOException e) {
                e.printStackTrace();
                return null;
            }
            return tempFile;
        }

        public void onPostExecute(File file) {
            super.onPostExecute(file);
            if (file == null) {
                return;
            }
            // commit writes synchronously, so the path is stored before the wallpaper picker opens
            // in the next step.
            prefsEditor.putString("filepath",""+file.getPath());
            prefsEditor.commit();
            setLiveWallpaper();

        }
    }


    /**
     * Opens the system live wallpaper picker preselected on AleaService via the component extra.
     */
    public void setLiveWallpaper() {
        Intent intent = new Intent("android.service.wallpaper.CHANGE_LIVE_WALLPAPER");
        intent.putExtra("android.service.wallpaper.extra.LIVE_WALLPAPER_COMPONENT", new ComponentName(this, AleaService.class));
        startActivity(intent);
    }

    public boolean isFavorite(GifItem item1) {
        boolean z = false;
        // A null list from the store is treated as "not a favorite"; an empty list gives the same
        // result through the loop.
        List<GifItem> items = this.favoriteStore.getItems(this);
        if (items == null) {
            return z;
        }
        for (GifItem item : items) {
            if (isSameItem(item, item1)) {
                Log.d("Check", "" + item);
                return true;
            }
        }
        return z;
    }

    /**
     * Registers the file in MediaStore first and only then writes the bytes. If the write fails,
     * the gallery entry is deleted again.
     */
    public final void saveGif(ByteArrayOutputStream byteArrayOutputStream, String name) {
        // A null stream means DownloadGifTask hit an IOException, so nothing is written or
        // registered.
        if (byteArrayOutputStream == null) {
            Toast.makeText(this,"Gif save failed",Toast.LENGTH_SHORT).show();
            return;
        }
        // The folder sits at the external storage root and is named after the app_name string
        // resource.
        File gifFileFolder = new File(Environment.getExternalStorageDirectory() + "/" + getString(R.string.app_name));
        if (!gifFileFolder.exists()) {
            new File(Strings.newBuilder(Environment.getExternalStorageDirectory() + "/").append(getString(R.string.app_name)).append("/").toString()).mkdirs();
        }
        long date = System.currentTimeMillis();
        // The file name is the item name plus the current milliseconds, for example "Sunset" gives
        // "Sunset" + millis + ".gif".
        File gifFile = new File(new File(Strings.newBuilder(Environment.getExternalStorageDirectory() + "/").append(getString(R.string.app_name)).append("/").toString()), name + date + ".gif");
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.TITLE, name);
        values.put(MediaStore.Images.Media.DESCRIPTION, name);
        long currentTimeMillis = System.currentTimeMillis();
        values.put(MediaStore.Images.Media.DATE_TAKEN, Long.valueOf(currentTimeMillis));
        // The bucket id is the hash of the lowercased full file path, lowercased with Locale.US so
        // the result does not depend on the device language.
        values.put(MediaStore.Images.ImageColumns.BUCKET_ID, Integer.valueOf(gifFile.toString().toLowerCase(Locale.US).hashCode()));
        values.put(MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME, gifFile.getName().toLowerCase(Locale.US));
        // "_data" is the raw path column, pointing the MediaStore row at the file written below.
        values.put("_data", gifFile.getAbsolutePath());
        // insert can return null; the row is only deleted on failure when it is not null.
        Uri row = GIFViewActivity.this.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        // Clears any file already at that path so the write starts from an empty file.
        if (gifFile.exists()) {
            gifFile.delete();
        }
        try {
            FileOutputStream fos = new FileOutputStream(gifFile);
            fos.write(byteArrayOutputStream.toByteArray());
            // The success toast is shown right after the write, before flush and close run.
            Toast.makeText(this,"Gif save into gallery",Toast.LENGTH_SHORT).show();
            fos.flush();
            fos.close();
        } catch (Exception e) {
            e.printStackTrace();
            // On any write failure the gallery row inserted above is removed so the gallery does
            // not list a missing file.
            if (row != null) getContentResolver().delete(row, null, null);
            Toast.makeText(this,"Gif save failed",Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Fetches gifUrl, as it was when the task was made, into memory. The result is null on any
     * IOException, and SaveGifTask adds the saving step.
     */
    public class DownloadGifTask extends AsyncTask<Void, Void, ByteArrayOutputStream> {
        /**
         * Field initializers run at construction, so this is the gifUrl set just before the task
         * is made; later changes to gifUrl do not affect a task already built.
         */
        public final String url = gifUrl;

        public ByteArrayOutputStream doInBackground(Void... voidArr) {
            ByteArrayOutputStream buf = null;
            // The stream is closed by try-with-resources on both the normal return and the
            // IOException path.
            try (InputStream in = new URL(url).openStream()) {
                BufferedInputStream bis = new BufferedInputStream(in);
                buf = new ByteArrayOutputStream();
                while (true) {
                    int result = bis.read();
                    // Each byte is copied until read returns -1, at which point the filled buffer
                    // is the result.
                    if (result != -1) {
                        buf.write(result);
                    } else {
                        return buf;
                    }
                }
            } catch (IOException e) {
                e.printStackTrace();
                // SaveGifTask passes this null to saveGif, which shows the failure toast.
                return null;
            }
        }
    }







}
