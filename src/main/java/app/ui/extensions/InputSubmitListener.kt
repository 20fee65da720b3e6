/*
 * Callback receiving the dialog and the text the user submitted.
 */
package app.ui.extensions

import androidx.appcompat.app.AlertDialog

fun interface InputSubmitListener {
    fun onInputSubmitted(dialog: AlertDialog, input: String)
}
