package purchasecheck

import app.billing2.PurchaseRepository

/**
 * Built from the purchase repository and handed to the paywall and qualabex generation use
 * cases; none of its callers reads a member of it yet.
 */
class PurchaseEligibilityChecker(
    val purchaseRepository: PurchaseRepository,
)
