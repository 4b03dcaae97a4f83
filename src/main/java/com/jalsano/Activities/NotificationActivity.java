/*
 * Shows the server's notification list. onCreate sets up the RecyclerView behind a shimmer
 * placeholder, then calls loadNotifications if NetworkChecker reports a connection; otherwise it
 * shows the error layout, from which the reload button can retry. loadNotifications resets the
 * placeholder and sends a GET through the AppController queue. Its response listener turns each
 * element of the "video-status-image" array into a Notification in notifications and sets a
 * NotificationAdapter on the list. Network errors show errorLayout and hide the shimmer, and so do
 * JSON errors.
 */
package com.jalsano.Activities;

import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.StringRequest;

import app.core.AdManager;
import app.categories.NotificationAdapter;
import app.listeners.ShimmerHider;
import app.model.Notification;
import app.network.NetworkChecker;
import app.util.ApiConfig;

import com.jalsano.Utilities.AppController;
import com.jalsano.hotsexybikinigirls.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NotificationActivity extends AppCompatActivity {
    public RecyclerView recyclerView;
    public RecyclerView.LayoutManager layoutManager;
    public RecyclerView.Adapter adapter;
    /**
     * Kept for the activity's lifetime; loadNotifications adds to it, and a new adapter is built
     * over the whole list for each parsed item.
     */
    public ArrayList<Notification> notifications = new ArrayList<>();
    public NetworkChecker connectivityHelper;
    public LinearLayout errorLayout;
    public Button btnReload;

    @Override
    public void onBackPressed() {
        HomeActivity.isFirstLoad =false;
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification);
        connectivityHelper = new NetworkChecker(this);


        recyclerView = (RecyclerView) findViewById(R.id.notificationrv);
        layoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);

        errorLayout = (LinearLayout) findViewById(R.id.layoutError);
        btnReload = (Button) findViewById(R.id.btnReload);


        // The placeholder stays visible and the list hidden until a response or an error changes
        // them.
        findViewById(R.id.shimmerNoti).setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.GONE);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        setTitle("Notifications");


        if (connectivityHelper.isConnected()) {
            loadNotifications();

        } else {
            errorLayout.setVisibility(View.VISIBLE);
            findViewById(R.id.shimmerNoti).setVisibility(View.GONE);
            Toast.makeText(this, "Please Check Your Internet Connection...", Toast.LENGTH_SHORT).show();
        }


        // Each press disables the button through SplashActivity.disablefor1sec and calls
        // AdManager.showAd before loadNotifications resets the views and sends a new request.
        btnReload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SplashActivity.disablefor1sec(btnReload);
                AdManager.showAd(NotificationActivity.this);
                loadNotifications();
            }
        });

    }

    /**
     * Adds nothing beyond the default behaviour.
     */
    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Routes the action bar's up arrow through onBackPressed, so it also clears
     * HomeActivity.isFirstLoad; returning true marks the navigation as handled.
     */
    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    /**
     * Puts the views back into the loading state first, so a call from the reload button starts
     * from the same state as the first load.
     */
    public void loadNotifications() {

        findViewById(R.id.shimmerNoti).setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.GONE);
        errorLayout.setVisibility(View.GONE);
        Request jsonObjectRequest = new StringRequest(Request.Method.GET, ApiConfig.BASE_URL+"get_All_notification?api_key=YOUR_API_KEY", new LoadCallback(NotificationActivity.this) {
            @Override
            public void onResponse(Object result) {
                String response = (String) result;


                Log.e("RESPONSE",response);
                try {


                    JSONObject obj = new JSONObject(response);
                    JSONArray jsonArrayContact = obj.getJSONArray("video-status-image");
                    // An empty array leaves the loop without posting a ShimmerHider, so the
                    // placeholder stays visible and the list stays hidden.
                    for (int i = 0; i < jsonArrayContact.length(); i++) {

                        JSONObject c = jsonArrayContact.getJSONObject(i);
                        String id = c.getInt("id")+"";
                        String date = c.getString("date");
                        String msg = c.getString("msg");
                        String image = c.getString("image");
                        String url = c.getString("url");


                        errorLayout.setVisibility(View.GONE);
                        notifications.add(new Notification(id,date,msg,image,url));

                        // The adapter is rebuilt and reattached after every item, and one
                        // ShimmerHider is posted per item with a 1000 ms delay; it receives the
                        // callback object itself.
                        adapter = new NotificationAdapter(NotificationActivity.this,notifications);
                        recyclerView.setAdapter(adapter);

                        new Handler().postDelayed(new ShimmerHider(this),1000);

                    }

                } catch (JSONException e) {
                    // A missing key or a non-numeric id stops parsing at that element, and items
                    // added before it remain in notifications.
                    e.printStackTrace();
                    errorLayout.setVisibility(View.VISIBLE);
                    findViewById(R.id.shimmerNoti).setVisibility(View.GONE);
                }


            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                VolleyLog.e("tagg", "Error: " + error.getMessage());


                Toast.makeText(NotificationActivity.this, error.getMessage(), Toast.LENGTH_SHORT).show();
                errorLayout.setVisibility(View.VISIBLE);
                findViewById(R.id.shimmerNoti).setVisibility(View.GONE);

            }
        });

        // Volley's DefaultRetryPolicy with a 5000 ms initial timeout, one retry and a backoff
        // multiplier of 1.0. Volley adds 5000 × 1.0 before the retry, so the second attempt waits
        // up to 10000 ms.
        com.android.volley.DefaultRetryPolicy policy = new com.android.volley.DefaultRetryPolicy(5000,1,1.0f);


        jsonObjectRequest.setRetryPolicy(policy);
        AppController.getInstance().addToRequestQueue(jsonObjectRequest);
    }

    /** The notification list's response listener; ShimmerHider reaches the activity through it. */
    public abstract static class LoadCallback implements Response.Listener {
        /**
         * Set once by the constructor; in loadNotifications it is the activity that sends the
         * request.
         */
        public final NotificationActivity notificationActivity;

        public LoadCallback(NotificationActivity notificationActivity) {
            this.notificationActivity = notificationActivity;
        }
    }

}
