package app.listeners;

import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.jalsano.Activities.MainLoginActivity;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginErrorListener implements com.android.volley.Response.ErrorListener {
    public final MainLoginActivity activity;
    public LoginErrorListener(MainLoginActivity activity){
        this.activity=activity;
    }

    // Shows the server's "msg" for a 400 response and hides the waiting layout
    @Override
    public void onErrorResponse(com.android.volley.VolleyError volleyError) {
        // A 400 response with a body shows the server's "msg"; any other error, or a missing
        // response or body, hides the waiting layout and shows the generic message.
        try {
            if (volleyError.networkResponse!=null) {
                com.android.volley.NetworkResponse nr=volleyError.networkResponse;
                int code=nr.statusCode;
                if (nr.data!=null){
                    String s=new String(nr.data,"UTF-8");
                    if (code==400) {
                        // A body that isn't JSON, or has no "msg" key, throws JSONException and
                        // falls to the generic message below.
                        JSONObject object=new JSONObject(s);
                        String msg=object.getString("msg");
                        Toast.makeText(activity.getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
                        activity.continueWaitingLayout.setVisibility(View.GONE);
                        Log.d("TAG", "error message"+msg);
                        return;
                    }
                }
            }
            activity.continueWaitingLayout.setVisibility(View.GONE);
            Toast.makeText(activity.getApplicationContext(), "Something went Wrong!", Toast.LENGTH_SHORT).show();
        } catch (UnsupportedEncodingException | JSONException e) {
            e.printStackTrace();
            // Hides the waiting layout on parse failure as well, so the screen is never left stuck
            // waiting.
            activity.continueWaitingLayout.setVisibility(View.GONE);
            Log.e("TAG", "UNKNOWN ERROR :"+  e.getMessage());
            Toast.makeText(activity.getApplicationContext(), "Something went Wrong!", Toast.LENGTH_SHORT).show();
        }
    }
}
