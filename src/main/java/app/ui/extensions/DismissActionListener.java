/*
 * Dialog button handler that dismisses the dialog; the stored action value is checked, but every
 * value, including 0, leads to the same dismiss.
 */
package app.ui.extensions;

import android.content.DialogInterface;

public final class DismissActionListener implements DialogInterface.OnClickListener {
    public final int action;

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        switch (this.action) {
            case 0:
                dialogInterface.dismiss();
                return;
            default:
                dialogInterface.dismiss();
                return;
        }
    }

    public DismissActionListener(int action) {
        this.action = action;
    }
}
