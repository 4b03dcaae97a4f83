/*
 * Second sign-in step, opened by LoginActivity when post_user_status returns user_status 0. It
 * takes the email, name, type and imageurl extras and reads the device's ANDROID_ID. When the
 * button is pressed, it queues a LoginRequest to post_user_Social_Login, with
 * LoginResponseListener and LoginErrorListener handling the reply.
 */
package com.jalsano.Activities;

import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.Request;

import app.listeners.LoginErrorListener;
import app.listeners.LoginRequest;
import app.listeners.LoginResponseListener;
import app.util.ApiConfig;
import app.util.UserPrefs;

import com.jalsano.Utilities.AppController;
import com.jalsano.hotsexybikinigirls.R;

public class MainLoginActivity extends AppCompatActivity {

    public EditText phoneEditText;
    public Button loginButton;
    /**
     * Filled from the intent extras, whose keys must match the putExtra calls in
     * LoginActivity.checkUserStatus; getStringExtra leaves a field null when its key is absent.
     */
    public String email, name, type,imageUrl;
    public LinearLayout continueWaitingLayout;

    /**
     * Read from Settings.Secure.ANDROID_ID in onCreate and kept as a public field next to the
     * sign-in values.
     */
    public String deviceId;

    public UserPrefs session;


    @Override
    public void onBackPressed() {
        HomeActivity.isFirstLoad =false;
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_main);
        deviceId = Settings.Secure.getString(getApplicationContext().getContentResolver(),
                Settings.Secure.ANDROID_ID);
        // session manager
        session = new UserPrefs(this);

        Log.e("androidDeviceId",deviceId);

        phoneEditText = (EditText)findViewById(R.id.et_phoneno);
        loginButton = (Button) findViewById(R.id.rv_login);
        continueWaitingLayout = (LinearLayout)findViewById(R.id.continuewaiting);
        //Retrieve the value
        email= getIntent().getStringExtra("email");
        name = getIntent().getStringExtra("name");
        type = getIntent().getStringExtra("type");
        imageUrl = getIntent().getStringExtra("imageurl");



        loginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The waiting view is shown on each press, and no code in this class hides it
                // again.
                SplashActivity.disablefor1sec(loginButton);

                continueWaitingLayout.setVisibility(View.VISIBLE);





                // The request and both listeners receive this activity itself, whose phone field,
                // deviceId and extras are public fields.
                LoginRequest request = new LoginRequest(MainLoginActivity.this, Request.Method.POST,
                        ApiConfig.BASE_URL + "post_user_Social_Login",
                        new LoginResponseListener(MainLoginActivity.this),
                        new LoginErrorListener(MainLoginActivity.this));

                AppController.getInstance().addToRequestQueue(request);



            }
        });
    }
}
