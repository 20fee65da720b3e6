/*
 * Checks the analytics name extensions. Codes 1 to 3 give task state names, codes 1 to 5 give
 * purchase type names, and each PaywallMode entry gives a cancellation mode name.
 */
package app.ui

import app.ui.ViewUtils.Companion.cancellationModeName
import app.ui.ViewUtils.Companion.purchaseTypeName
import app.ui.ViewUtils.Companion.stateName
import billing.PaywallMode
import org.junit.Assert.assertEquals
import org.junit.Test

class ViewUtilsNamesTest {

    @Test
    fun analyticsNamesFollowTheCodesAndModes() {
        assertEquals(listOf("processing", "completed", "failed"), (1..3).map { it.stateName() })
        assertEquals(
            listOf("single_option", "inverted_checkbox", "inverted_checkbox_with_benefits", "consumable", "consumable_subscription"),
            (1..5).map { it.purchaseTypeName() },
        )
        // entries follow declaration order, so this pins both the order and the count of four
        // modes.
        assertEquals(listOf("soft", "hard", "disabled", "cancel_subscription"), PaywallMode.entries.map { it.cancellationModeName() })
    }
}
