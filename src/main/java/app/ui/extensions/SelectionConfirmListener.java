/*
 * Positive-button handler for a single-choice dialog that reads the Pair(position, item) stored by
 * the item-click handler and reports its position to the DialogButtonListener.
 */
package app.ui.extensions;

import android.content.DialogInterface;

import kotlin.jvm.internal.Ref;
import kotlin.jvm.internal.Intrinsics;

import kotlin.Pair;

public final class SelectionConfirmListener implements DialogInterface.OnClickListener {
    public final DialogButtonListener listener;
    public final Ref.ObjectRef selectedItem;

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        DialogButtonListener dialogButtonListener = listener;
        Ref.ObjectRef selectedRef = selectedItem;
        Intrinsics.checkNotNullParameter(selectedRef, "$selectedItem");
        Intrinsics.checkNotNullParameter(dialogInterface, "dialog");
        // The element must already hold a Pair, so confirming while it is still null throws a
        // NullPointerException. The index is passed on, not the id of the pressed button.
        Pair pair = (Pair) selectedRef.element;
        Integer index = (Integer) pair.getFirst();
        String label = (String) pair.getSecond();
        dialogButtonListener.onButtonClick(dialogInterface, index);
    }

    public SelectionConfirmListener(DialogButtonListener dialogButtonListener, Ref.ObjectRef selectedRef) {
        this.listener = dialogButtonListener;
        this.selectedItem = selectedRef;
    }
}
