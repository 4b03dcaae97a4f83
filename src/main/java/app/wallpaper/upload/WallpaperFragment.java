/*
 * Loads wallpapers for the filter stored in UserPrefs into a three-column grid, one page at a
 * time. onCreateView builds the views and sets exactly one of the two adapters, leaving the other
 * null, which is how addPage and loadNextPage know which one to use. It then fetches the first
 * page if the device is connected and shows the error layout if not. The scroll listener's
 * loadMore and the network callbacks share currentPage, pageCount, isLoading and isLastPage: the
 * first reply sets pageCount, addPage adds a loading row or marks the last page, and a failed next
 * page steps currentPage back.
 */
package app.wallpaper.upload;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.api.ApiClient;
import app.api.ApiService;
import app.categories.TrendingWallpaperAdapter;
import app.categories.WallpaperAdapter;
import app.core.AdManager;
import app.model.Wallpaper;
import app.model.WallpaperResponse;
import app.network.NetworkChecker;
import app.paging.EndlessScrollListener;
import app.util.UserPrefs;

import com.jalsano.Activities.SplashActivity;
import com.jalsano.hotsexybikinigirls.R;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.io.IOException;
import java.util.List;

/**
 * Home tab "Wallpaper": the wallpapers by the stored image filter, ten per page. "Trending" lists
 * through TrendingWallpaperAdapter, any other filter through WallpaperAdapter.
 */
public class WallpaperFragment extends Fragment {

    private static final String API_KEY = "YOUR_API_KEY";

    public ApiService apiService;
    public RecyclerView recyclerView;
    public TrendingWallpaperAdapter trendingAdapter;
    public WallpaperAdapter latestAdapter;
    public GridLayoutManager layoutManager;
    /**
     * Read once in onCreateView; it chooses the adapter and is sent with every page request.
     */
    public String filter;

    /**
     * The scroll listener reads isLoading and isLastPage through its two query methods; loadMore
     * sets isLoading and a next-page callback clears it.
     */
    public boolean isLoading = false;
    public boolean isLastPage = false;
    /**
     * One-based number of the last page requested; loadMore advances it before the request goes
     * out.
     */
    public int currentPage = 1;
    /**
     * Number of pages for the filter, set only from the first page's reply and compared with
     * currentPage in addPage.
     */
    public int pageCount;

    public Button reloadButton;
    public LinearLayout errorLayout, loadingLayout, noResultLayout;
    public NetworkChecker connectionChecker;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_wallpaper, container, false);
        connectionChecker = new NetworkChecker(getActivity());
        errorLayout = (LinearLayout) rootView.findViewById(R.id.layoutError);
        reloadButton = (Button) rootView.findViewById(R.id.btnReload);
        loadingLayout = (LinearLayout) rootView.findViewById(R.id.loadingll);
        noResultLayout = (LinearLayout) rootView.findViewById(R.id.nowallpaperll);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.allwallpapers);
        layoutManager = new GridLayoutManager(getActivity(), 3);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        filter = UserPrefs.getImageFilter();
        // The comparison is exact and case-sensitive, so any other value uses WallpaperAdapter
        // with 1 as its second argument.
        if (filter.equals("Trending")) {
            trendingAdapter = new TrendingWallpaperAdapter(getActivity());
            recyclerView.setAdapter(trendingAdapter);
        } else {
            latestAdapter = new WallpaperAdapter(getActivity(), 1);
            recyclerView.setAdapter(latestAdapter);
        }

        // loadMore advances currentPage before calling loadNextPage, so the request asks for the
        // new page.
        recyclerView.addOnScrollListener(new EndlessScrollListener(layoutManager) {
            @Override
            public void loadMore() {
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

        // Created before the connection check below, because loadFirstPage sends through it
        // straight away.
        apiService = ApiClient.getClient().create(ApiService.class);

        // Without a connection nothing is requested, and only the reload button starts the first
        // load later.
        if (connectionChecker.isConnected()) {
            loadFirstPage();
        } else {
            showError();
        }

        reloadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SplashActivity.disablefor1sec(reloadButton);
                AdManager.showAd(getContext());
                // The connection is not checked again here; a failed request reaches showError
                // through onFailure.
                loadFirstPage();
            }
        });
        return rootView;
    }

    /**
     * Hides the spinner and shows the error layout with its reload button, both when there is no
     * connection at start and when the first page fails.
     */
    public final void showError() {
        loadingLayout.setVisibility(View.GONE);
        errorLayout.setVisibility(View.VISIBLE);
        Toast.makeText(getActivity(), "Please Check Your Internet Connection...", Toast.LENGTH_SHORT).show();
    }

    /**
     * Appends to whichever adapter exists, then decides whether more pages follow; with pageCount
     * 3, pages 1 and 2 add a loading row to WallpaperAdapter and page 3 sets isLastPage.
     */
    public final void addPage(List<Wallpaper> wallpapers) {
        if (trendingAdapter != null) {
            trendingAdapter.addWallpapers(wallpapers);
        } else {
            latestAdapter.addWallpapers(wallpapers);
        }
        // Only WallpaperAdapter gets the loading row.
        if (currentPage < pageCount) {
            if (latestAdapter != null) latestAdapter.addLoading();
        } else {
            isLastPage = true;
        }
    }

    public final void loadFirstPage() {
        // Starts again from page 1, so both the request and addPage's page check begin at the top.
        currentPage = 1;
        loadingLayout.setVisibility(View.VISIBLE);
        errorLayout.setVisibility(View.GONE);
        apiService.getWallpapers(API_KEY, filter, currentPage).enqueue(new Callback<WallpaperResponse>() {
            @Override
            public void onResponse(Call<WallpaperResponse> call, Response<WallpaperResponse> response) {
                // An error status has no body: it fails like a lost connection.
                if (response.body() == null) {
                    onFailure(call, new IOException("HTTP " + response.code()));
                    return;
                }
                // Ten per page: (total - 1) / 10 + 1 pages.
                pageCount = (response.body().total - 1) / 10 + 1;
                loadingLayout.setVisibility(View.GONE);
                // An empty result gets its own layout, and addPage still runs after it.
                if (response.body().total == 0) {
                    noResultLayout.setVisibility(View.VISIBLE);
                }
                addPage(response.body().wallpapers);
            }

            @Override
            public void onFailure(Call<WallpaperResponse> call, Throwable t) {
                t.printStackTrace();
                showError();
            }
        });
    }

    /**
     * Fetches currentPage, which loadMore has already advanced.
     */
    public final void loadNextPage() {
        apiService.getWallpapers(API_KEY, filter, currentPage).enqueue(new Callback<WallpaperResponse>() {
            @Override
            public void onResponse(Call<WallpaperResponse> call, Response<WallpaperResponse> response) {
                if (response.body() == null) {
                    onFailure(call, new IOException("HTTP " + response.code()));
                    return;
                }
                // The loading row added after the previous page is removed before the new items
                // are appended, so a new row can go at the end.
                if (latestAdapter != null) latestAdapter.removeLoading();
                isLoading = false;
                addPage(response.body().wallpapers);
            }

            @Override
            public void onFailure(Call<WallpaperResponse> call, Throwable t) {
                t.printStackTrace();
                // The next scroll to the end asks for the same page again.
                isLoading = false;
                currentPage -= 1;
                Toast.makeText(getActivity(), "Please Check Your Internet Connection...", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
