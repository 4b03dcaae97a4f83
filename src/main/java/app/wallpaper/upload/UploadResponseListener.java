/*
 * Handles the upload reply by showing the server's message as a toast, closing the progress dialog
 * and, one second later, pressing back through BackPressRunnable.
 */
package app.wallpaper.upload;

import android.os.Handler;
import android.util.Log;
import android.widget.Toast;

import com.android.volley.NetworkResponse;
import com.android.volley.Response;

import org.json.JSONObject;

public class UploadResponseListener implements Response.Listener<NetworkResponse> {
    public final UploadImageFragment fragment;

    public UploadResponseListener(UploadImageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(NetworkResponse response) {
        try {
            // The body is decoded with the platform default charset, and the message is taken from
            // the first element of the "video-status-image" array.
            String resultResponse = new String(response.data);
            JSONObject result = new JSONObject(resultResponse);
            String message = result.getJSONArray("video-status-image").getJSONObject(0).getString("msg");
            Toast.makeText(this.fragment.getActivity(), "" + message, Toast.LENGTH_SHORT).show();
            Log.e("ressponse", result.toString());
            if (this.fragment.progressDialog.isShowing()) {
                this.fragment.progressDialog.dismiss();
            }
            new Handler().postDelayed(new BackPressRunnable(this), 1000L);
        } catch (Exception e) {
            Log.e("Error", e.getLocalizedMessage());
        }
    }
}
