// Stand-in for Facebook Login's LoginManager (written as com.facebook.login.q). No Facebook app or
// server is involved: a(Activity, permissions) starts the login screen (action ACTION_LOGIN) for
// request code REQUEST_CODE; its result, routed by LoginActivity through the CallbackManager,
// becomes an access token. The result data's String extras:
//   "user_id"      (EXTRA_USER_ID, required with RESULT_OK: without it the login failed)
//   "access_token" (EXTRA_ACCESS_TOKEN; when absent an opaque token is issued)
//   "name", "email" (EXTRA_NAME, EXTRA_EMAIL)
//   "picture"      (EXTRA_PICTURE; default https://graph.facebook.com/<user_id>/picture)
// RESULT_OK with a user: the callback's a(u) (onSuccess) with the token in u.a;
// RESULT_CANCELED: a() (onCancel); anything else: a(FacebookException) (onError).
package com.facebook.login;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.facebook.FacebookException;
import com.facebook.internal.d_2;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import c.c.a_2;
import c.c.f_2;
import c.c.h_2;

public class q {

    /** CallbackManagerImpl.RequestCodeOffset.Login in the real library. */
    public static final int REQUEST_CODE = 64206;
    public static final String ACTION_LOGIN = "com.facebook.login.LOGIN";
    public static final String EXTRA_PERMISSIONS = "permissions";
    public static final String EXTRA_USER_ID = "user_id";
    public static final String EXTRA_ACCESS_TOKEN = "access_token";
    public static final String EXTRA_NAME = "name";
    public static final String EXTRA_EMAIL = "email";
    public static final String EXTRA_PICTURE = "picture";

    private static q instance;

    private final Set<String> requestedPermissions = new LinkedHashSet<>();

    /** getInstance. */
    public static synchronized q b() {
        if (instance == null) {
            instance = new q();
        }
        return instance;
    }

    /** registerCallback: results for REQUEST_CODE reach the callback. */
    public void a(f_2 callbackManager, final h_2<u> callback) {
        if (!(callbackManager instanceof d_2)) {
            throw new FacebookException("Unexpected CallbackManager, please use the provided Factory.");
        }
        ((d_2) callbackManager).a.put(REQUEST_CODE, new d_2.a_2() {
            @Override
            public boolean a(int resultCode, Intent data) {
                return onActivityResult(resultCode, data, callback);
            }
        });
    }

    /** logInWithReadPermissions: starts the login screen for REQUEST_CODE. */
    public void a(Activity activity, Collection<String> permissions) {
        // Any permission is accepted; the real logInWithReadPermissions throws FacebookException
        // when a publish permission is listed.
        synchronized (requestedPermissions) {
            requestedPermissions.clear();
            requestedPermissions.addAll(permissions);
        }
        Intent intent = new Intent(ACTION_LOGIN);
        intent.setPackage(activity.getPackageName());
        intent.putStringArrayListExtra(EXTRA_PERMISSIONS, new ArrayList<>(permissions));
        activity.startActivityForResult(intent, REQUEST_CODE);
    }

    /** logOut. */
    public void a() {
        // Only the token is cleared; the real logOut also clears the current Profile.
        a_2.setCurrentAccessToken(null);
    }

    boolean onActivityResult(int resultCode, Intent data, h_2<u> callback) {
        if (resultCode == Activity.RESULT_CANCELED) {
            callback.a();
            return true;
        }
        String userId = data == null ? null : data.getStringExtra(EXTRA_USER_ID);
        if (resultCode != Activity.RESULT_OK || TextUtils.isEmpty(userId)) {
            callback.a(new FacebookException("Login failed: no user in the result"));
            return true;
        }
        String token = data.getStringExtra(EXTRA_ACCESS_TOKEN);
        if (TextUtils.isEmpty(token)) {
            token = "facebook-access-token-" + UUID.randomUUID();
        }
        String picture = data.getStringExtra(EXTRA_PICTURE);
        if (TextUtils.isEmpty(picture)) {
            picture = "https://graph.facebook.com/" + userId + "/picture";
        }
        Map<String, Object> profile = new LinkedHashMap<>();
        profile.put("id", userId);
        profile.put("name", data.getStringExtra(EXTRA_NAME));
        profile.put("email", data.getStringExtra(EXTRA_EMAIL));
        profile.put("picture", picture);
        Set<String> granted;
        synchronized (requestedPermissions) {
            // All requested permissions count as granted; the real login reports declined ones
            // separately.
            granted = new LinkedHashSet<>(requestedPermissions);
        }
        a_2 accessToken = a_2.issue(token, userId, granted, profile);
        a_2.setCurrentAccessToken(accessToken);
        callback.a(new u(accessToken, granted));
        return true;
    }
}
