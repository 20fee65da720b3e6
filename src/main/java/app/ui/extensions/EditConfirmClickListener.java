package app.ui.extensions;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.fragment.app.FragmentActivity;

import at.c0_2;
import at.m_2;

import com.google.android.material.textfield.TextInputEditText;

/**
 * Click handler for the edit dialog's confirm button. It hides the soft keyboard and then either
 * passes the typed text to the listener or closes the dialog.
 */
public final class EditConfirmClickListener implements View.OnClickListener {
    public final InputSubmitListener callback;
    public final c0_2 editText;
    public final androidx.appcompat.app.b_2 dialog;
    public final FragmentActivity context;

    @Override
    public final void onClick(View view) {
        InputSubmitListener listener = callback;
        c0_2 editTextRef = editText;
        androidx.appcompat.app.b_2 alertDialog = dialog;
        Context context = this.context;
        m_2.f(editTextRef, "$editText");
        m_2.f(alertDialog, "$dialog");
        m_2.f(context, "$this_showEditAlert");
        // The keyboard is hidden in both cases; without a listener the dialog is simply closed.
        if (listener != null) {
            View editText2 = (View) editTextRef.H;
            // getSystemService can return null, and the keyboard hide is then skipped without an
            // error.
            InputMethodManager imm = (InputMethodManager) context.getSystemService("input_method");
            if (imm != null) {
                imm.hideSoftInputFromWindow(editText2.getWindowToken(), 0);
            }
            // The dialog is handed over rather than dismissed here, so the listener must close it.
            // A null text would arrive as the string "null".
            listener.onInputSubmitted(alertDialog, String.valueOf(((TextInputEditText) editTextRef.H).getText()));
        } else {
            View editText3 = (View) editTextRef.H;
            InputMethodManager imm2 = (InputMethodManager) context.getSystemService("input_method");
            if (imm2 != null) {
                imm2.hideSoftInputFromWindow(editText3.getWindowToken(), 0);
            }
            alertDialog.dismiss();
        }
    }

    public EditConfirmClickListener(InputSubmitListener inputSubmitListener, c0_2 editTextRef, androidx.appcompat.app.b_2 alertDialog, FragmentActivity activity) {
        this.callback = inputSubmitListener;
        this.editText = editTextRef;
        this.dialog = alertDialog;
        this.context = activity;
    }
}
