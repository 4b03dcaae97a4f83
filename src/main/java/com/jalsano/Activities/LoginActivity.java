/*
 * Runs the sign-in screen. The Google and Facebook buttons each obtain an account, pass a
 * credential built from its token to a FirebaseAuth instance, and collect email, name, imageUrl
 * and a type code in shared fields: "2" for Google, "1" for Facebook. The Google path starts an
 * activity for result with code 9001, which onActivityResult picks up. The Facebook path goes
 * through callbackManager, which onActivityResult must also feed. After a Facebook sign-in,
 * checkUserStatus posts the email to the server, then either opens MainLoginActivity with the
 * collected fields or stores the returned profile in UserPrefs and opens HomeActivity.
 */
package com.jalsano.Activities;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import c.c.f_2;
import c.c.h_2;
import c.d.b.b.b.a.a_2;
import c.d.b.b.b.a.d.d.g_2;
import c.d.b.b.b.a.d.i;
import c.d.c.k.b0.x;
import c.d.c.k.b0.z;
import c.d.c.k.e_2;
import c.d.c.k.s;

import app.listeners.LoginCompleteListener;
import app.util.ApiConfig;
import app.util.AppUtils;
import app.util.UserPrefs;

import com.facebook.internal.d_2;
import com.facebook.login.q;
import com.facebook.login.u;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.firebase.auth.FirebaseAuth;
import com.jalsano.Utilities.AppController;
import com.jalsano.hotsexybikinigirls.R;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements GoogleApiClient.c_2 so the activity can be passed to builder.a(this, this) in
 * onCreate; its method a(connectionResult) is then the one that receives connection failures.
 */
public class LoginActivity extends AppCompatActivity implements GoogleApiClient.c_2 {

    public static final String TAG = LoginActivity.class.getSimpleName();
    public Button googleButton,facebookButton,emailButton;
    public TextView skipTextView;
    public UserPrefs session;
    public FirebaseAuth auth;
    public GoogleSignInOptions gso;
    public f_2 callbackManager;
    public FirebaseAuth firebaseAuth;
    public LinearLayout googleWaitingLayout;
    /**
     * Filled by whichever sign-in path completed and read later by checkUserStatus, both for the
     * POST body and for the extras passed to MainLoginActivity; type is "2" after Google and "1"
     * after Facebook.
     */
    public String email, name, type, imageUrl;
    /**
     * Created non-cancelable in onCreate, so a touch cannot close it; once the Facebook button
     * shows it, only dismissDialog closes it.
     */
    public ProgressDialog progressDialog;


    /**
     * Static helper called from the Facebook callbacks and the Firebase completion handler; the
     * null check covers a call made before onCreate has created the dialog.
     */
    public static void dismissDialog(LoginActivity loginActivity) {
        if (loginActivity.progressDialog != null) {
            loginActivity.progressDialog.dismiss();
        }

    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);


