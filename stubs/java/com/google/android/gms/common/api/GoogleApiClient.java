// Stand-in for Play Services' GoogleApiClient: the client the activities build for the Google
// sign-in API. The stand-in connects to nothing, so it never reports a connection failure; it
// only remembers what it was built with.
package com.google.android.gms.common.api;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.auth.api.signin.GoogleSignInOptions;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

public class GoogleApiClient {

    public final Context context;
    public final Map<Api, Object> apis;
    public final c_2 connectionFailedListener;

    GoogleApiClient(Context context, Map<Api, Object> apis, c_2 connectionFailedListener) {
        this.context = context;
        this.apis = Collections.unmodifiableMap(apis);
        this.connectionFailedListener = connectionFailedListener;
    }

    /** OnConnectionFailedListener. */
    public interface c_2 {

        /** onConnectionFailed. */
        void a(c.d.b.b.d.b_2 connectionResult);
    }

    /** Builder. */
    public static class a_2 {

        private final Context context;
        private final Map<Api, Object> apis = new LinkedHashMap<>();
        private c_2 listener;

        public a_2(Context context) {
            this.context = context;
        }

        /** enableAutoManage(activity, listener). */
        public a_2 a(Activity activity, c_2 listener) {
            // The activity is ignored; the real enableAutoManage connects and disconnects the
            // client with that activity's lifecycle.
            this.listener = listener;
            return this;
        }

        /** addApi(api, options). */
        public a_2 a(Api api, GoogleSignInOptions options) {
            apis.put(api, options);
            return this;
        }

        /** addApi(api). */
        public a_2 a(Api api) {
            apis.put(api, null);
            return this;
        }

        /** build. */
        public GoogleApiClient a() {
            return new GoogleApiClient(context, apis, listener);
        }
    }
}
