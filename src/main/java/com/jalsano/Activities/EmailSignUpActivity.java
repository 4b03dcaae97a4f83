/*
 * Creates an email account from a sign-up form. The button checks the fields in order and only
 * then calls signUpWithEmail, which sends a form POST through the shared Volley queue while a
 * dialog the user cannot dismiss is shown. On success it stores the returned id, name, email,
 * phone and image in UserPrefs, marks the user verified, opens HomeActivity and finishes this
 * screen. On failure it shows the server's message for a 400 reply and a general message for
 * anything else.
 */
package com.jalsano.Activities;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Patterns;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import app.util.ApiConfig;
import app.util.UserPrefs;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import com.jalsano.Utilities.AppController;
import com.jalsano.hotsexybikinigirls.R;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Registers an email account (login type 3) and, on success, stores the session as
 * EmailSignInActivity does and opens the home screen.
 */
public class EmailSignUpActivity extends AppCompatActivity {
    public ProgressDialog progressDialog;
    public EditText nameEditText, emailEditText, passwordEditText, phoneEditText;
    /**
     * The device's ANDROID_ID, sent as device_id with the sign-up.
     */
    public String deviceId;

    @Override
    public void onBackPressed() {
        // Leaving by back, or by the close icon, which calls this, sets HomeActivity.isFirstLoad
        // to false first.
        HomeActivity.isFirstLoad = false;
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_email_signup);
        final ImageView closeiv = findViewById(R.id.closeiv);
        closeiv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SplashActivity.disablefor1sec(closeiv);
                onBackPressed();
            }
        });
        deviceId = Settings.Secure.getString(getApplicationContext().getContentResolver(), Settings.Secure.ANDROID_ID);
        // The instance is not kept; the later UserPrefs calls are static.
        new UserPrefs(this);
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getString(R.string.loading_message));
        // It cannot be cancelled, so it stays up until one of the two request listeners dismisses
        // it.
        progressDialog.setCancelable(false);
        nameEditText = findViewById(R.id.etname);
        emailEditText = findViewById(R.id.etemailid);
        passwordEditText = findViewById(R.id.etpassword);
        phoneEditText = findViewById(R.id.etphone);

        findViewById(R.id.btnsignup).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Checks stop at the first failure: a name that is not blank once trimmed, an
                // address that matches Android's email pattern, then any non-empty password,
                // spaces included.
                if (nameEditText.getText().toString().trim().isEmpty()) {
                    Toast.makeText(EmailSignUpActivity.this, "Please Enter Your Name", Toast.LENGTH_SHORT).show();
                } else if (!Patterns.EMAIL_ADDRESS.matcher(emailEditText.getText().toString()).matches()) {
                    Toast.makeText(EmailSignUpActivity.this, "Please Enter Valid Email Id", Toast.LENGTH_LONG).show();
                } else if (passwordEditText.getText().toString().equals("")) {
                    Toast.makeText(EmailSignUpActivity.this, "Please Enter Valid Password", Toast.LENGTH_SHORT).show();
                } else {
                    signUpWithEmail();
                }
            }
        });
    }

    public final void signUpWithEmail() {
        progressDialog.show();
        // The reply has the shape of the email_login one.
        StringRequest request = new StringRequest(Request.Method.POST, ApiConfig.BASE_URL + "email_signup", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                progressDialog.dismiss();
                try {
                    // The account fields are in the first object of the "video-status-image"
                    // array; a missing key throws and skips all the storing below.
                    JSONObject c = new JSONObject(response).getJSONArray("video-status-image").getJSONObject(0);
                    Toast.makeText(EmailSignUpActivity.this, c.getString("msg"), Toast.LENGTH_SHORT).show();
                    // The session is stored before HomeActivity starts, and finish removes this
                    // screen from the back stack.
                    UserPrefs.setVerified(true);
                    UserPrefs.setUserId(c.getString("id"));
                    UserPrefs.setUserName(c.getString("name"));
                    UserPrefs.setUserEmail(c.getString("email"));
                    UserPrefs.setUserPhone("" + c.getString("phone"));
                    UserPrefs.setUserImage(c.getString("image"));
                    startActivity(new Intent(EmailSignUpActivity.this, HomeActivity.class));
                    finish();
                } catch (JSONException e) {
                    // The dialog is already dismissed at this point, so the form simply stays open
                    // with no message.
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                progressDialog.dismiss();
                // Shown for network errors, for any status other than 400, and when a 400 body
                // cannot be read.
                String message = "Something went Wrong!";
                // A 400 reply carries the reason in "msg".
                try {
                    if (error.networkResponse != null && error.networkResponse.statusCode == 400) {
                        message = new JSONObject(new String(error.networkResponse.data, "UTF-8")).getString("msg");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();
            }
        }) {
            @Override
            public Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("login_type", "3");
                params.put("name", nameEditText.getText().toString());
                params.put("email", emailEditText.getText().toString());
                params.put("password", passwordEditText.getText().toString());
                params.put("phone", phoneEditText.getText().toString());
                params.put("device_id", deviceId);
                return params;
            }
        };
        // Added to the app-wide queue; the listeners above run when the request completes.
        AppController.getInstance().addToRequestQueue(request);
    }
}
