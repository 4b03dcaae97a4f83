/*
 * Volley failure handler for the About screen: it shows the error's message in a toast and hides
 * the shimmer, without showing the details view.
 */
package app.common.listeners;

import android.view.View;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.jalsano.Activities.AboutUsActivity;
import com.jalsano.hotsexybikinigirls.R;

public class AboutErrorListener implements Response.ErrorListener {
    public final AboutUsActivity activity;

    public AboutErrorListener(AboutUsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        Toast.makeText(activity, error.getMessage(), Toast.LENGTH_SHORT).show();
        // Hides the placeholder so it doesn't stay up after the failure.
        activity.findViewById(R.id.shimmer).setVisibility(View.GONE);
    }
}
