/*
 * Signs a user in with email and password. When the button is pressed, the password must be
 * non-empty and the email must match Android's email pattern. signInWithEmail then posts both,
 * with the device's ANDROID_ID and a fixed login type, through the shared Volley queue. A
 * successful reply is parsed as JSON, its first record is stored in UserPrefs as a verified user,
 * and HomeActivity starts while this screen finishes. An error reply shows the server's message
 * for a 400 and a general toast otherwise. The create-account link opens EmailSignUpActivity.
 */
package com.jalsano.Activities;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.util.Patterns;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import app.util.ApiConfig;
import app.util.AppUtils;
import app.util.UserPrefs;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import com.jalsano.Utilities.AppController;
import com.jalsano.hotsexybikinigirls.R;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EmailSignInActivity extends AppCompatActivity
{

    public ProgressDialog progressDialog;
    public LinearLayout createAccountLayout;
    public EditText emailEditText, passwordEditText;
    public Button signInButton;
    /**
     * Read in onCreate from Settings.Secure.ANDROID_ID and sent as device_id with every sign-in
     * request.
     */
    public String deviceId;

    public UserPrefs session;
    @Override
    public void onBackPressed() {
        // HomeActivity.isFirstLoad is cleared before the base class handles back, and finish then
        // closes this screen.
        HomeActivity.isFirstLoad = false;
        super.onBackPressed();
        finish();
    }
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_login_email_signin);

        ImageView closeiv = findViewById(R.id.closeiv);
        closeiv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SplashActivity.disablefor1sec(closeiv);
                onBackPressed();
            }
        });


        // finish() only asks for the activity to close, so the rest of onCreate still runs and
        // wires up the views.
        if (!AppUtils.isNetworkConnected(EmailSignInActivity.this)) {
            AppUtils.showToastMessage(EmailSignInActivity.this, "You have no internet connection");
            finish();
        }

        deviceId = Settings.Secure.getString(getApplicationContext().getContentResolver(), Settings.Secure.ANDROID_ID);
        session = new UserPrefs(EmailSignInActivity.this);
        progressDialog = new ProgressDialog(EmailSignInActivity.this);
        progressDialog.setMessage(getString(R.string.loading_message));
        progressDialog.setCancelable(false);
        createAccountLayout = findViewById(R.id.llcreateanaccount);
        passwordEditText = findViewById(R.id.etpassword);
        emailEditText = findViewById(R.id.etemailid);
        signInButton = findViewById(R.id.btnsignin);




        signInButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                boolean isEmailValid = false;

                if (passwordEditText.getText().toString().equals("")) {
                    Toast.makeText(EmailSignInActivity.this, "Please Enter Valid Password", Toast.LENGTH_SHORT).show();
                } else if (!emailEditText.getText().toString().equals("")) {
                    String email = emailEditText.getText().toString();
                    // Patterns.EMAIL_ADDRESS is the email pattern built into Android.
                    if (Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
                        isEmailValid = true;
                    } else {
                        Toast.makeText(EmailSignInActivity.this, "Please Enter Valid Email Id", Toast.LENGTH_LONG).show();
                    }
                } else {
                    Toast.makeText(EmailSignInActivity.this, "Please Enter Valid Email Id", Toast.LENGTH_LONG).show();
                }

                if (isEmailValid) {
                    signInWithEmail();
                }
            }
        });





        createAccountLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

               // Because this screen finishes, pressing back on the sign-up screen does not return
               // here.
               Intent i= new Intent(EmailSignInActivity.this, EmailSignUpActivity.class);

                startActivity(i);
                finish();
            }
        });


    }
    public final void signInWithEmail() {

        // The listener is declared raw, so the reply arrives as an Object and is cast back to
        // String.
        final StringRequest request = new StringRequest(Request.Method.POST, ApiConfig.BASE_URL + "email_login", new Response.Listener() {
            @Override
            public void onResponse(Object response) {
                String stringresponse = (String) response;
                String msg = "";
                try {

                    Log.e("resspinse", stringresponse);
                    // Expects an object whose "video-status-image" array holds at least one
                    // record. A missing key, an empty array or a missing field throws
                    // JSONException, which is only logged, so the user stays on this screen.
                    JSONObject jsonObject = new JSONObject(stringresponse.toString());
                    JSONArray jsonArray = jsonObject.getJSONArray("video-status-image");
                    JSONObject c = jsonArray.getJSONObject(0);
                    msg = c.getString("msg");
                    Toast.makeText(EmailSignInActivity.this, "" + msg, Toast.LENGTH_SHORT).show();

                    String login_type = c.getString("login_type");
                    String id = c.getString("id");
                    String name = c.getString("name");
                    String email = c.getString("email");
                    String phone = c.getString("phone");
                    String device_id = c.getString("device_id");
                    String status = c.getString("status");
                    String image = c.getString("image");

                    // Every field is read before anything is stored. If parsing fails partway,
                    // UserPrefs is left unchanged, although the msg toast may already have shown.
                    session.setVerified(true);
                    session.setUserId(id);
                    session.setUserName(name);
                    session.setUserEmail(email);
                    session.setUserPhone("" + phone);
                    session.setUserImage(image);
                    Intent home = new Intent(EmailSignInActivity.this, HomeActivity.class);
                    startActivity(home);
                    finish();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                try {
                    // Errors with no network response, such as a timeout, show the message below to the
                    // user.
                    if (error.networkResponse != null) {
                        com.android.volley.NetworkResponse networkResponse = error.networkResponse;
                        int errorCode = networkResponse.statusCode;

                        if (networkResponse.data != null) {
                            String json = null;
                            // The error body is decoded as UTF-8. UnsupportedEncodingException is
                            // caught below and ends in the generic toast.
                            json = new String(networkResponse.data, "UTF-8");
                            // Only a 400 error body is parsed for a message; other codes are
                            // answered with the message below.
                            if (errorCode == 400) {
                                // A 400 body must be JSON with a "msg" key. If it is not,
                                // JSONException goes to the catch, which shows the generic toast.
                                JSONObject obj = new JSONObject(json);
                                String message = obj.getString("msg");
                                Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();
                                Log.d("TAG", "error message" + message);
                                return;
                            }
                        }
                    }
                    Toast.makeText(getApplicationContext(), "Something went Wrong!", Toast.LENGTH_SHORT).show();


                } catch (UnsupportedEncodingException | JSONException e) {
                    Log.e("TAG", "UNKNOWN ERROR :" + e.getMessage());
                    e.printStackTrace();
                    Toast.makeText(getApplicationContext(), "Something went Wrong!", Toast.LENGTH_SHORT).show();
                }
            }
        })
        {

            @Override
            public Map<String, String> getParams() throws com.android.volley.AuthFailureError {
                final Map<String, String> params = new HashMap<>();

                // Volley calls getParams when it builds the form-encoded POST body, so the email
                // and password are read from the fields at send time.
                params.put("login_type", "3");
                params.put("email", emailEditText.getText().toString());
                params.put("password", passwordEditText.getText().toString());
                params.put("device_id", deviceId);

                return params;
            }

        };
        // The request joins AppController's shared queue, and Volley delivers both callbacks on
        // the main thread.
        AppController.getInstance().addToRequestQueue(request);
    }
}
