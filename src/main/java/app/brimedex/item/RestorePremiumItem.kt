/*
 * Debug menu entry that calls setLoading(null) on the billing repository and shows no feedback to
 * the user.
 */
package app.brimedex.item

import android.app.Application
import app.billing.BillingRepository
import brimedex.MenuItem

class RestorePremiumItem(
    application: Application,
    val premiumController: BillingRepository,
) : MenuItem("💸 Restore isPremium") {

    override fun run() {
        premiumController.setLoading(null)
    }
}
