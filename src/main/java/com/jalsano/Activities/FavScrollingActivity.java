/*
 * Shows the saved favourites in a three-column grid under two tabs, and fills a fresh adapter from
 * the matching favourites store each time a tab is chosen. onCreate builds the tabs and selects
 * the requested one before it attaches the listener, so it then calls showFavorites itself.
 * showFavorites swaps in the new adapter and toggles the empty view from that adapter's item
 * count. Back and the toolbar's up arrow both clear HomeActivity.isFirstLoad before leaving.
 */
package com.jalsano.Activities;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.categories.GifAdapter;
import app.categories.WallpaperAdapter;
import app.favorites.LiveWallFavorites;
import app.favorites.StoryFavorites;
import app.model.GifItem;
import app.model.Wallpaper;

import com.google.android.material.tabs.TabLayout;
import com.jalsano.hotsexybikinigirls.R;

import java.util.ArrayList;

/**
 * The favourites: tab 0 the wallpapers, tab 1 the live wallpapers, in stored order. The "position"
 * extra picks the tab. Type 2 adapters open the viewer with its remove item and close this screen.
 */
public class FavScrollingActivity extends AppCompatActivity {
    /**
     * The grid; showFavorites replaces its adapter on every tab change instead of updating the old
     * one.
     */
    public RecyclerView recyclerView;
    /**
     * The layout shown in place of the grid when the chosen store has no items.
     */
    public View emptyView;

    @Override
    public void onBackPressed() {
        HomeActivity.isFirstLoad = false;
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fav_scrolling);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        setTitle("Favorites");
        recyclerView = (RecyclerView) findViewById(R.id.favrv);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        emptyView = findViewById(R.id.nofavll);

        // Only 0 and 1 name tabs that exist here; the default 0 opens the wallpapers tab.
        int position = getIntent().getIntExtra("position", 0);
        TabLayout tabLayout = (TabLayout) findViewById(R.id.favtabs);
        tabLayout.addTab(tabLayout.newTab().setText("Wallpapers"));
        tabLayout.addTab(tabLayout.newTab().setText("Live Walls"));
        // The tab is selected before the listener is added, so this selection triggers no load,
        // and the explicit showFavorites call at the end of onCreate fills the grid instead.
        tabLayout.getTabAt(position).select();
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Each switch reads the store again, so items removed while on the other tab are
                // gone on return.
                showFavorites(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        showFavorites(position);
    }

    /**
     * The stores return null until something is saved.
     */
    public void showFavorites(int position) {
        if (position == 1) {
            GifAdapter adapter = new GifAdapter(this, 2);
            ArrayList<GifItem> items = new LiveWallFavorites().getItems(this);
            if (items != null) adapter.addItems(items);
            recyclerView.setAdapter(adapter);
        } else {
            WallpaperAdapter adapter = new WallpaperAdapter(this, 2);
            ArrayList<Wallpaper> items = new StoryFavorites().getItems(this);
            if (items != null) adapter.addWallpapers(items);
            recyclerView.setAdapter(adapter);
        }
        // The count comes from whichever adapter was just set. For example, a null or empty store
        // gives 0 and shows the empty view, while three saved items hide it.
        emptyView.setVisibility(recyclerView.getAdapter().getItemCount() == 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Routes the up arrow through onBackPressed so that it also clears
        // HomeActivity.isFirstLoad.
        onBackPressed();
        return true;
    }
}
