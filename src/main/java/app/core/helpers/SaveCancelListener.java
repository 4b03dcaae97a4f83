/*
 * Cancel button of the save dialog: it only dismisses the dialog, so callback.onSaveConfirmed is
 * never reached.
 */
package app.core.helpers;

import android.content.DialogInterface;

public class SaveCancelListener implements DialogInterface.OnClickListener {
    public final SaveDialogHelper helper;

    public SaveCancelListener(SaveDialogHelper helper) {
        this.helper = helper;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
