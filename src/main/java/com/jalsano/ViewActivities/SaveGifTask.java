package com.jalsano.ViewActivities;

import java.io.ByteArrayOutputStream;

/**
 * Runs the download and, back on the UI thread, saves the bytes under the item name that was
 * current when the task was made.
 */
public class SaveGifTask extends GIFViewActivity.DownloadGifTask {
    public final GIFViewActivity activity;
    public final String name;

    public SaveGifTask(GIFViewActivity c) {
        // Qualified superclass call needed because DownloadGifTask is an inner class of the
        // activity.
        c.super();
        this.activity = c;
        this.name = c.imageName;
    }

    @Override
    public void onPostExecute(ByteArrayOutputStream byteArrayOutputStream) {
        super.onPostExecute(byteArrayOutputStream);
        activity.saveGif(byteArrayOutputStream, name);
    }
}
