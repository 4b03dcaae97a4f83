package com.jalsano.Activities;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import app.ralmefen.UserWallpapersFragment;

import com.jalsano.hotsexybikinigirls.R;

/**
 * An artist's page: hosts UserWallpapersFragment, which lists the uploads of the static userId.
 */
public class ScrollingActivity extends AppCompatActivity {
    /**
     * Static, so it holds the id of whichever artist page was created last.
     */
    public static String userId;

    @Override
    public void onBackPressed() {
        // Tells the home screen it is returned to, so it keeps its tabs.
        HomeActivity.isFirstLoad = false;
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scrolling);
        // Set before the fragment is added: it reads the id when its view is built.
        userId = getIntent().getStringExtra("userid");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        setTitle(getIntent().getStringExtra("artistname"));
        // After recreation the fragment manager restores the fragment itself, and adding it again
        // would stack a second copy. The id above is still re-read from the intent first.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.container, new UserWallpapersFragment()).commit();
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        // The up arrow goes through onBackPressed, so the home flag is set.
        onBackPressed();
        return true;
    }
}
