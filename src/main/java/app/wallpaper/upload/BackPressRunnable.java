/*
 * Posted with a delay by UploadResponseListener after an upload succeeds; when run, it presses
 * back on the upload fragment's activity.
 */
package app.wallpaper.upload;

public class BackPressRunnable implements Runnable {
    public final UploadResponseListener responseListener;

    public BackPressRunnable(UploadResponseListener responseListener) {
        this.responseListener = responseListener;
    }

    @Override
    public void run() {
        this.responseListener.fragment.getActivity().onBackPressed();
    }
}
