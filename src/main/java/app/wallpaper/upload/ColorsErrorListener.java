package app.wallpaper.upload;

import android.widget.Toast;

import c.a.b.Response;
import c.a.b.VolleyError;
import c.a.b.VolleyLog;

/**
 * Logs and shows the error message if the colour list cannot be loaded, leaving the colour list
 * empty.
 */
public class ColorsErrorListener implements Response.ErrorListener {
    public final UploadImageFragment fragment;

    public ColorsErrorListener(UploadImageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        VolleyLog.c("tagg", "Error: " + error.getMessage());
        Toast.makeText(this.fragment.f(), error.getMessage(), Toast.LENGTH_SHORT).show();
    }
}
