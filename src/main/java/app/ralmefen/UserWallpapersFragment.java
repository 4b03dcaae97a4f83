/*
 * Shows one user's uploaded wallpapers in a three-column grid and pages through them ten at a time
 * as the user scrolls. onCreateView builds the views and the scroll listener, then loads page 1 if
 * online or shows the error layout. The listener's loadMore increments currentPage and calls
 * loadNextPage. The fields isLoading, isLastPage, currentPage and pageCount are the state that the
 * listener and both request callbacks share. Each successful page is appended to the adapter,
 * followed by a loading footer while pages remain.
 */
package app.ralmefen;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;

import app.core.AdManager;
import app.api.ApiClient;
import app.api.ApiService;
import app.categories.WallpaperAdapter;
import app.model.Wallpaper;
import app.model.WallpaperResponse;
import app.network.NetworkChecker;
import app.paging.EndlessScrollListener;

import com.jalsano.Activities.ScrollingActivity;
import com.jalsano.hotsexybikinigirls.R;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class UserWallpapersFragment extends Fragment {

    private static final String API_KEY = "YOUR_API_KEY";

    public ApiService apiService;
    public RecyclerView recyclerView;
    public WallpaperAdapter adapter;
    public LinearLayoutManager layoutManager;
    public List<Wallpaper> wallpapers = new ArrayList<>();

    public boolean isLoading = false;
    public boolean isLastPage = false;
    /**
     * Static, so the value is shared by every instance of this fragment; loadFirstPage writes it
     * from pageCount.
     */
    public static int totalPages = 1;
    public int currentPage = 1;
    public int totalItems;
    public int pageCount;
    public int itemCount;

    public Button reloadButton;
    public LinearLayout errorLayout;
    public LinearLayout noUploadLayout;
    public NetworkChecker connectionChecker;


    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_wallpaper_users, container, false);
        connectionChecker = new NetworkChecker(getActivity());
        errorLayout = (LinearLayout) rootView.findViewById(R.id.layoutError);
        reloadButton = (Button) rootView.findViewById(R.id.btnReload);
        noUploadLayout = (LinearLayout) rootView.findViewById(R.id.nouploadll);
        // Stays hidden until a first page reports a total of zero uploads.
        noUploadLayout.setVisibility(View.GONE);
        // Reset so that a recreated view starts paging from the first page.
        currentPage = 1;
        recyclerView = (RecyclerView) rootView.findViewById(R.id.allwallpapers);
        adapter = new WallpaperAdapter(getActivity(), 1);
        // GridLayoutManager extends LinearLayoutManager, so it fits this field and
        // EndlessScrollListener; positions are counted per item, not per row.
        layoutManager = new GridLayoutManager(getActivity(), 3);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);

        recyclerView.addOnScrollListener(new EndlessScrollListener(layoutManager) {
            @Override
            public void loadMore() {
                // Set before the request so that later scroll events return early until a callback
                // clears it.
                isLoading = true;
                currentPage += 1;
                loadNextPage();
            }

            @Override
            public boolean isLastPage() {
                return isLastPage;
            }

            @Override
            public boolean isLoading() {
                return isLoading;
            }

        });

        // Created before the first load, because loadFirstPage and loadNextPage both use it.
        apiService = ApiClient.getClient().create(ApiService.class);

        if (connectionChecker.isConnected()) {
            loadFirstPage();
        } else {
            errorLayout.setVisibility(View.VISIBLE);
            Toast.makeText(getActivity(), "Please Check Your Internet Connection...", Toast.LENGTH_SHORT).show();
        }

        reloadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AdManager.showAd(getContext());
                // reloadFirstPage forwards to loadFirstPage, which requests the current value of
                // currentPage.
                reloadFirstPage(UserWallpapersFragment.this);
            }
        });
        return rootView;
    }

    /**
     * Reads the body without a null check; both callers check response.body() first.
     */
    public final int readTotalCount(Response<WallpaperResponse> response) {
        return response.body().total;
    }

    public final List<Wallpaper> wallpapersOf(Response<WallpaperResponse> response) {
        return response.body().wallpapers;
    }

    public final void loadFirstPage() {
        Log.d("MainActivity", "loadFirstPagessss: ");
        // The user id is read from ScrollingActivity when the request is made. Retrofit on Android
        // delivers these callbacks on the main thread, so they may update views directly.
        apiService.getUserWallpapers(API_KEY, ScrollingActivity.userId, currentPage).enqueue(new Callback<WallpaperResponse>() {
            @Override
            public void onResponse(Call<WallpaperResponse> call, final Response<WallpaperResponse> response) {
                Log.e("RESPONSE bxd", response + "");
                // An error status has no body: it fails like a lost connection.
                if (response.body() == null) {
                    onFailure(call, new IOException("HTTP " + response.code()));
                    return;
                }
                // totalCountOf forwards to readTotalCount on this fragment.
                totalItems = totalCountOf(UserWallpapersFragment.this, response);
                // Pages are (total - 1) / 10 + 1 using integer division. For example, 10 uploads
                // give 1 page and 11 give 2.
                pageCount = (totalItems - 1) / 10;
                // A total of 0 gives (0 - 1) / 10 = 0, because Java division truncates toward
                // zero, so pageCount is still 1.
                pageCount++;
                wallpapers = wallpapersOf(response);
                adapter.addWallpapers(wallpapers);
                final int count = readTotalCount(response);
                // An empty result shows the no-uploads layout, and the grid stays empty.
                if (count == 0) {
                    noUploadLayout.setVisibility(View.VISIBLE);
                } else {
                    itemCount = readTotalCount(response);
                }
                errorLayout.setVisibility(View.GONE);
                totalPages = pageCount;
                // On the first load currentPage is 1 and pageCount is at least 1, so the loading
                // footer is added only when more than one page exists.
                if (currentPage < totalPages) {
                    adapter.addLoading();
                } else {
                    // Once true, the scroll listener returns early on every scroll event.
                    isLastPage = true;
                }
            }

            @Override
            public void onFailure(Call<WallpaperResponse> call, Throwable t) {
                // The error layout's reload button asks again.
                errorLayout.setVisibility(View.VISIBLE);
                Toast.makeText(getActivity(), "Please Check Your Internet Connection...", Toast.LENGTH_SHORT).show();
                t.printStackTrace();
            }
        });
    }

    /**
     * Static helper that forwards to the instance's readTotalCount.
     */
    public static int totalCountOf(UserWallpapersFragment wallpapersFragment, Response response) {
        return wallpapersFragment.readTotalCount(response);
    }

    public final void loadNextPage() {
        Log.d("MainActivity", "loadNextPage: " + currentPage);
        // loadMore has already incremented currentPage, so this requests the page after the last
        // one shown.
        apiService.getUserWallpapers(API_KEY, ScrollingActivity.userId, currentPage).enqueue(new Callback<WallpaperResponse>() {
            @Override
            public void onResponse(Call<WallpaperResponse> call, Response<WallpaperResponse> response) {
                if (response.body() == null) {
                    onFailure(call, new IOException("HTTP " + response.code()));
                    return;
                }
                // Takes off the previous page's footer before appending, so that a new footer can
                // follow the new items.
                adapter.removeLoading();

                // Cleared only in a callback, so at most one next-page request is outstanding at a
                // time.
                isLoading = false;
                wallpapers = wallpapersOf(response);
                adapter.addWallpapers(wallpapers);

                // isLastPage is set once currentPage reaches pageCount. For example,
                // with 25 uploads the request for page 3 ends paging.
                if (currentPage < pageCount)
                    adapter.addLoading();
                else isLastPage = true;
            }

            @Override
            public void onFailure(Call<WallpaperResponse> call, Throwable t) {
                // The footer stays, and the next scroll to the end asks for the same page again.
                isLoading = false;
                // Without this decrement, each failure would skip a page, since loadMore
                // increments again before the retry.
                currentPage -= 1;
                Toast.makeText(getActivity(), "Please Check Your Internet Connection...", Toast.LENGTH_SHORT).show();
                t.printStackTrace();
            }
        });
    }

    /**
     * Static entry for the reload button; it repeats the first-page request without resetting
     * isLastPage or the adapter.
     */
    public static void reloadFirstPage(UserWallpapersFragment wallpapersFragment) {
        wallpapersFragment.loadFirstPage();
    }
}
