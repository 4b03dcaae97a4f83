/*
 * SAVE button of the save dialog; it passes the choice on to the host's callback.
 */
package app.core.helpers;

import android.content.DialogInterface;

public class SaveConfirmListener implements DialogInterface.OnClickListener {
    public final SaveDialogHelper helper;

    public SaveConfirmListener(SaveDialogHelper helper) {
        this.helper = helper;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The dialog is dismissed first, so it is gone before the host starts saving.
        dialog.dismiss();
        helper.callback.onSaveConfirmed();
    }
}
