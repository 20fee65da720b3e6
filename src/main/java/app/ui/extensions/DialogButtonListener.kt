/*
 * Callback for a dialog button click; which may be null.
 */
package app.ui.extensions

import android.content.DialogInterface

fun interface DialogButtonListener {
    fun onButtonClick(dialog: DialogInterface, which: Int?)
}
