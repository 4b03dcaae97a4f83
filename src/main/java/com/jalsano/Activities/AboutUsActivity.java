/*
 * Shows an About screen that starts with the shimmer view visible and the info section hidden,
 * then asks the server for the app details with a Volley GET. The reply goes to
 * AboutResponseListener and failures to AboutErrorListener, and each listener is given this
 * activity. The request runs on the shared AppController queue with a five-second timeout and one
 * retry. Up navigation goes back and then calls AppUtils.handleBackNavigation.
 */
package com.jalsano.Activities;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import app.common.AppUtils;
import app.common.listeners.AboutErrorListener;
import app.common.listeners.AboutResponseListener;
import app.util.ApiConfig;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;

import com.jalsano.Utilities.AppController;
import com.jalsano.hotsexybikinigirls.R;

public class AboutUsActivity extends AppCompatActivity {

    public TextView versionCodeText, appNameText;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_us);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        setTitle("About Us");

        findViewById(R.id.shimmer).setVisibility(View.VISIBLE);
        findViewById(R.id.infos).setVisibility(View.GONE);

        appNameText = (TextView) findViewById(R.id.appnametv);
        versionCodeText = (TextView) findViewById(R.id.versioncodetv);

        findViewById(R.id.shimmer).setVisibility(View.VISIBLE);
        findViewById(R.id.infos).setVisibility(View.GONE);
        Request move = new StringRequest(Request.Method.GET, ApiConfig.BASE_URL + "get_app_details",
                new AboutResponseListener(this), new AboutErrorListener(this));
        // The first attempt waits 5000 ms. Volley then allows one retry, and its timeout grows by
        // the multiplier: 5000 + 5000 × 1.0 = 10000 ms.
        move.setRetryPolicy(new DefaultRetryPolicy(5000, 1, 1.0F));
        AppController.getInstance().addToRequestQueue(move);



    }

    @Override
    public boolean onSupportNavigateUp() {
        // Returning true tells the action bar that the up press has been handled.
        onBackPressed();
        AppUtils.handleBackNavigation(this);
        return true;
    }
}
