/*
 * SET button of the set-wallpaper dialog; it passes the choice on to the host's callback.
 */
package app.core.helpers;

import android.content.DialogInterface;

public class SetWallpaperListener implements DialogInterface.OnClickListener {
    public final WallpaperHelper helper;

    public SetWallpaperListener(WallpaperHelper helper) {
        this.helper = helper;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The dialog is dismissed first, so it is gone before the wallpaper is set.
        dialog.dismiss();
        helper.callback.onSetWallpaperConfirmed();
    }
}
