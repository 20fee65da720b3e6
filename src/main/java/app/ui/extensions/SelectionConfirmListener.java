package app.ui.extensions;

import android.content.DialogInterface;

import at.c0_2;
import at.m_2;

import ns.h_2;

/**
 * Confirm handler that passes the stored selection's index to the button listener.
 */
public final class SelectionConfirmListener implements DialogInterface.OnClickListener {
    public final DialogButtonListener listener;
    public final c0_2 selectedItem;

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        DialogButtonListener dialogButtonListener = listener;
        c0_2 selectedRef = selectedItem;
        m_2.f(selectedRef, "$selectedItem");
        m_2.e(dialogInterface, "dialog");
        // If no item was stored, pair is null and reading its fields throws.
        h_2 pair = (h_2) selectedRef.H;
        Integer index = (Integer) pair.H;
        String label = (String) pair.I;
        // The listener is called without a null check.
        dialogButtonListener.onButtonClick(dialogInterface, index);
    }

    public SelectionConfirmListener(DialogButtonListener dialogButtonListener, c0_2 selectedRef) {
        this.listener = dialogButtonListener;
        this.selectedItem = selectedRef;
    }
}
