package app.util;

import com.jalsano.hotsexybikinigirls.R;

/**
 * Addresses of the backend and a few fixed names. Every URL is one root ending with "/": the API
 * endpoints and the files the lists point to ("images/...", "gifs/...") all sit under it.
 * The root is the system property "api.host" (default http://127.0.0.1:8085/), so tests and
 * other machines can point the app elsewhere without a code change.
 */
public final class ApiConfig {
    /**
     * A value without a trailing slash gets one, so endpoint names like "get_img_cat" append as
     * paths under the root; Retrofit requires that slash too.
     */
    public static final String BASE_URL = root(System.getProperty("api.host", "http://127.0.0.1:8085/"));
    /**
     * All four names hold the one root.
     */
    public static final String baseUrl = BASE_URL;
    public static final String apiBaseUrl = BASE_URL;
    public static final String imageBaseUrl = BASE_URL;
    public static final String gifBaseUrl = BASE_URL;

    /** Only logged by HomeActivity. */
    public static String configValue = "default";

    /** Folder under external storage for saved images, and the cache file name for shares. */
    public static final String FOLDER_NAME = "Wallpapers";
    /** Text sent along with shared images. */
    public static final String SHARE_TEXT = "Shared from Wallpapers";

    /** Sticker drawables offered by SmileyActivity, indexed by SELECT_SMILEY_POSITION. */
    public static final int[] stickerIds = {
            R.drawable.sticker1, R.drawable.sticker2, R.drawable.sticker3, R.drawable.sticker4,
            R.drawable.sticker5, R.drawable.sticker6, R.drawable.sticker7, R.drawable.sticker8,
    };

    /**
     * Never instantiated; only the static members are used.
     */
    private ApiConfig() {
    }

    private static String root(String url) {
        return url.endsWith("/") ? url : url + "/";
    }
}
