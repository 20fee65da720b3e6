/*
 * Debug menu entry that opens the gift-code redemption screen only when the OracleClient reports
 * that it is set up. Otherwise it shows a short error toast from a string resource and starts
 * nothing.
 */
package app.brimedex.item

import android.app.Application
import android.content.Context
import android.content.Intent
import android.widget.Toast
import app.oracle.OracleClient
import com.dormevan.dawn.ai.R
import com.dormevan.ramen.brimedex.ui.redeemgiftcode.RedeemGiftCodeActivity
import brimedex.MenuItem

class RedeemGiftCodeItem(
    application: Application,
    val segmentHolder: OracleClient,
) : MenuItem("🎁 ${application.getString(R.string.redeem_gift_code_item)}") {

    val context: Context = application

    override fun run() {
        if (segmentHolder.isSetup()) {
            // The client is handed over through a static property only on this branch, before the
            // start. NEW_TASK is required because the context is the application.
            RedeemGiftCodeActivity.oracle = segmentHolder
            context.startActivity(
                Intent(context, RedeemGiftCodeActivity::class.java).apply {
                    flags = Intent.FLAG_ACTIVITY_NEW_TASK
                }
            )
        } else {
            Toast.makeText(
                context,
                context.getString(R.string.item_error_ramen_not_setup),
                Toast.LENGTH_SHORT
            ).show()
        }
    }
}
