package app.save;

/**
 * The editor's save step: it tells the host that the picture is ready to be captured.
 */
public class SaveHelper {
    public interface Callback {
        void onSaveReady();
    }

    public final Callback callback;

    public SaveHelper(Callback callback) {
        this.callback = callback;
    }

    /**
     * Does nothing itself; the host captures and stores the picture in onSaveReady.
     */
    public void save() {
        callback.onSaveReady();
    }
}