        // Forward the result to the Facebook callback registered for this request code
        d_2.a_2 callback = ((d_2) callbackManager).a.get(requestCode);
        // Callbacks registered on this instance for the request code come first, and the static
        // lookup d_2.a is tried only when the instance map has none, so at most one of them runs.
        if (callback != null) {
            callback.a(resultCode, data);
        } else {
            d_2.a_2 staticCallback = d_2.a(Integer.valueOf(requestCode));
            if (staticCallback != null) {
                staticCallback.a(resultCode, data);
            }
        }
        // 9001 is the request code the Google button passes to startActivityForResult, so only
        // that sign-in result reaches this branch; other codes were already offered to the
        // Facebook callbacks above.
        if (requestCode == 9001) {
            c.d.b.b.b.a.d.c_2 result = ((g_2) a_2.f).a(data);
            if (result.a.f()) {
                // Google Sign In was successful, authenticate with Firebase
                GoogleSignInAccount account = result.b;
                email=account.d;
                name=account.e;
                // String.valueOf turns a missing photo value into the text "null" rather than a
                // null reference, so imageUrl is never null on this path.
                imageUrl=String.valueOf(account.f);
                type = "2";
                Log.d(TAG, "firebaseAuthWithGooogle:" + account.b_4);
                String idToken = account.c_4;
                // The credential carries only the ID token, with the second argument null; the
                // outcome goes to a LoginCompleteListener built around this activity, which holds
                // the fields set just above.
                s credential = new s(idToken,null);

                auth.a(credential)
                        .a(this,new LoginCompleteListener(this));

            } else {
                // Hides the waiting view that the Google button made visible; in this class, this
                // is the only place that hides it again.
                googleWaitingLayout.setVisibility(View.GONE);
                // Google Sign In failed, update UI appropriately
                Log.e(TAG, "Google Sign In failed.");

            }
        }
    }

    @Override
    public void onBackPressed() {
        // Clears HomeActivity.isFirstLoad before the default back handling, as MainLoginActivity
        // and NotificationActivity also do.
        HomeActivity.isFirstLoad = false;
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        googleWaitingLayout = (LinearLayout) findViewById(R.id.googlewaiting);

        ImageView ivclose = (ImageView) findViewById(R.id.closeiv);
        ivclose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // finish() only schedules the end of the activity, so the setup below still runs in this
        // call.
        if(!AppUtils.isNetworkConnected(LoginActivity.this)){
            AppUtils.showToastMessage(this, "You have no internet connection");
            finish();
        }
        session = new UserPrefs(this);
        linearLayout = (LinearLayout) findViewById(R.id.linearlayout);
        // Kept hidden here, and hidden again in both branches of the checkUserStatus response.
        linearLayout.setVisibility(View.GONE);
        progressDialog = new ProgressDialog(LoginActivity.this);
        progressDialog.setMessage(getString(R.string.loading_message));
        progressDialog.setCancelable(false);
        firebaseAuth = FirebaseAuth.getInstance();
        googleButton = (Button) findViewById(R.id.ll_google);
        facebookButton = (Button) findViewById(R.id.ll_facebook);
        emailButton = (Button) findViewById(R.id.ll_mail);

        emailButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(LoginActivity.this, EmailSignInActivity.class);
                startActivity(i);
                finish();

            }
        });
        skipTextView =(TextView) findViewById(R.id.skiplogintv);
        skipTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Remember that the user skipped login
                SharedPreferences.Editor editor = UserPrefs.context.getSharedPreferences("appname_prefs", 0).edit();
                // apply() writes the flag asynchronously, so the write is not awaited before
                // HomeActivity starts.
                editor.putBoolean("USERSKIPPED", true);
                editor.apply();
                Intent i = new Intent(LoginActivity.this, HomeActivity.class);
                startActivity(i);
                finish();
            }
        });


        // Looks up the signatures of the package named here and logs the Base64 form of each one's
        // SHA digest under the tag "KeyHash:". If the package is missing, the
        // NameNotFoundException is only printed and setup carries on.
        try {
            PackageInfo info = getPackageManager().getPackageInfo(
                    "com.webdezarsus",
                    PackageManager.GET_SIGNATURES);
            for (Signature signature : info.signatures) {
                try {
                    MessageDigest md = MessageDigest.getInstance("SHA");
                    md.update(signature.toByteArray());
                    Log.d("KeyHash:", Base64.encodeToString(md.digest(), Base64.DEFAULT));
                } catch (NoSuchAlgorithmException e) {
                    e.printStackTrace();
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        // Must exist before it is registered below; onActivityResult casts this field to d_2,
        // which holds because this is its only assignment.
        callbackManager = new d_2();
        q.b().a(callbackManager, new h_2<u>() {
            // A login that ends without a token (cancelled or failed) closes the progress dialog.
            @Override
            public void a(u loginResult) {
                // A successful login hands loginResult.a to handleFacebookAccessToken, whose
                // success branch is the one that closes the progress dialog on this path.
                handleFacebookAccessToken(loginResult.a);
            }

            @Override
            public void a() {
                dismissDialog(LoginActivity.this);
            }

            @Override
            public void a(com.facebook.FacebookException error) {
                dismissDialog(LoginActivity.this);
            }
        });


        GoogleSignInOptions.a_2 optionsBuilder = new GoogleSignInOptions.a_2(GoogleSignInOptions.p);
        String clientId = getString(R.string.default_web_client_id);
        // Request an ID token for the web client id
        optionsBuilder.d = true;
        // checkNotEmpty rejects an empty client id resource. The next check lets a builder value
        // that is null or equal pass, but rejects a different one with the message shown; only
        // after both checks is e overwritten.
        AppUtils.checkNotEmpty(clientId);
        String currentClientId = optionsBuilder.e;
        AppUtils.requireTrueWithMessage(currentClientId == null || currentClientId.equals(clientId), "two different server client ids provided");
        optionsBuilder.e = clientId;
        optionsBuilder.a.add(GoogleSignInOptions.l);
        gso = optionsBuilder.a();

        // Registers this activity as the receiver of connection failures, handled in
        // a(connectionResult), and attaches the sign-in options held in gso.
        GoogleApiClient.a_2 builder = new GoogleApiClient.a_2(this);
        builder.a(this, this);
        builder.a(a_2.e, gso);
        builder.a();

        auth = FirebaseAuth.getInstance();

        googleButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Shown on every press; within this class it is hidden again only when
                // onActivityResult receives a failed result.
                googleWaitingLayout.setVisibility(View.VISIBLE);
                SplashActivity.disablefor1sec(googleButton);
                GoogleSignInOptions options = gso;
                AppUtils.requireNonNull(options);
                // A fresh sign-in client is built from gso on each press; requireNonNull stops the
                // click if gso has not been set by onCreate.
                c.d.b.b.b.a.d.b_2 signInClient = new c.d.b.b.b.a.d.b_2(LoginActivity.this, options);
                Context context = signInClient.a;
                Intent signInIntent;
                // Pick the sign-in intent that matches the available Google Play services implementation
                switch (i.a[signInClient.c() - 1]) {
                    case 1:
                        {
                            GoogleSignInOptions clientOptions = signInClient.c_4;
                            c.d.b.b.b.a.d.d.i.a.a("getFallbackSignInIntent()");
                            signInIntent = c.d.b.b.b.a.d.d.i.a(context, clientOptions);
                            signInIntent.setAction("com.google.android.gms.auth.APPAUTH_SIGN_IN");
                            break;
                        }
                    case 2:
                        signInIntent = c.d.b.b.b.a.d.d.i.a(context, signInClient.c_4);
                        break;
                    default:
                        {
                            GoogleSignInOptions clientOptions = signInClient.c_4;
                            c.d.b.b.b.a.d.d.i.a.a("getNoImplementationSignInIntent()");
                            signInIntent = c.d.b.b.b.a.d.d.i.a(context, clientOptions);
                            signInIntent.setAction("com.google.android.gms.auth.NO_IMPL");
                            break;
                        }
                }
                // The code 9001 must match the check in onActivityResult, or the Google result is
                // never processed.
                LoginActivity.this.startActivityForResult(signInIntent, 9001);
            }
        });
        facebookButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Requests the public_profile and email permissions. The dialog shown next stays
                // up until the cancel or error callback from onCreate, or the success branch of
                // handleFacebookAccessToken, calls dismissDialog.
                q.b().a(LoginActivity.this, Arrays.asList("public_profile", "email"));
                String message = LoginActivity.this.getString(R.string.login_progress_facebook);
                if (progressDialog != null) {
                    progressDialog.setMessage(message);
                    progressDialog.show();
                }
            }
        });


    }


    /**
     * Reached through the registration made with builder.a(this, this); it only logs and shows a
     * toast, and leaves the buttons enabled.
     */
    @Override
    public void a(c.d.b.b.d.b_2 connectionResult) {
        // An unresolvable error has occurred and Google APIs (including Sign-In) will not
        // be available.
        Log.d(TAG, "onConnectionFailed:" + connectionResult);
        AppUtils.showToastMessage(this, "Google Play Services error.");
    }

    /**
     * Wraps token.e in a credential for firebaseAuth. On success it reads email, name and photo
     * from the returned user data before calling checkUserStatus; on failure it logs and shows a
     * toast.
     */
    public final void handleFacebookAccessToken(c.c.a_2 token) {
        Log.d(TAG, "handleFacebookAccessToken:" + token);


        e_2 credential = new e_2(token.e);
        firebaseAuth.a(credential)
                .a(this, new c.d.b.b.k.c_2<c.d.c.k.c_2>() {
                    @Override
                    public void a(c.d.b.b.k.g_2<c.d.c.k.c_2> task) {
                        Log.d(TAG, "signInWithCredential:onComplete:" + task.d());

                        if (!task.d()) {
                            Log.w(TAG, "signInWithCredential", task.a());
                            Toast.makeText(LoginActivity.this, getString(R.string.login_failed_facebook),
                                    Toast.LENGTH_SHORT).show();
                        } else {
                            Map<String, Object> userspostValues = ((x) task.b()).b_4.c_4;
                                // Each entry is tested on the joined text key + " = " + value, so
                                // either a key or a value containing "email" matches, and when
                                // several match, the last one visited wins. For example, key
                                // "email" with value "u" gives "email = u", so email becomes "u".
                                for (String key : userspostValues.keySet()) {

                                    Object value = userspostValues.get(key);
                                    if ((key + " = " + value).contains("email")) {
                                        Log.e("textview", key + " = " + value);
                                        email = value + "";
                                        Log.e("textviewemail",email);
                                    }
                                }

                            name = ((x) task.b()).a.b_4.c;

                            z user = ((x) task.b()).a.b_4;
                            // When user.e is unset but user.d holds text, user.e is filled by
                            // parsing user.d before toString reads it; an existing user.e is kept
                            // as it is.
                            if (!TextUtils.isEmpty(user.d) && user.e == null) {
                                user.e = Uri.parse(user.d);
                            }
                            imageUrl = user.e.toString();
                            type = "1";
                            // type is set first because the status-0 branch of checkUserStatus
                            // forwards it. checkUserStatus only queues the request, so the dialog
                            // closes before the server answers.
                            checkUserStatus();
                            dismissDialog(LoginActivity.this);
                        }


                    }
                });
    }



    /**
     * Hidden in onCreate and in both outcomes of checkUserStatus; nothing in this class makes it
     * visible.
     */
    public LinearLayout linearLayout;


    /**
     * Posts the current email to BASE_URL + "post_user_status" through the AppController queue.
     * The reply decides between completing the profile in MainLoginActivity and going straight to
     * HomeActivity.
     */
    public final void checkUserStatus() {


        com.android.volley.toolbox.StringRequest jsonObjectRequest = new com.android.volley.toolbox.StringRequest(com.android.volley.Request.Method.POST, ApiConfig.BASE_URL + "post_user_status",
                new com.android.volley.Response.Listener() {
                    @Override
                    public void onResponse(Object result) {
                        String response = (String) result;

                        try {

                            Log.e("response",response);
                            JSONObject obj = new JSONObject(response.toString());
                            JSONArray jsonArrayContact = obj.getJSONArray("video-status-image");
                            // Only the first element of the "video-status-image" array is used; an
                            // empty array or a missing key throws JSONException, which ends in the
                            // catch toast.
                            JSONObject c = jsonArrayContact.getJSONObject(0);
                            int user_status = c.getInt("user_status");
                            // A user_status of 0 sends the collected sign-in fields on to
                            // MainLoginActivity; any other value treats the reply as a stored
                            // profile.
                            if (user_status == 0){




                                linearLayout.setVisibility(View.GONE);

                                Intent email_in_intent = new Intent(com.jalsano.Activities.LoginActivity.this, MainLoginActivity.class);
                                email_in_intent.putExtra(  "email", email);
                                email_in_intent.putExtra(  "name", name);
                                email_in_intent.putExtra(  "type", type);
                                // Requests a larger photo. A Facebook URL ending in /123/picture
                                // becomes /123/picture?width=200&height=200, and in a Google URL
                                // s96-c becomes s200-c; URLs from other hosts pass unchanged.
                                if (imageUrl.contains("graph.facebook.com")) {
                                    imageUrl = imageUrl.replace("picture", "picture?width=200&height=200");
                                } else if (imageUrl.contains("lh3.googleusercontent.com")) {
                                    imageUrl = imageUrl.replace("s96-c", "s200-c");
                                }
                                email_in_intent.putExtra(  "imageurl", imageUrl);
                                startActivity(email_in_intent);
                                finish();


                            }else{
                                linearLayout.setVisibility(View.GONE);
                                Log.e("response222",response);
                                // Each getInt, getString or getLong throws JSONException when its
                                // key is missing or cannot be converted, which jumps to the catch
                                // below. This includes login_type, device_id and status, which are
                                // read here but not saved.
                                String id = c.getInt("id") + "";
                                String login_type = c.getInt("login_type") + "";
                                String name = c.getString("name");
                                String email = c.getString("email");
                                String phone = c.getLong("phone") + "";
                                String device_id = c.getString("device_id");
                                String status = c.getInt("status") + "";
                                String image = c.getString("image") + "";



                                // Stores the server profile in UserPrefs, marked as verified,
                                // before HomeActivity starts and this screen finishes.
                                session.setVerified(true);
                                session.setUserId(id);
                                session.setUserName(name);
                                session.setUserEmail(email);
                                session.setUserPhone(phone + "");
                                session.setUserImage(image);
                                Intent i = new Intent(LoginActivity.this, HomeActivity.class);
                                startActivity(i);
                                finish();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            Toast.makeText(com.jalsano.Activities.LoginActivity.this, "Something went Wrong!", Toast.LENGTH_SHORT).show();

                        }

                    }
                },

                new com.android.volley.Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(com.android.volley.VolleyError error) {

                        try {
                            // A 400 reply with a body shows the "msg" text from that JSON body and
                            // returns. Any other status, a missing network response or a null body
                            // falls through to the generic toast.
                            if (error.networkResponse != null) {
                                com.android.volley.NetworkResponse networkResponse = error.networkResponse;
                                final int resonseCode = networkResponse.statusCode;

                                if (error.networkResponse.data != null) {
                                    String json = new String(error.networkResponse.data, "UTF-8");

                                    if (resonseCode == 400) {
                                        String messageString = new JSONObject(json).getString("msg");

                                        Toast.makeText(com.jalsano.Activities.LoginActivity.this, messageString, Toast.LENGTH_SHORT).show();
                                        Log.d("TAG", "error message" + messageString);
                                        return;
                                    }
                                }

                            }
                            Toast.makeText(com.jalsano.Activities.LoginActivity.this, "Something went Wrong!", Toast.LENGTH_SHORT).show();


                        } catch (UnsupportedEncodingException | JSONException e) {
                            // Reached when the body is not valid JSON or lacks "msg"; the user
                            // sees the same generic toast as for other failures.
                            e.printStackTrace();
                            Log.e("TAG", "UNKNOWN ERROR :" + e.getMessage());

                            Toast.makeText(com.jalsano.Activities.LoginActivity.this, "Something went Wrong!", Toast.LENGTH_SHORT).show();

                        }


                    }

                }

        ) {

            @Override
            public Map<String, String> getParams() throws com.android.volley.AuthFailureError {
                Map<String, String> map = new HashMap<>();
                map.put("email", email);

                return map;
            }

        };


        AppController.getInstance().addToRequestQueue(jsonObjectRequest);
    }


}
