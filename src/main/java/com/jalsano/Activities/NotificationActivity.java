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

import b.a.k.l;

import c.a.b.o;
import c.a.b.q;
import c.a.b.u;
import c.a.b.v;
import c.a.b.w.i;

import app.ActivityUtils;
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

public class NotificationActivity extends l {
    public RecyclerView recyclerView;
    public RecyclerView.n layoutManager;
    public RecyclerView.f_2 adapter;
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
        layoutManager = new LinearLayoutManager(1, false);
        recyclerView.setLayoutManager(layoutManager);

        errorLayout = (LinearLayout) findViewById(R.id.layoutError);
        btnReload = (Button) findViewById(R.id.btnReload);


        findViewById(R.id.shimmerNoti).setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.GONE);

        o().c(true);
        o().d(true);
        setTitle("Notifications");


        if (connectivityHelper.isConnected()) {
            loadNotifications();

        } else {
            errorLayout.setVisibility(View.VISIBLE);
            findViewById(R.id.shimmerNoti).setVisibility(View.GONE);
            Toast.makeText(this, "Please Check Your Internet Connection...", Toast.LENGTH_SHORT).show();
        }


        btnReload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SplashActivity.disablefor1sec(btnReload);
                ActivityUtils.refresh(NotificationActivity.this);
                loadNotifications();
            }
        });

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public boolean r() {
        onBackPressed();
        return true;
    }

    public void loadNotifications() {

        findViewById(R.id.shimmerNoti).setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.GONE);
        errorLayout.setVisibility(View.GONE);
        o jsonObjectRequest = new i(0,ApiConfig.BASE_URL+"get_All_notification?api_key=YOUR_API_KEY", new q.b_2() {
            @Override
            public void a(Object result) {
                String response = (String) result;


                Log.e("RESPONSE",response);
                try {


                    JSONObject obj = new JSONObject(response);
                    JSONArray jsonArrayContact = obj.getJSONArray("video-status-image");
                    for (int i = 0; i < jsonArrayContact.length(); i++) {

                        JSONObject c = jsonArrayContact.getJSONObject(i);
                        String id = c.getInt("id")+"";
                        String date = c.getString("date");
                        String msg = c.getString("msg");
                        String image = c.getString("image");
                        String url = c.getString("url");


                        errorLayout.setVisibility(View.GONE);
                        notifications.add(new Notification(id,date,msg,image,url));

                        adapter = new NotificationAdapter(NotificationActivity.this,notifications);
                        recyclerView.setAdapter(adapter);

                        new Handler().postDelayed(new ShimmerHider(this),1000);

                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }


            }
        }, new q.a_2() {
            @Override
            public void a(u error) {
                v.c("tagg", "Error: " + error.getMessage());


                Toast.makeText(NotificationActivity.this, error.getMessage(), Toast.LENGTH_SHORT).show();
                errorLayout.setVisibility(View.VISIBLE);
                findViewById(R.id.shimmerNoti).setVisibility(View.GONE);

            }
        });

        c.a.b.f_2 policy = new c.a.b.f_2(5000,1,1.0f);


        jsonObjectRequest.m=policy;
        AppController.getInstance().addToRequestQueue(jsonObjectRequest);
    }

}
