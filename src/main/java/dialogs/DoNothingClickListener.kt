package dialogs

import android.content.DialogInterface

/**
 * A placeholder button listener: the click is ignored, so the button does not close the dialog
 * before the real handler is set on it.
 */
class DoNothingClickListener : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) = Unit
}
