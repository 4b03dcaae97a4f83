/*
 * Fetches colours and categories from the backend with Volley and lists them: colours in a
 * horizontal strip, categories in a three-column grid. onCreateView sets up both adapters over the
 * fragment's lists and calls loadAll when connected. loadAll clears the lists, then two
 * independent requests refill them and each notifies its adapter. The loading, error and empty
 * layouts follow the categories request, while a failed colours request is only logged.
 */
package app.wallpaper.upload;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.categories.CategoryAdapter;
import app.categories.CategoryAdapter2;
import app.core.AdManager;
import app.model.CategoryItem;
import app.model.SavedItem;
import app.network.NetworkChecker;
import app.util.ApiConfig;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import com.jalsano.Activities.SplashActivity;
import com.jalsano.Utilities.AppController;
import com.jalsano.hotsexybikinigirls.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Home tab "Categories": a strip of colours over a grid of categories; both open
 * CatWiseWallpaperActivity.
 */
public class WallpaperCategoriesFragment extends Fragment {
    /**
     * These lists are refilled in place by loadAll and never reassigned, since they are the
     * instances handed to the adapters.
     */
    public ArrayList<CategoryItem> categories = new ArrayList<>();
    public ArrayList<SavedItem> colors = new ArrayList<>();
    public CategoryAdapter2 categoryAdapter;
    public CategoryAdapter colorAdapter;

    public Button reloadButton;
    public LinearLayout errorLayout, loadingLayout, noResultLayout;
    public NetworkChecker connectionChecker;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_wallpaper_categories, container, false);
        connectionChecker = new NetworkChecker(getActivity());
        errorLayout = (LinearLayout) rootView.findViewById(R.id.layoutError);
        reloadButton = (Button) rootView.findViewById(R.id.btnReload);
        loadingLayout = (LinearLayout) rootView.findViewById(R.id.loadingll);
        noResultLayout = (LinearLayout) rootView.findViewById(R.id.nocategoryll);

        RecyclerView colorsView = (RecyclerView) rootView.findViewById(R.id.colorsrv);
        colorsView.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false));
        colorAdapter = new CategoryAdapter(getActivity(), colors);
        colorsView.setAdapter(colorAdapter);

        RecyclerView categoriesView = (RecyclerView) rootView.findViewById(R.id.categoriesrv);
        categoriesView.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        categoryAdapter = new CategoryAdapter2(getActivity(), categories);
        categoriesView.setAdapter(categoryAdapter);

        // Offline at creation, no request is sent, and the error layout stays until the reload
        // button is used.
        if (connectionChecker.isConnected()) {
            loadAll();
        } else {
            showError();
        }

        reloadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SplashActivity.disablefor1sec(reloadButton);
                AdManager.showAd(getContext());
                // Reload sends the requests without checking the connection; a failed categories
                // request brings the error layout back.
                loadAll();
            }
        });
        return rootView;
    }

    public final void showError() {
        loadingLayout.setVisibility(View.GONE);
        errorLayout.setVisibility(View.VISIBLE);
        Toast.makeText(getActivity(), "Please Check Your Internet Connection...", Toast.LENGTH_SHORT).show();
    }

    /**
     * Requests the colours and the categories; both replies carry their rows under
     * "video-status-image".
     */
    public final void loadAll() {
        loadingLayout.setVisibility(View.VISIBLE);
        errorLayout.setVisibility(View.GONE);
        // Old rows are cleared and the adapters told at once, so stale items don't show while the
        // new replies are pending.
        colors.clear();
        categories.clear();
        colorAdapter.notifyDataSetChanged();
        categoryAdapter.notifyDataSetChanged();

        // The two requests go out together and may answer in either order; only the categories
        // reply drives the loading and empty layouts.
        Request colorsRequest = new StringRequest(Request.Method.GET, ApiConfig.baseUrl + "get_color_details", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONArray jSONArray = new JSONObject(response).getJSONArray("video-status-image");
                    for (int i = 0; i < jSONArray.length(); i++) {
                        JSONObject c = jSONArray.getJSONObject(i);
                        colors.add(new SavedItem(c.getString("cc_id"), c.getString("cc_name"), c.getString("cc_status"), c.getString("cc_image"), false));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // The adapter is notified even after a parse error, so any rows that were added
                // are shown.
                colorAdapter.notifyDataSetChanged();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // The error is only logged, so a failed colour strip leaves the rest of the screen
                // as it is. The string concatenation turns a null message into the text "null".
                Log.e("Colors", "" + error.getMessage());
            }
        });
        // 5 s timeout and one retry. With a multiplier of 1, Volley doubles the timeout, so the
        // retry waits up to 10 s.
        colorsRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 1, 1.0f));
        AppController.getInstance().addToRequestQueue(colorsRequest);

        Request categoriesRequest = new StringRequest(Request.Method.GET, ApiConfig.baseUrl + "get_img_cat?api_key=API_KEY_PLACEHOLDER", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // Loading is hidden before parsing, so it ends on any reply, even an unreadable
                // one.
                loadingLayout.setVisibility(View.GONE);
                try {
                    JSONArray jSONArray = new JSONObject(response).getJSONArray("video-status-image");
                    for (int i = 0; i < jSONArray.length(); i++) {
                        JSONObject c = jSONArray.getJSONObject(i);
                        // cid is read as a number and turned into text; for example, 7 becomes
                        // "7".
                        categories.add(new CategoryItem("" + c.getInt("cid"), c.getString("category_name"), c.getString("cat_image")));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                categoryAdapter.notifyDataSetChanged();
                // The empty layout shows whenever no category was parsed, including a reply that
                // failed at its first row.
                noResultLayout.setVisibility(categories.isEmpty() ? View.VISIBLE : View.GONE);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Any network or server error lands here and shows the error layout with the
                // connection toast.
                showError();
            }
        });
        categoriesRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 1, 1.0f));
        AppController.getInstance().addToRequestQueue(categoriesRequest);
    }
}
