package app.core.helpers;

import android.content.Context;

/**
 * Holds the screen behind the set-wallpaper dialog. SET goes on to callback.onSetWallpaperConfirmed,
 * which sets the picture as the wallpaper.
 */
public class WallpaperHelper {
    public interface Callback {
        void onSetWallpaperConfirmed();
    }

    public final Context context;
    public final Callback callback;

    /**
     * The bound makes one object both context and callback, so both fields hold the host.
     */
    public <T extends Context & Callback> WallpaperHelper(T host) {
        this.context = host;
        this.callback = host;
    }
}
