package alerts

import android.content.Context
import android.content.DialogInterface
import androidx.appcompat.app.AlertDialog
import com.google.android.material.dialog.MaterialAlertDialogBuilder

/**
 * Shows [message] in a dialog with one "Ok" button that runs [onOk]; returns the shown dialog.
 */
fun showAlert(context: Context, message: String, onOk: DialogInterface.OnClickListener): AlertDialog =
    MaterialAlertDialogBuilder(context)
        .setMessage(message)
        .setPositiveButton("Ok", onOk)
        .show()

object AlertHelper {
    /** [showAlert] with the button's action as a plain function. */
    fun show(context: Context, message: String, onOk: () -> Unit): AlertDialog =
        showAlert(context, message) { _, _ -> onOk() }
}
