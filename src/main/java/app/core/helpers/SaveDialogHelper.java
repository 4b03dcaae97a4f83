package app.core.helpers;

import android.content.Context;

/**
 * Holds the screen behind the save dialog. SAVE goes on to callback.onSaveConfirmed, which
 * asks for storage and saves the picture.
 */
public class SaveDialogHelper {
    public interface Callback {
        void onSaveConfirmed();
    }

    public final Context context;
    public final Callback callback;

    /**
     * The bound makes one object both context and callback, so both fields hold the host.
     */
    public <T extends Context & Callback> SaveDialogHelper(T host) {
        this.context = host;
        this.callback = host;
    }
}
