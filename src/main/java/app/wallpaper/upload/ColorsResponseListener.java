/*
 * Parses the colour-list reply and appends one SavedItem per entry to the fragment's colours,
 * which the colour picker dialog then lists.
 */
package app.wallpaper.upload;

import android.util.Log;

import app.model.SavedItem;

import com.android.volley.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ColorsResponseListener implements Response.Listener<String> {
    public final UploadImageFragment fragment;

    public ColorsResponseListener(UploadImageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(String response) {
        Log.e("RESPONSE", response);
        try {
            // If a key is missing anywhere, a JSONException is thrown and caught below, so items
            // added before the bad entry stay and the rest are dropped.
            JSONArray jSONArray = new JSONObject(response).getJSONArray("video-status-image");
            for (int i = 0; i < jSONArray.length(); i++) {
                JSONObject jSONObject = jSONArray.getJSONObject(i);
                String cc_id = "" + jSONObject.getString("cc_id");
                String cc_name = jSONObject.getString("cc_name");
                String cc_image = jSONObject.getString("cc_image");
                String cc_status = jSONObject.getString("cc_status");
                // Items are appended and never cleared here, so each reply adds to what the list
                // already holds.
                this.fragment.colors.add(new SavedItem(cc_id, cc_name, cc_status, cc_image, false));
            }
        } catch (JSONException e2) {
            e2.printStackTrace();
        }
    }
}
