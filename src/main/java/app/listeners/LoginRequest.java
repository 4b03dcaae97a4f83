/*
 * Sends the login form of a MainLoginActivity as a Volley string request.
 */
package app.listeners;

import com.jalsano.Activities.MainLoginActivity;

import java.util.HashMap;
import java.util.Map;

public class LoginRequest extends com.android.volley.toolbox.StringRequest {
    public final MainLoginActivity activity;
    public LoginRequest(MainLoginActivity activity, int method,String url, com.android.volley.Response.Listener listener, com.android.volley.Response.ErrorListener errorListener) {
        super(method,url,listener, errorListener);
        this.activity=activity;
    }

    // Login fields sent with the request
    @Override
    public Map<String, String> getParams() throws com.android.volley.AuthFailureError {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("login_type", activity.type);
        params.put("name",activity.name);
        params.put("email",activity.email);
        params.put("image",activity.imageUrl);
        // A space is appended to the phone text before it is sent.
        params.put("phone",activity.phoneEditText.getText().toString()+" ");
        params.put("device_id",activity.deviceId);
        return params;
    }
}
