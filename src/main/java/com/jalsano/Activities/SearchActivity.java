package com.jalsano.Activities;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import app.search.SearchFragment;

import com.jalsano.hotsexybikinigirls.R;

/**
 * Hosts SearchFragment, which searches for the static searchString.
 */
public class SearchActivity extends AppCompatActivity {
    /**
     * Static, so it holds the query of the search screen created last.
     */
    public static String searchString;

    @Override
    public void onBackPressed() {
        // Tells the home screen it is returned to, so it keeps its tabs.
        HomeActivity.isFirstLoad = false;
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        // Set before the fragment is added: it reads the query when its view is built.
        searchString = getIntent().getStringExtra("searchstring");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        setTitle(searchString);
        // Only on first creation: a restored fragment is already there, and a second add would
        // duplicate it.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.container, new SearchFragment()).commit();
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        // The up arrow goes through onBackPressed, so the home flag is set.
        onBackPressed();
        return true;
    }
}
