/*
 * Debug menu entry that flips a forced premium value on the billing repository.
 */
package app.brimedex.item

import android.app.Application
import app.billing.BillingRepository
import app.oracle.OracleClient
import brimedex.MenuItem

class TogglePremiumItem(
    application: Application,
    val segmentHolder: OracleClient,
    val premiumController: BillingRepository,
) : MenuItem("💸 Toggle force isPremium") {

    override fun run() {
        segmentHolder.currentUser
        premiumController.apply {
            // Passes the negation of purchasesFlow's current value, so true gives false, and false
            // or null gives true.
            setLoading(purchasesFlow().value != true)
        }
    }
}
