/*
 * Handles a Volley response from login. It parses the body as JSON and reads the first object in
 * its video-status-image array. It stores the user's id, name, email and phone in the activity's
 * session, marked verified, together with a cleaned image URL. It then opens HomeActivity and
 * finishes the login screen. A JSON failure instead hides the waiting layout and shows a toast.
 */
package app.listeners;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.jalsano.Activities.HomeActivity;
import com.jalsano.Activities.MainLoginActivity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LoginResponseListener implements com.android.volley.Response.Listener {
    public final MainLoginActivity activity;

    public LoginResponseListener(MainLoginActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onResponse(Object response) {
        // The raw Listener passes an untyped Object, so the request must deliver a String. Any
        // other type throws ClassCastException, which the catch below does not handle.
        String res = (String) response;

        try {
            Log.e("resspinse",res);
            JSONObject json = new JSONObject(res.toString());
            // Only the first element of the video-status-image array is read. An empty array, or
            // any missing key, throws JSONException, and the user stays on this screen with a
            // message.
            JSONArray array = json.getJSONArray("video-status-image");

            JSONObject c = array.getJSONObject(0);
            String msg = c.getString("msg");
            String login_type = c.getString("login_type");

            String userId = c.getString("id");
            String userName = c.getString("name");
            String userEmail = c.getString("email");
            String userPhone = c.getString("phone");
            String deviceId = c.getString("device_id");
            String status = c.getString("status");

            // Session writes start only after all eight getString calls above succeed, so a
            // response missing any key leaves the session unchanged.
            activity.session.setVerified(true);
            activity.session.setUserId(userId);
            activity.session.setUserName(userName);
            activity.session.setUserEmail(userEmail);
            activity.session.setUserPhone("" + userPhone);

            // replace removes every pair of adjacent single quotes, so ''abc'' becomes abc. The
            // URL comes from the activity, not from this response.
            String profile_picture = activity.imageUrl.replace("''", "");
            activity.session.setUserImage(profile_picture);

            Intent intent = new Intent(activity, HomeActivity.class);
            activity.startActivity(intent);
            // finish takes the login screen off the back stack, so pressing back in HomeActivity
            // does not return here.
            activity.finish();
        } catch (JSONException e) {
            e.printStackTrace();
            // Only the failure path hides the waiting layout; on success the activity is finished
            // instead.
            activity.continueWaitingLayout.setVisibility(View.GONE);
            Toast.makeText(activity.getApplicationContext(), "Something went Wrong!", Toast.LENGTH_SHORT).show();
        }
    }
}
