/*
 * Volley success handler for the About screen's request; it writes two values from the reply into
 * the activity's text fields.
 */
package app.common.listeners;

import android.view.View;

import com.android.volley.Response;
import com.jalsano.Activities.AboutUsActivity;
import com.jalsano.hotsexybikinigirls.R;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Swaps the shimmer for the details and fills them from the first element of "video-status-image"
 * (keys app_name and app_version).
 */
public class AboutResponseListener implements Response.Listener<String> {
    public final AboutUsActivity activity;

    public AboutResponseListener(AboutUsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(String response) {
        // The views are switched before parsing, so even a malformed reply ends the shimmer and
        // shows the details panel.
        activity.findViewById(R.id.shimmer).setVisibility(View.GONE);
        activity.findViewById(R.id.infos).setVisibility(View.VISIBLE);
        try {
            JSONObject details = new JSONObject(response).getJSONArray("video-status-image").getJSONObject(0);
            activity.appNameText.setText(details.getString("app_name"));
            activity.versionCodeText.setText(details.getString("app_version"));
        } catch (JSONException e) {
            // The exception is only printed. A missing key, an empty array or non-JSON text leaves
            // the fields unchanged from the failing read on.
            e.printStackTrace();
        }
    }
}
