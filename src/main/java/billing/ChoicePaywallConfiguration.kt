/*
 * Bundles a choice paywall's settings: the second-step checkbox state and CTA values, where only
 * proPlanCta is non-null.
 */
package billing

data class ChoicePaywallConfiguration(
    val isSecondStepCheckboxChecked: Boolean,
    val freePlanColumnHeader: String?,
    val freePlanCta: String?,
    val proPlanCta: Int,
    val secondStepCta: String?,
)
