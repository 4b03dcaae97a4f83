/*
 * Runs the app's home screen. onCreate binds the toolbar, search bar and drawer views, starts the
 * ad SDK and a background version lookup, and puts the wallpaper tabs fragment in the container.
 * Drawer rows either open another activity or add a fragment to that container. The toolbar
 * switches between its title layout and its search layout, and isSearching tracks which one is
 * showing. Login state read from UserPrefs decides which drawer rows are visible and where the
 * avatar, upload and logout taps lead. The Google API client is built only when a network is
 * present, either at start-up or from the reload button.
 */
package com.jalsano.Activities;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.PopupMenu;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;

import c.d.b.b.b.a.a_2;
import c.d.b.b.b.a.d.d.g_2;
import c.d.b.b.d.n.i;
import c.d.b.b.d.n.j;
import app.core.AdManager;
import app.util.ApiConfig;
import app.util.AppUtils;
import app.util.UserPrefs;
import app.wallpaper.upload.WallpaperMainFragment;
import app.wallpaper.upload.WallpapersGifFragment;

import com.facebook.login.q;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Status;
import com.jalsano.Utilities.AppController;
import com.jalsano.hotsexybikinigirls.R;
import com.startapp.sdk.adsbase.StartAppAd;
import com.startapp.sdk.adsbase.StartAppSDK;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.IOException;

/**
 * The activity passes itself to the GoogleApiClient builder twice, as context and as this
 * interface, and the a method at the end is that interface's override, with an empty body.
 */
public class HomeActivity extends AppCompatActivity implements GoogleApiClient.c_2{

    /**
     * Static, so it lives for the whole process: onRestart adds the wallpaper fragment only while
     * this is true and then clears it, and later activity instances never see it reset.
     */
    public static boolean isFirstLoad = true;
    public ImageView searchIcon;
    public ImageView drawerOpenIcon;
    public UserPrefs sessionManager;
    /**
     * Static and reassigned by each onCreate, so it always points at the layout of the most
     * recently created instance.
     */
    public static LinearLayout linearContent;
    public ImageView backButton;
    public Toolbar toolbar;
    public TextView titleText;
    public Button loginButton;
    public TextView userNameText;
    public TextView userEmailText;
    public ImageView searchButton;
    public CircleImageView userImage;
    public LinearLayout userLayout;
    public DrawerLayout drawerLayout;
    /**
     * Static for the same reason as linearContent. Its visibility is toggled by the wallpaper and
     * live wallpaper drawer rows.
     */
    public static ImageView filterIcon;
    public ActionBarDrawerToggle drawerToggle;
    public GoogleApiClient googleApiClient;
    public LinearLayout favoritesLayout;
    public LinearLayout   logoutLayout;
    public LinearLayout downloadLayout;
    public LinearLayout notificationLayout;
    public LinearLayout liveWallpaperLayout;
    public LinearLayout uploadLayout,wallpaperLayout,aboutUsLayout;
    public EditText searchBox;
    /**
     * True only while the search layout is shown in place of the title layout. The search button
     * sets it; the back arrow, a started search and the live wallpaper row clear it.
     */
    public boolean isSearching =false;
    /**
     * Read from the "wallpapertype" extra of the launching intent, with 0 when the extra is
     * absent. Being static, it holds the value from the latest launch.
     */
    public static int wallpaperType=0;
    public static int selectedIndex;
    /**
     * SHOW_IMPLICIT tells the input manager the request was not made directly by the user, so the
     * system may decline it. The view passed is whatever holds focus when this is called.
     */
    public static void showKeyboard(Activity activity) {
        View view = activity.getCurrentFocus();
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
    }


