package redeemlisteners

import android.app.Activity
import android.content.DialogInterface

/**
 * The gift-code dialog's cancel button: closes the dialog and the activity that hosts it.
 */
class RedeemCancelClickListener(private val activity: Activity) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
        activity.finish()
    }
}
