package redeemlisteners

import android.app.Activity
import android.content.DialogInterface

/**
 * Closes the activity that hosts the gift-code dialog once the dialog goes away.
 */
class RedeemDismissListener(private val activity: Activity) : DialogInterface.OnDismissListener {
    override fun onDismiss(dialog: DialogInterface) {
        activity.finish()
    }
}