    /**
     * hideSoftInputFromWindow needs a window token, so a view is always obtained first, even when
     * nothing has focus.
     */
    public static void hideKeyboard(Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
        View view = activity.getCurrentFocus();
        // With no focused view, a new View is created so getWindowToken is called on a non-null
        // object.
        if (view == null) {
            view = new View(activity);
        }
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
    public RelativeLayout toolbarLayout, searchLayout;

    @Override
    public void onBackPressed() {
        // super.onBackPressed is never called, so Back never closes the activity directly. It only
        // schedules the exit dialog on the main thread 10 ms later.
        final Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                final Dialog dialog = new Dialog(HomeActivity.this);
                dialog.setContentView(R.layout.custom);
                dialog.setTitle(R.string.app_name);
                final TextView notNowButton = (TextView) dialog.findViewById(R.id.tv_dialog_not_now);
                notNowButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // finishAffinity closes this activity and the ones below it in the task
                        // that share its affinity, so "not now" exits the app's stack.
                        SplashActivity.disablefor1sec(notNowButton);
                        finishAffinity();
                        dialog.dismiss();
                    }
                });
                final TextView yesButton = (TextView) dialog.findViewById(R.id.tv_dialog_yes_sure);
                yesButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        SplashActivity.disablefor1sec(yesButton);
                        // The store address is built from getPackageName, so it follows the
                        // installed package. The chooser wrapper shows the "Share via" title, and
                        // the new-task flag goes on the chooser intent.
                        Intent shareIntent = Intent.createChooser(new Intent(Intent.ACTION_VIEW,
                                Uri.parse("https://play.google.com/store/apps/details?id=" + ""+getPackageName())), "Share via");
                        shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        // Clears every pending callback on this handler. The delayed runnable has
                        // already run by now, because it is the one that built this dialog.
                        handler.removeCallbacksAndMessages(null);
                        startActivity(shareIntent);
                        dialog.dismiss();
                    }
                });
                dialog.show();

            }

        }, 10);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        // The cast throws ClassCastException unless the application class is AppController. The
        // reference is not used again in onCreate.
        AppController application = (AppController) getApplication();
        // These two fields are declared after onCreate but must be bound here, before the network
        // check and the reload listener further down use them.
        errorLayout = (LinearLayout) findViewById(R.id.layoutError);
        reloadButton = (Button) findViewById(R.id.btnReload);
        // The ad SDK is initialised with the id from string resources before any listener below
        // can run. The final argument is passed as true.
        StartAppSDK.init(this, getResources().getString(R.string.startapp_app_id), true);
        StartAppSDK.setUserConsent(this,
                "pas",
                System.currentTimeMillis(),
                true);
        // Turns off the SDK's own splash ad for this launch.
        StartAppAd.disableSplash();
        // Runs the version lookup on a worker thread; onCreate does not wait for it, and the
        // result is logged in onPostExecute.
        new LatestVersionTask().execute();
        // Concatenating with "" means a null configValue is logged as the text "null" rather than
        // failing.
        Log.e("SplashActivity", ApiConfig.configValue + "");
        sessionManager = new UserPrefs(HomeActivity.this);
        Log.e("UserId", "" + UserPrefs.getUserId());
        wallpaperType=getIntent().getIntExtra("wallpapertype",0);
        notificationLayout = (LinearLayout) findViewById(R.id.notificationll);

        linearContent = (LinearLayout) findViewById(R.id.linearlayout);
        titleText = (TextView)findViewById(R.id.applicationtitletv);

        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawerOpenIcon = (ImageView) findViewById(R.id.draweropenicon);
        aboutUsLayout = (LinearLayout) findViewById(R.id.aboutusll);
        favoritesLayout = (LinearLayout) findViewById(R.id.favoritesll);
        wallpaperLayout = (LinearLayout) findViewById(R.id.wallpaperll);
        downloadLayout = (LinearLayout) findViewById(R.id.download);
        liveWallpaperLayout = (LinearLayout) findViewById(R.id.livewallpaperll);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        uploadLayout = (LinearLayout) findViewById(R.id.uploadll);
        filterIcon =(ImageView)findViewById(R.id.filtericoniv) ;
        filterIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The chosen image filter is stored, and the wallpaper tabs are rebuilt to load by it.
                PopupMenu filterMenu = new PopupMenu(HomeActivity.this, filterIcon);
                // The items carry only a title, and the handler stores that same title text. A tap
                // on "Latest" therefore saves the string "Latest".
                filterMenu.getMenu().add("Trending");
                filterMenu.getMenu().add("Latest");
                filterMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        UserPrefs.setImageFilter(item.getTitle().toString());
                        androidx.fragment.app.FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                        // replace removes whatever fragments sit in the container before adding
                        // the new tabs. The drawer rows use add instead.
                        transaction.replace(R.id.container, new WallpaperMainFragment());
                        transaction.commit();
                        return true;
                    }
                });
                filterMenu.show();
            }
        });
        loginButton = (Button)findViewById(R.id.loginbtn);
        userNameText = (TextView)findViewById(R.id.usernametv);
        userImage = (CircleImageView)findViewById(R.id.userimageiv);
        userEmailText = (TextView)findViewById(R.id.useremailtv);
        userLayout = (LinearLayout)findViewById(R.id.userll);
        notificationLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                drawerLayout.closeDrawer(Gravity.LEFT);
                Intent notiIntent = new Intent(HomeActivity.this, NotificationActivity.class);
                startActivity(notiIntent);
            }
        });

        downloadLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                drawerLayout.closeDrawer(Gravity.LEFT);
                Intent downloadIntent = new Intent(HomeActivity.this, DownloadActivity.class);
                startActivity(downloadIntent);
            }
        });
        // A stored image path beginning with "images/" is relative to the API's image host, so
        // "images/u1.png" loads from imageBaseUrl + "images/u1.png". Any other value is loaded as
        // given, with defaultuser shown until it arrives.
        if (UserPrefs.getUserImage().startsWith("images/"))
        {
            com.bumptech.glide.Glide.with(this).load(ApiConfig.imageBaseUrl + UserPrefs.getUserImage()).placeholder(R.drawable.defaultuser).into(userImage);
        }
        else
        {
            com.bumptech.glide.Glide.with(this).load(UserPrefs.getUserImage()).placeholder(R.drawable.defaultuser).into(userImage);
        }
        userImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SplashActivity.disablefor1sec(userImage);
                AdManager.showAd(HomeActivity.this);
                // A verified user goes to their own profile screen with name and id. The id is
                // sent as a String built by "" + the value. Anyone else goes to the login screen.
                if(sessionManager.getVerified()){
                    Intent artistIntent = new Intent(HomeActivity.this, ScrollingActivity.class);
                    artistIntent.putExtra("artistname",sessionManager.getUserName());
                    artistIntent.putExtra("userid",""+sessionManager.getUserId());
                    startActivity(artistIntent);
                }else{
                    Intent loginIntent = new Intent(HomeActivity.this, LoginActivity.class);
                    startActivity(loginIntent);

                }

            }
        });
        // Name and email are set only here. onRestart refreshes only the avatar, so changed values
        // appear only after the activity is recreated.
        userNameText.setText(UserPrefs.getUserName());
        userEmailText.setText(UserPrefs.getUserEmail());
        toolbarLayout = (RelativeLayout) findViewById(R.id.rel1);
        searchLayout = (RelativeLayout)  findViewById(R.id.rel2);
        searchButton = (ImageView) findViewById(R.id.searchbutton);
        backButton = (ImageView)findViewById(R.id.mBackButton);
        searchIcon = (ImageView)findViewById(R.id.mSearchVideo);
        searchBox = (EditText) findViewById(R.id.mSearchBoxView);
        // The screen always starts in title mode, matching isSearching's initial false.
        toolbarLayout.setVisibility(View.VISIBLE);
        searchLayout.setVisibility(View.GONE);
        searchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AdManager.showAd(HomeActivity.this);
                // The keyboard is requested before the search box takes focus, then the layouts
                // switch.
                showKeyboard(HomeActivity.this);
                searchBox.requestFocus();
                SplashActivity.disablefor1sec(searchButton);
                // The guard means repeated taps while already searching only refocus the box and
                // do not flip the layouts again.
                if (!isSearching) {
                    toolbarLayout.setVisibility(View.GONE);
                    searchLayout.setVisibility(View.VISIBLE);
                    isSearching = true;
                }
            }
        });
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SplashActivity.disablefor1sec(backButton);
                AdManager.showAd(HomeActivity.this);
                hideKeyboard(HomeActivity.this);
                toolbarLayout.setVisibility(View.VISIBLE);
                searchLayout.setVisibility(View.GONE);
                isSearching=false;
            }
        });
        searchBox.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action is handled. Returning false below lets the
                // default editor handling run as well, whatever the action.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    AdManager.showAd(HomeActivity.this);
                    hideKeyboard(HomeActivity.this);
                    String searchableString = searchBox.getText().toString();
                    // A search runs for any text that is not empty or only spaces.
                    if(searchableString!=null && !searchableString.trim().isEmpty()){
                        // Only the flag is cleared before leaving for SearchActivity. The search
                        // and title layouts keep their current visibility.
                        isSearching=false;
                        Intent intent = new Intent(HomeActivity.this, SearchActivity.class);
                        intent.putExtra("searchstring",searchableString);
                        startActivity(intent);
                    }

                }
                return false;
            }
        });
        searchIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SplashActivity.disablefor1sec(searchIcon);
                AdManager.showAd(HomeActivity.this);
                hideKeyboard(HomeActivity.this);
                String searchableString = searchBox.getText().toString();
                // Same rule as the keyboard search action: an empty or blank box is rejected.
                if(searchableString!=null && !searchableString.trim().isEmpty()){
                    // Same hand-off as the keyboard path: the raw text, untrimmed, goes in the
                    // "searchstring" extra, so "  cats " is sent with its spaces.
                    isSearching=false;
                    Intent intent = new Intent(HomeActivity.this, SearchActivity.class);
                    intent.putExtra("searchstring",searchableString);
                    startActivity(intent);
                }
            }
        });
        searchBox.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

        });
        loginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SplashActivity.disablefor1sec(loginButton);
                AdManager.showAd(HomeActivity.this);
                Intent intent = new Intent(HomeActivity.this, LoginActivity.class);
                startActivity(intent);
            }
        });

        reloadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The client is built only once a network is reported. Without one, the error
                // layout stays visible and a toast is shown.
                if (AppUtils.isNetworkConnected(HomeActivity.this)) {
                    errorLayout.setVisibility(View.GONE);
                    // Built the same way as at start-up below, and it replaces any client stored
                    // earlier.
                    GoogleApiClient.a_2 builder = new GoogleApiClient.a_2(HomeActivity.this);
                    builder.a(HomeActivity.this, HomeActivity.this);
                    builder.a(a_2.e);
                    googleApiClient = builder.a();
                } else {
                    Toast.makeText(HomeActivity.this, "Please Check Your Internet Connection...", Toast.LENGTH_SHORT).show();
                }
            }
        });
        // When there is no network at start, googleApiClient stays null until a reload tap
        // succeeds. The logout sign-out below is then handed that null value.
        if (!AppUtils.isNetworkConnected(HomeActivity.this)) {
            errorLayout.setVisibility(View.VISIBLE);
            Toast.makeText(HomeActivity.this, "Please Check Your Internet Connection...", Toast.LENGTH_SHORT).show();
        } else {
            GoogleApiClient.a_2 builder = new GoogleApiClient.a_2(this);
            builder.a(this, this);
            builder.a(a_2.e);
            googleApiClient = builder.a();
        }
        titleText.setText(getString(R.string.wallpapers));
        // add rather than replace, because the container is expected to be empty at first
        // creation.
        androidx.fragment.app.FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(R.id.container,new WallpaperMainFragment());
        transaction.commit();
        // Registers the toggle that setupDrawerToggle has just built.
        setupDrawerToggle();
        // Registers the toggle that setupDrawerToggle has just stored in drawerToggle.
        drawerLayout.setDrawerListener(drawerToggle);
        drawerOpenIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SplashActivity.disablefor1sec(drawerOpenIcon);
                AdManager.showAd(HomeActivity.this);
                // The listener is set to the existing toggle before a new one is built, so the
                // newly built toggle is not the registered one.
                drawerLayout.setDrawerListener(drawerToggle);
                setupDrawerToggle();
                drawerLayout.openDrawer( Gravity.LEFT);
            }
        });
        // The toolbar becomes the action bar only after the drawer toggle has been synced.
        setSupportActionBar(toolbar);
        wallpaperLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SplashActivity.disablefor1sec(wallpaperLayout);
                AdManager.showAd(HomeActivity.this);
                titleText.setText(getString(R.string.wallpapers));
                drawerLayout.closeDrawer(Gravity.LEFT);
                // These two controls are restored because the live wallpaper row hides them.
                filterIcon.setVisibility(View.VISIBLE);
                searchButton.setVisibility(View.VISIBLE);
                androidx.fragment.app.FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                // add keeps earlier fragments in the container underneath, so each tap places
                // another WallpaperMainFragment on top.
                transaction.add(R.id.container,new WallpaperMainFragment());
                transaction.commit();

            }
        });
        logoutLayout = (LinearLayout) findViewById(R.id.logoutll);
        // The visibility of the login button, the user header and the logout row is decided once
        // here. A login made elsewhere shows up only when this activity is created again.
        if (sessionManager.getVerified() ) {
            loginButton.setVisibility(View.GONE);
            userLayout.setVisibility(View.VISIBLE);
            logoutLayout.setVisibility(View.VISIBLE);
        }
        else{
            loginButton.setVisibility(View.VISIBLE);
            userLayout.setVisibility(View.GONE);
            logoutLayout.setVisibility(View.GONE);

        }
        logoutLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AdManager.showAd(HomeActivity.this);
                SplashActivity.disablefor1sec(logoutLayout);
                try {
                    // If this call or any step up to finish() throws, the stack trace is printed
                    // and the handler returns before the second sign-out block runs.
                    q.b().a();
                    sessionManager.setVerified(false);
                    // The user id is reset to the string "0", not to an empty value.
                    sessionManager.setUserId(String.valueOf(0));
                    sessionManager.setUserName("");
                    sessionManager.setUserEmail("");
                    sessionManager.setUserPhone("");
                    sessionManager.setUserImage("");
                    AppController.getInstance().trackEvent("Logout Clicked");
                    AppController.getInstance().onLogout(getApplicationContext());
                    // LoginActivity is started before finish(), so pressing Back on the login
                    // screen does not return to this activity.
                    Intent logoutIntent = new Intent(HomeActivity.this, LoginActivity.class);
                    startActivity(logoutIntent);
                    finish();
                }catch (Exception e){
                    e.printStackTrace();
                    return;
                }
                // This sign-out runs after finish() has been called, and its callback clears the
                // session again; LoginActivity was opened above.
                try {
                    ((g_2) a_2.f).b(googleApiClient).a(new j() {
                        @Override
                        public void a(i result) {
                            // The callback result is cast to Status. The cast throws
                            // ClassCastException if the result is of another type.
                            Status status = (Status) result;
                            sessionManager.setVerified(false);
                            sessionManager.setUserId(String.valueOf(0));
                            sessionManager.setUserName("");
                            sessionManager.setUserEmail("");
                            sessionManager.setUserPhone("");
                            sessionManager.setUserImage("");
                            AppController.getInstance().trackEvent("Logout Clicked");
                            AppController.getInstance().onLogout(getApplicationContext());
                            // finish() is called a second time here, after the first block has
                            // already finished the activity.
                            finish();
                        }
                    });
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });
        favoritesLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                drawerLayout.closeDrawer(Gravity.LEFT);
                AdManager.showAd(HomeActivity.this);
                SplashActivity.disablefor1sec(favoritesLayout);
                Intent intent = new Intent(HomeActivity.this, FavScrollingActivity.class);
                // UserPrefs.context is pointed at this activity just before the static getUserId
                // is read. This is the only place in this class that sets it.
                UserPrefs.context = HomeActivity.this;
                intent.putExtra("userid",""+UserPrefs.getUserId());
                startActivity(intent);
            }
        });
        uploadLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SplashActivity.disablefor1sec(uploadLayout);
                AdManager.showAd(HomeActivity.this);
                // Upload requires a verified login. Without one, the login screen opens and the
                // drawer is left open.
                if (sessionManager.getVerified() ) {
                    drawerLayout.closeDrawer(Gravity.LEFT);
                    Intent intent = new Intent(HomeActivity.this, UploadActivity.class);
                    startActivity(intent);
                }else{
                    Intent loginIntent = new Intent(HomeActivity.this, LoginActivity.class);
                    startActivity(loginIntent);
                }
            }
        });
        aboutUsLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                drawerLayout.closeDrawer(Gravity.LEFT);
                SplashActivity.disablefor1sec(aboutUsLayout);
                AdManager.showAd(HomeActivity.this);
                Intent intent = new Intent(HomeActivity.this, AboutUsActivity.class);
                startActivity(intent);
            }
        });
        liveWallpaperLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                drawerLayout.closeDrawer(Gravity.LEFT);
                SplashActivity.disablefor1sec(liveWallpaperLayout);
                AdManager.showAd(HomeActivity.this);
                // Live wallpapers hide the filter and search controls and force the normal toolbar
                // back, closing the search layout and resetting isSearching with it.
                titleText.setText(getString(R.string.livewalls));
                // These controls are hidden only here. The wallpaper row is the only place in this
                // class that shows them again.
                filterIcon.setVisibility(View.GONE);
                searchButton.setVisibility(View.GONE);
                toolbarLayout.setVisibility(View.VISIBLE);
                searchLayout.setVisibility(View.GONE);
                isSearching = false;
                androidx.fragment.app.FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                // This fragment is added on top of the wallpaper fragments already in the
                // container, without removing them.
                transaction.add(R.id.container,new WallpapersGifFragment());
                transaction.commit();

            }
        });    }
    /**
     * Declared here but assigned at the start of onCreate, before anything reads them.
     */
    public LinearLayout errorLayout;
    public Button reloadButton;

    @Override
    public void onRestart() {
        // Reloads the avatar with the same rule as onCreate, so an image changed in UserPrefs
        // while another screen was open is shown on return.
        if (UserPrefs.getUserImage().startsWith("images/"))
            {
                com.bumptech.glide.Glide.with(this).load(ApiConfig.imageBaseUrl + UserPrefs.getUserImage()).placeholder(R.drawable.defaultuser).into(userImage);
            }
        else
            {
                com.bumptech.glide.Glide.with(this).load(UserPrefs.getUserImage()).placeholder(R.drawable.defaultuser).into(userImage);
            }
            // Runs on the first restart in the process only, because isFirstLoad is static. Any
            // exception from the transaction, such as a commit after state is saved, is swallowed,
            // and the flag is still cleared.
            if (isFirstLoad) {
            titleText.setText(getString(R.string.wallpapers));
                try {
                    androidx.fragment.app.FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                    transaction.add(R.id.container, new WallpaperMainFragment());
                    transaction.commit();
                } catch (Exception e) {
                }
            isFirstLoad = false;
        }
        // super.onRestart is called last, after the view updates.
        super.onRestart();
    }
    public void setupDrawerToggle() {
        // A new toggle is built on every call; onCreate registers it with setDrawerListener after
        // this returns, while the drawer icon's tap registers the previous one first.
        drawerToggle = new ActionBarDrawerToggle(this, drawerLayout, R.string.app_name, R.string.app_name);
        // syncState matches the indicator to the drawer's current open or closed state. The same
        // app_name string serves as both the open and the close description.
        drawerToggle.syncState();
    }
    @SuppressLint("NewApi")
    @TargetApi(Build.VERSION_CODES.CUPCAKE)
    public class LatestVersionTask extends AsyncTask<String, Void, String> {
        /**
         * Stays null when the fetch throws IOException, and that null is what doInBackground
         * returns.
         */
        public String latestVersion;
        @Override
        public String doInBackground(String... params) {
            try {
                org.jsoup.Connection connection = AppUtils.createConnection("https://play.google.com/store/apps/details?id=com.example.sampleapp&hl=en");
                // The request timeout is 30000 ms, that is 30 seconds.
                connection.request().timeout(30000);
                AppUtils.requireNonNullWithMessage("Mozilla/5.0 (Windows; U; WindowsNT 5.1; en-US; rv1.8.1.6) Gecko/20070725 Firefox/2.0.0.6",
                        "User agent must not be null");
                // The request is sent with a fixed desktop browser User-Agent header and a Referer
                // header.
                connection.request().header("User-Agent",
                        "Mozilla/5.0 (Windows; U; WindowsNT 5.1; en-US; rv1.8.1.6) Gecko/20070725 Firefox/2.0.0.6");
                AppUtils.requireNonNullWithMessage("http://www.google.com", "Referrer must not be null");
                connection.request().header("Referer", "http://www.google.com");
                // The selector takes the fourth child with class hAyfc and walks its nested span,
                // div and span children. ownText returns only that element's own text, leaving out
                // the text of its children.
                latestVersion = connection.get().select("div.hAyfc:nth-child(4) > span:nth-child(2) > div:nth-child(1) > span:nth-child(1)").first().ownText();
            } catch (IOException e) {
                e.printStackTrace();
            }
            // Returns the field rather than a local, so a failed fetch yields whatever the field
            // holds, which is null on a first run.
            return latestVersion;
        }

        @Override
        public void onPostExecute(String version) {
            // On IOException the task returns null, so the log line prints "null dvcx".
            Log.e("versionn", version + " dvcx");
        }

    }

    /**
     * The override required by the interface on the class declaration. Its body is empty, so a
     * call here has no effect.
     */
    @Override
    public void a(c.d.b.b.d.b_2 connectionResult) {

    }
}
