/*
 * Lists the wallpapers of one category in a three-column grid, or fetches them by color when the
 * "color" extra is 1, and loads more pages as the user scrolls. loadFirstPage fetches a page,
 * works out pageCount from the reply's total and page size, and adds a loading row when more pages
 * remain. Scrolling to the bottom of the NestedScrollView raises currentPage and calls
 * loadNextPage, which swaps the loading row for the new items. isLoadingMore and allPagesLoaded
 * stop the scroll listener from starting a request while one is pending or after the last page.
 * Both loads build their call through createRequest from catId and currentPage.
 */
package com.jalsano.Activities;

import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.categories.WallpaperAdapter;
import app.api.ApiClient;
import app.api.ApiService;
import app.model.Wallpaper;
import app.model.WallpaperResponse;
import app.network.NetworkChecker;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;

import com.jalsano.hotsexybikinigirls.R;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class CatWiseWallpaperActivity extends AppCompatActivity {

    /**
     * Set from pageCount in loadFirstPage. Because the field is static, all instances share it and
     * it keeps its value after the activity finishes.
     */
    public static int totalPages = 1;
    public WallpaperAdapter wallpaperAdapter;
    public LinearLayoutManager layoutManager;
    public ApiService apiService;
    public RecyclerView recyclerView;
    public int totalCount;
    public int pageCount;
    public String catId;
    /**
     * Becomes true once currentPage reaches pageCount. After that the scroll listener asks for no
     * more pages.
     */
    public boolean allPagesLoaded = false;
    public List<Wallpaper> wallpapers = new ArrayList<>();
    /**
     * Set by the scroll listener just before loadNextPage, and cleared when that request answers,
     * whether it succeeds or fails.
     */
    public boolean isLoadingMore;
    /**
     * The 1-based page number sent with each request. It is raised before a next-page request and
     * lowered again if that request fails.
     */
    public int currentPage = 1;
    public NestedScrollView scrollView;

    public NetworkChecker connectionChecker;
    public LinearLayout loadingLayout, errorLayout;
    public Button reloadButton;
    public LinearLayout noResultsLayout;
    /**
     * A value of 1 selects the by-color endpoint in createRequest. Any other value, including the
     * default 0 when the extra is absent, selects the by-category endpoint.
     */
    public int colorId;

    @Override
    public void onBackPressed() {
        // Clears HomeActivity.isFirstLoad before leaving. The home button in onOptionsItemSelected
        // does the same.
        HomeActivity.isFirstLoad = false;
        super.onBackPressed();
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_cat_wise_wallpaper);
            // Read before any request is made, because createRequest branches on it.
            colorId = this.getIntent().getIntExtra("color", 0);
            scrollView = findViewById(R.id.mNestedScrollView);
            noResultsLayout = findViewById(R.id.noresultsfoundll);
            noResultsLayout.setVisibility(View.GONE);

            loadingLayout = findViewById(R.id.linearlayout);
            connectionChecker = new NetworkChecker(this);
            loadingLayout.setVisibility(View.VISIBLE);
            errorLayout = findViewById(R.id.layoutError);
            reloadButton = findViewById(R.id.btnReload);

            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            setTitle(getIntent().getStringExtra("catname"));


            catId = getIntent().getStringExtra("cat_id");
            // loadFirstPage asks for page 1, and the scroll listener counts up from here.
            currentPage = 1;
            FrameLayout frameLayout = findViewById(R.id.videosframelayout);


            recyclerView = findViewById(R.id.main_recycler);
            wallpaperAdapter = new WallpaperAdapter(this,1);
            // Shows three columns per row. The field is typed as LinearLayoutManager, which
            // GridLayoutManager extends.
            layoutManager = new GridLayoutManager(this, 3);
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setItemAnimator(new DefaultItemAnimator());
            recyclerView.setAdapter(wallpaperAdapter);

            scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
                @Override
                public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                    if (v.getChildAt(v.getChildCount() - 1) != null) {
                        // True when scrolled to the end while moving downward; while a page is
                        // loading, further end-of-scroll events do not advance the page again.
                        if (scrollY >= (v.getChildAt(v.getChildCount() - 1).getMeasuredHeight() - v.getMeasuredHeight()) && scrollY > oldScrollY) {
                            if (!allPagesLoaded && !isLoadingMore) {
                                isLoadingMore = true;
                                currentPage++;
                                loadNextPage();
                            }
                        }
                    }
                }
            });


            // Created before the connectivity check, because both loadFirstPage and the reload
            // button go through createRequest, which uses this service.
            apiService = ApiClient.getClient().create(ApiService.class);

            // Without a connection no request is made, and the error layout with its reload button
            // replaces the spinner.
            if (connectionChecker.isConnected()) {
                loadFirstPage();
            } else {
                loadingLayout.setVisibility(View.GONE);
                errorLayout.setVisibility(View.VISIBLE);
                Toast.makeText(this,  "Please Check Your Internet Connection...", Toast.LENGTH_SHORT).show();
            }
            reloadButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    SplashActivity.disablefor1sec(reloadButton);
                    loadFirstPage();
                }
            });




        } catch (Exception e) {

        }
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // The home button finishes the activity directly rather than going through onBackPressed,
        // but it still clears HomeActivity.isFirstLoad first. Any other item shows an error toast
        // and then falls through to the default handling.
        if (menuItem.getItemId() == android.R.id.home) {
            HomeActivity.isFirstLoad = false;
            finish();
            return true;
        }
        Toast.makeText(this, "Sorry some Error block app", Toast.LENGTH_LONG).show();
        return super.onOptionsItemSelected(menuItem);
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    public final Call<WallpaperResponse> createRequest() {
        // Both endpoints take catId and currentPage, so each call carries the page number held at
        // the moment it is built.
        if (colorId == 1) {
            return apiService.getWallpapersByColor(catId, currentPage);
        }else {
            return apiService.getWallpapersByCategory("API_KEY_PLACEHOLDER", catId, currentPage);
        }
    }

    public final void loadFirstPage() {
        Log.d("MainActivity", "loadFirstPagessss: ");

        // Only the spinner is shown here. The error layout keeps its state until the reply
        // arrives.
        loadingLayout.setVisibility(View.VISIBLE);
        createRequest().enqueue(new Callback<WallpaperResponse>() {
            @Override
            public void onResponse(Call<WallpaperResponse> call, Response<WallpaperResponse> response) {
                Log.e("RESPONSE bxd", "" + response);
                // Retrofit leaves the body null for a non-2xx reply. Such a reply is routed
                // through onFailure with the HTTP code, so the getters below always see a body.
                if (response.body() == null) {
                    onFailure(call, new IOException("HTTP " + response.code()));
                    return;
                }
                totalCount = getTotalItems(response);
                // Rounded up: 45 items at 20 per page give 3 pages, an exact multiple such as 40
                // gives 2, and no items give 0. A zero page size would throw.
                pageCount = (totalCount + getItemsPerPage(response) - 1) / getItemsPerPage(response);
                // Replaces the wallpapers field with this page's list, which addWallpapers then
                // appends to the adapter.
                wallpapers = extractWallpapers(response);

                // A total of 0 shows the empty-results layout, which sits alongside a grid that
                // has no items.
                if (getTotalItems(response) == 0) {
                    noResultsLayout.setVisibility(View.VISIBLE);
                } else {
                    noResultsLayout.setVisibility(View.GONE);
                }

                wallpaperAdapter.addWallpapers(wallpapers);
                totalPages = pageCount;

                loadingLayout.setVisibility(View.GONE);
                errorLayout.setVisibility(View.GONE);

                // A loading row is added only while pages remain after this one; otherwise paging
                // stops here.
                if (currentPage < pageCount)
                    wallpaperAdapter.addLoading();
                else
                    allPagesLoaded = true;
            }

            @Override
            public void onFailure(Call<WallpaperResponse> call, Throwable t) {
                // On failure the spinner is hidden and the error layout with the reload button is
                // shown instead.
                t.printStackTrace();
                loadingLayout.setVisibility(View.GONE);
                errorLayout.setVisibility(View.VISIBLE);
            }
        });
    }
    /**
     * Called from the scroll listener after currentPage has been raised and isLoadingMore set. It
     * relies on pageCount from the first page to decide whether more pages follow.
     */
    public final void loadNextPage() {
        Log.d("MainActivity", "loadNextPage: " + currentPage);
        createRequest().enqueue(new Callback<WallpaperResponse>() {
            @Override
            public void onResponse(Call<WallpaperResponse> call, Response<WallpaperResponse> response) {
                if (response.body() == null) {
                    onFailure(call, new IOException("HTTP " + response.code()));
                    return;
                }
                // Removes the loading row added by the previous reply before appending. The new
                // items then follow the last wallpapers, and a fresh loading row goes after them
                // if pages remain.
                wallpaperAdapter.removeLoading();
                isLoadingMore = false;
                wallpapers = extractWallpapers(response);
                wallpaperAdapter.addWallpapers(wallpapers);
                // Paging stops once the last page has arrived, so no request goes past it.
                if (currentPage < pageCount)
                    wallpaperAdapter.addLoading();
                else
                    allPagesLoaded = true;

            }

            @Override
            public void onFailure(Call<WallpaperResponse> call, Throwable t) {
                t.printStackTrace();
                // The footer stays for the pages that remain; the page is asked for again on the
                // next scroll to the end.
                isLoadingMore = false;
                // Undoes the scroll listener's increment. For example, if page 3 fails,
                // currentPage drops back to 2, and the next scroll to the end raises it to 3
                // again.
                currentPage--;
                Toast.makeText(CatWiseWallpaperActivity.this, "Please Check Your Internet Connection...", Toast.LENGTH_SHORT).show();
            }
        });
    }
    /**
     * This and the next two getters read the body without a null check. Both onResponse methods
     * rule out a null body before calling them.
     */
    public final int getTotalItems(Response<WallpaperResponse> response) {
        return response.body().total;
    }

    public final int getItemsPerPage(Response<WallpaperResponse> response) {
        return response.body().itemsPerPage;
    }

    public final List<Wallpaper> extractWallpapers(Response<WallpaperResponse> response) {
        return response.body().wallpapers;
    }
}
