/*
 * Handles a failed upload by closing the progress dialog opened at submit, which the user cannot
 * cancel, and then showing a toast; the form keeps its values, so submit can be pressed again.
 */
package app.wallpaper.upload;

import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public class UploadErrorListener implements Response.ErrorListener {
    public final UploadImageFragment fragment;

    public UploadErrorListener(UploadImageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        if (this.fragment.progressDialog.isShowing()) {
            this.fragment.progressDialog.dismiss();
        }
        Toast.makeText(this.fragment.getActivity(), "", Toast.LENGTH_SHORT).show();
    }
}
