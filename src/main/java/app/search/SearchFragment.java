/*
 * Runs the search term held in SearchActivity.searchString and shows the matching wallpapers in a
 * three-column grid, ten per page, loading more as the user scrolls. onCreateView builds the views
 * and the scroll listener, then loads page 1 when online. loadFirstPage shows a shimmer
 * placeholder, empties the adapter when results arrive, adds page 1, and reveals the grid after a
 * one-second delay. loadMore and loadNextPage then append later pages. The fields isLoading,
 * isLastPage, currentPage and pageCount are the state shared by the listener and the callbacks.
 */
package app.search;

import android.os.Bundle;
import android.os.Handler;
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

import com.jalsano.Activities.SearchActivity;
import com.jalsano.hotsexybikinigirls.R;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class SearchFragment extends Fragment {

    private static final String API_KEY = "YOUR_API_KEY";

    public ApiService apiService;
    public RecyclerView recyclerView;
    public WallpaperAdapter adapter;
    public LinearLayoutManager layoutManager;
    public List<Wallpaper> wallpapers = new ArrayList<>();

    public boolean isLoading = false;
    public boolean isLastPage = false;
    /**
     * Static, so the value is shared by every instance of this fragment; loadFirstPage writes it.
     */
    public static int totalPages = 1;
    public int currentPage = 1;
    public int totalCount;
    public int pageCount;

    public Button reloadButton;
    public LinearLayout errorLayout;
    public LinearLayout noResultLayout;
    public NetworkChecker connectionChecker;
    /**
     * Kept as a field because loadFirstPage and its delayed runnable look up the shimmer view
     * through it.
     */
    public View rootView;


    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_searched_wallpaper, container, false);
        connectionChecker = new NetworkChecker(getActivity());
        errorLayout = (LinearLayout) rootView.findViewById(R.id.layoutError);
        reloadButton = (Button) rootView.findViewById(R.id.btnReload);
        // The shimmer placeholder shows from the start, before any request is made.
        rootView.findViewById(R.id.shimmerGifs).setVisibility(View.VISIBLE);
        noResultLayout = (LinearLayout) rootView.findViewById(R.id.nosearchfoundll);
        // Becomes visible only after a first page reports zero results, once the delay has passed.
        noResultLayout.setVisibility(View.GONE);
        // Reset so that a recreated view starts paging from the first page.
        currentPage = 1;
        recyclerView = (RecyclerView) rootView.findViewById(R.id.allwallpapers);
        adapter = new WallpaperAdapter(getActivity(), 1);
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

        // Created before the first load, because both page loaders use it.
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
                // Runs loadFirstPage again, which shows the shimmer and empties the adapter when
                // the reply arrives, so the grid is rebuilt rather than appended to.
                reloadFirstPage(SearchFragment.this);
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
        rootView.findViewById(R.id.shimmerGifs).setVisibility(View.VISIBLE);
        // The grid stays hidden until the delayed runnable shows it again.
        recyclerView.setVisibility(View.GONE);
        // Clears only this fragment's list; the adapter is emptied separately in the response
        // callback.
        wallpapers.clear();
        // The search term is read from SearchActivity when the request is made, so a reload uses
        // whatever term is current.
        apiService.searchWallpapers(API_KEY, SearchActivity.searchString, currentPage).enqueue(new Callback<WallpaperResponse>() {
            @Override
            public void onResponse(Call<WallpaperResponse> call, final Response<WallpaperResponse> response) {
                Log.e("RESPONSE bxd", response + "");
                // An error status has no body: it fails like a lost connection.
                if (response.body() == null) {
                    onFailure(call, new IOException("HTTP " + response.code()));
                    return;
                }
                // totalCountOf forwards to readTotalCount on this fragment.
                totalCount = totalCountOf(SearchFragment.this, response);
                // Page count is (total - 1) / 10 + 1 with integer division. For example, 25 results
                // give 3 pages and 30 give 3.
                pageCount = (totalCount - 1) / 10;
                // Zero results give (0 - 1) / 10 = 0, because Java division truncates toward zero,
                // so pageCount is still 1.
                pageCount++;
                wallpapers = wallpapersOf(response);
                adapter.notifyItemRangeRemoved(0, 0);
                // Empty the adapter before showing the first page
                adapter.loading = false;
                // Removes the first item one at a time and notifies each removal, so the grid
                // animates each item out until the adapter is empty.
                while (adapter.getItemCount() > 0) {
                    Wallpaper wallpaper = adapter.wallpapers.get(0);
                    // indexOf returns the first equal element, which here is the one just read at
                    // index 0.
                    int index = adapter.wallpapers.indexOf(wallpaper);
                    if (index > -1) {
                        adapter.wallpapers.remove(index);
                        adapter.notifyItemRemoved(index);
                    }
                }
                adapter.addWallpapers(wallpapers);
                // Kept as a final local so the delayed runnable can decide whether to show the
                // no-results layout.
                final int count = readTotalCount(response);
                errorLayout.setVisibility(View.GONE);
                totalPages = pageCount;
                // With currentPage at 1 and pageCount always at least 1, this branch adds the
                // loading footer only when more than one page exists.
                if (currentPage < totalPages) {
                    adapter.addLoading();
                } else {
                    isLastPage = true;
                }

                // delay of 1 sec
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // After 1000 ms the shimmer gives way to the grid. Handler() without a
                        // Looper binds to the current thread's looper, which is the main thread
                        // inside this callback.
                        rootView.findViewById(R.id.shimmerGifs).setVisibility(View.GONE);
                        recyclerView.setVisibility(View.VISIBLE);
                        // Zero results still reveal the empty grid, with the no-results layout
                        // shown alongside it.
                        if (count == 0) {
                            noResultLayout.setVisibility(View.VISIBLE);
                        }
                    }
                }, 1000);
            }

            @Override
            public void onFailure(Call<WallpaperResponse> call, Throwable t) {
                // A failure shows the error layout, whose reload button asks again; offline, a toast
                // says so.
                errorLayout.setVisibility(View.VISIBLE);
                if (!connectionChecker.isConnected()) {
                    Toast.makeText(getActivity(), "Please Check Your Internet Connection...", Toast.LENGTH_SHORT).show();
                }
                t.printStackTrace();
            }
        });
    }

    /**
     * Static helper that forwards to the instance's readTotalCount.
     */
    public static int totalCountOf(SearchFragment searchFragment, Response response) {
        return searchFragment.readTotalCount(response);
    }

    public final void loadNextPage() {
        Log.d("MainActivity", "loadNextPage: " + currentPage);
        // loadMore has already incremented currentPage, so this requests the page after the last
        // one shown.
        apiService.searchWallpapers(API_KEY, SearchActivity.searchString, currentPage).enqueue(new Callback<WallpaperResponse>() {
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

                // Paging ends once currentPage reaches pageCount. For 25 results, page
                // 3 sets isLastPage.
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
     * Static entry for the reload button; it forwards to loadFirstPage without resetting
     * currentPage or isLastPage.
     */
    public static void reloadFirstPage(SearchFragment searchFragment) {
        searchFragment.loadFirstPage();
    }

}
