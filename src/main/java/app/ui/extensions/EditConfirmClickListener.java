/*
 * Confirm-button handler for a text-entry dialog. It hides the soft keyboard for the edit field,
 * then either passes the dialog and the entered text to the listener or, with no listener,
 * dismisses the dialog itself. The edit field is reached through a Ref.ObjectRef, so its element
 * must be set to a TextInputEditText before the click happens.
 */
package app.ui.extensions;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.fragment.app.FragmentActivity;

import kotlin.jvm.internal.Ref;
import kotlin.jvm.internal.Intrinsics;

import com.google.android.material.textfield.TextInputEditText;

public final class EditConfirmClickListener implements View.OnClickListener {
    public final InputSubmitListener callback;
    /**
     * Holder whose element is read at click time both as a View, for its window token, and as a
     * TextInputEditText, for its text.
     */
    public final Ref.ObjectRef editText;
    public final androidx.appcompat.app.AlertDialog dialog;
    public final FragmentActivity context;

    @Override
    public final void onClick(View view) {
        InputSubmitListener listener = callback;
        Ref.ObjectRef editTextRef = editText;
        androidx.appcompat.app.AlertDialog alertDialog = dialog;
        Context context = this.context;
        Intrinsics.checkNotNullParameter(editTextRef, "$editText");
        Intrinsics.checkNotNullParameter(alertDialog, "$dialog");
        Intrinsics.checkNotNullParameter(context, "$this_showEditAlert");
        // The keyboard is hidden in both cases; without a listener the dialog is simply closed.
        if (listener != null) {
            View editText2 = (View) editTextRef.element;
            // "input_method" is the Context.INPUT_METHOD_SERVICE key; a null manager just skips
            // hiding the keyboard.
            InputMethodManager imm = (InputMethodManager) context.getSystemService("input_method");
            if (imm != null) {
                imm.hideSoftInputFromWindow(editText2.getWindowToken(), 0);
            }
            // The dialog is left open on this path, so closing it is up to the listener.
            listener.onInputSubmitted(alertDialog, String.valueOf(((TextInputEditText) editTextRef.element).getText()));
        } else {
            View editText3 = (View) editTextRef.element;
            InputMethodManager imm2 = (InputMethodManager) context.getSystemService("input_method");
            if (imm2 != null) {
                imm2.hideSoftInputFromWindow(editText3.getWindowToken(), 0);
            }
            alertDialog.dismiss();
        }
    }

    public EditConfirmClickListener(InputSubmitListener inputSubmitListener, Ref.ObjectRef editTextRef, androidx.appcompat.app.AlertDialog alertDialog, FragmentActivity activity) {
        this.callback = inputSubmitListener;
        this.editText = editTextRef;
        this.dialog = alertDialog;
        this.context = activity;
    }
}
