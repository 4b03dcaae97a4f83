/*
 * Handles a failed colour-list request by logging the error message through Volley's log and
 * showing it as a short toast; the fragment's colour list is left as it was.
 */
package app.wallpaper.upload;

import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;

public class ColorsErrorListener implements Response.ErrorListener {
    public final UploadImageFragment fragment;

    public ColorsErrorListener(UploadImageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        VolleyLog.e("tagg", "Error: " + error.getMessage());
        Toast.makeText(this.fragment.getActivity(), error.getMessage(), Toast.LENGTH_SHORT).show();
    }
}
