/*
 * Dialog button handler that dismisses the dialog, whichever button was pressed.
 */
package app.ui.extensions;

import android.content.DialogInterface;

public final class DismissListener implements DialogInterface.OnClickListener {
    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }
}
