package com.jalsano.Activities;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import app.wallpaper.upload.UploadImageFragment;

import com.jalsano.hotsexybikinigirls.R;

/**
 * Hosts UploadImageFragment; after a successful upload the fragment presses back, which closes
 * this screen.
 */
public class UploadActivity extends AppCompatActivity {

    @Override
    public void onBackPressed() {
        // Tells the home screen it is returned to, so it keeps its tabs.
        HomeActivity.isFirstLoad = false;
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upload);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        setTitle("Upload Wallpaper");
        // Only on first creation, because after recreation the fragment manager restores the
        // fragment.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.container, new UploadImageFragment()).commit();
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        // The up arrow goes through onBackPressed, so the home flag is set.
        onBackPressed();
        return true;
    }
}
