/*
 * Cancel button of the set-wallpaper dialog: it only dismisses the dialog, so
 * onSetWallpaperConfirmed is never reached.
 */
package app.core.helpers;

import android.content.DialogInterface;

public class SetWallpaperCancelListener implements DialogInterface.OnClickListener {
    public final WallpaperHelper helper;

    public SetWallpaperCancelListener(WallpaperHelper helper) {
        this.helper = helper;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
