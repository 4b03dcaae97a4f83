/*
 * Shows the toast for messageId in the helper's activity when run; saveImage posts it with
 * runOnUiThread so that the toast is made on the UI thread.
 */
package app.share;

import app.util.AppUtils;

public class ToastRunnable implements Runnable
{
    public final ImageShareHelper helper;
    public final int messageId;

    public ToastRunnable
            (
                    ImageShareHelper helper,
                    int messageId
            )
    {
        this.helper = helper;
        this.messageId = messageId;
    }

    @Override
    public void run()
    {
        AppUtils.showToast(helper.activity, this.messageId);
    }
}
