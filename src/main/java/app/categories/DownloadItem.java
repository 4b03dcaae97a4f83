package app.categories;

/**
 * One saved file in the downloads list.
 */
public class DownloadItem {
    /**
     * Full path of the saved file on the device.
     */
    public String path;

    public DownloadItem(String path) {
        this.path = path;
    }
}
