/*
 * Loads a GIF list into a three-column grid one page at a time and shows error, loading and
 * no-result layouts around it. createAdapter, addGifs and filter are the hooks
 * WallpapersGifFragment overrides; paging, error handling and reload are final. The scroll
 * listener's loadMore advances currentPage and raises isLoading before loadNextPage runs. Every
 * successful reply, first or later, goes through addPage, which appends the items, marks the last
 * page and clears isLoading. A failed next page steps currentPage back so the same page is
 * requested again.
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
import app.categories.GifAdapter2;
import app.model.GifItem;
import app.core.AdManager;
import app.network.NetworkChecker;
import app.paging.EndlessScrollListener;

import com.jalsano.Activities.SplashActivity;
import com.jalsano.hotsexybikinigirls.R;

import java.io.IOException;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Home tab "Live Walls": the trending GIFs through GifAdapter2, ten per page. WallpapersGifFragment
 * shows another list in the same grid.
 */
public class WallpaperGifFragment extends Fragment {

    private static final String API_KEY = "YOUR_API_KEY";

    public ApiService apiService;
    public RecyclerView recyclerView;
    /**
     * Typed loosely so a subclass can supply another adapter; addGifs casts it back, so
     * createAdapter and addGifs must be overridden together.
     */
    public RecyclerView.Adapter<?> adapter;
    public GridLayoutManager layoutManager;

    public boolean isLoading = false;
    public boolean isLastPage = false;
    public int currentPage = 1;
    /**
     * Number of pages, set only from the first page's reply.
     */
    public int pageCount;

    public Button reloadButton;
    public LinearLayout errorLayout, loadingLayout, noResultLayout;
    public NetworkChecker connectionChecker;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_wallpaper_gif, container, false);
        connectionChecker = new NetworkChecker(getActivity());
        errorLayout = (LinearLayout) rootView.findViewById(R.id.layoutError);
        reloadButton = (Button) rootView.findViewById(R.id.btnReload);
        loadingLayout = (LinearLayout) rootView.findViewById(R.id.loadingll);
        noResultLayout = (LinearLayout) rootView.findViewById(R.id.nogifll);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.allgifs);
        // The only call to createAdapter; its result is set on the list below.
        adapter = createAdapter();
        layoutManager = new GridLayoutManager(getActivity(), 3);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);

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

        apiService = ApiClient.getClient().create(ApiService.class);

        // Without a connection nothing is requested until the reload button is pressed.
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
     * Used both when there is no connection at start and when the first page fails.
     */
    public final void showError() {
        loadingLayout.setVisibility(View.GONE);
        errorLayout.setVisibility(View.VISIBLE);
        Toast.makeText(getActivity(), "Please Check Your Internet Connection...", Toast.LENGTH_SHORT).show();
    }

    /**
     * Hook for subclasses; WallpapersGifFragment returns a GifAdapter instead.
     */
    public RecyclerView.Adapter<?> createAdapter() {
        return new GifAdapter2(getActivity());
    }

    /**
     * No loading row here.
     */
    public void addGifs(List<GifItem> gifs) {
        ((GifAdapter2) adapter).addGifs(gifs);
    }

    /**
     * Hook for the filter sent with every request; WallpapersGifFragment returns "Latest".
     */
    public String filter() {
        return "Trending";
    }

    /**
     * The common last step for every page: it appends through addGifs and marks the last page once
     * currentPage reaches pageCount, so with pageCount 3, page 3 sets isLastPage. A total of 0
     * gives pageCount 1, so the first page is already the last.
     */
    public final void addPage(ApiService.GifResponse page) {
        addGifs(page.gifs);
        if (currentPage >= pageCount) {
            isLastPage = true;
        }
        isLoading = false;
    }

    public final void loadFirstPage() {
        // Starts again from page 1, so both the request and addPage's page check begin at the top.
        currentPage = 1;
        loadingLayout.setVisibility(View.VISIBLE);
        errorLayout.setVisibility(View.GONE);
        apiService.getGifs(API_KEY, filter(), currentPage).enqueue(new Callback<ApiService.GifResponse>() {
            @Override
            public void onResponse(Call<ApiService.GifResponse> call, Response<ApiService.GifResponse> response) {
                // An error status has no body: it fails like a lost connection.
                if (response.body() == null) {
                    onFailure(call, new IOException("HTTP " + response.code()));
                    return;
                }
                // Ten per page: (total - 1) / 10 + 1 pages.
                pageCount = (response.body().total - 1) / 10 + 1;
                loadingLayout.setVisibility(View.GONE);
                if (response.body().total == 0) {
                    noResultLayout.setVisibility(View.VISIBLE);
                }
                // addPage runs even for an empty result, which also clears isLoading.
                addPage(response.body());
            }

            @Override
            public void onFailure(Call<ApiService.GifResponse> call, Throwable t) {
                t.printStackTrace();
                showError();
            }
        });
    }

    public final void loadNextPage() {
        apiService.getGifs(API_KEY, filter(), currentPage).enqueue(new Callback<ApiService.GifResponse>() {
            @Override
            public void onResponse(Call<ApiService.GifResponse> call, Response<ApiService.GifResponse> response) {
                if (response.body() == null) {
                    onFailure(call, new IOException("HTTP " + response.code()));
                    return;
                }
                // No loading row to remove here; addPage clears isLoading.
                addPage(response.body());
            }

            @Override
            public void onFailure(Call<ApiService.GifResponse> call, Throwable t) {
                t.printStackTrace();
                // The next scroll to the end asks for the same page again.
                isLoading = false;
                currentPage -= 1;
                Toast.makeText(getActivity(), "Please Check Your Internet Connection...", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
