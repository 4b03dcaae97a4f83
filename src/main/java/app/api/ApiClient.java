package app.api;

import android.os.Handler;
import android.os.Looper;

import app.util.ApiConfig;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The one Retrofit instance, on the same root as every other request (ApiConfig.baseUrl). Replies
 * are delivered on the main thread, where the callers touch their views.
 */
public class ApiClient {
    private static Retrofit retrofit;

    /**
     * Synchronized so concurrent first calls still build a single instance, which every later call
     * returns.
     */
    public static synchronized Retrofit getClient() {
        if (retrofit == null) {
            // Callbacks are posted to the main looper's queue rather than run on the network
            // thread.
            retrofit = new Retrofit.Builder()
                    .baseUrl(ApiConfig.baseUrl)
                    .addConverterFactory(GsonConverterFactory.create())
                    .callbackExecutor(command -> new Handler(Looper.getMainLooper()).post(command))
                    .build();
        }
        return retrofit;
    }
}
