package app.oracle.mapping

import androidx.compose.ui.text.intl.Locale as ComposeLocale
import billing.PaywallMode
import com.dormevan.remini.ramen.oracle.entities.ChoicePaywallFirstStepProCtaEntity
import com.dormevan.remini.ramen.oracle.entities.LocalizedStringEntity
import java.util.Locale

// Prefers the copy in the platform language, then the English one.
fun Array<LocalizedStringEntity>.findLocalizedCopy(): String? {
    val platformLocale = ComposeLocale.current

    // The first entry for each language wins; null if neither language appears.
    val matches =
        listOf(platformLocale.language, Locale.ENGLISH.language)
            .map { lang ->
                firstOrNull { it.language == lang }
            }
            .firstOrNull { it != null }

    return matches?.copy
}

/**
 * Matching is exact and case-sensitive; unknown values fall back to DEFAULT.
 */
fun String.toLayoutVariant(): PaywallLayoutVariant = when (this) {
    "inverted_checkbox" -> PaywallLayoutVariant.INVERTED_CHECKBOX
    "inverted_checkbox_with_benefits" -> PaywallLayoutVariant.INVERTED_CHECKBOX_WITH_BENEFITS
    "consumable_v2" -> PaywallLayoutVariant.CONSUMABLE_V2
    "consumable_and_subscription" -> PaywallLayoutVariant.CONSUMABLE_AND_SUBSCRIPTION
    else -> PaywallLayoutVariant.DEFAULT
}

/**
 * Any value besides "disabled" or "hard" yields SOFT.
 */
fun String.parseButtonStyle(): PaywallMode = when (this) {
    "disabled" -> PaywallMode.DISABLED
    "hard" -> PaywallMode.HARD
    else -> PaywallMode.SOFT
}

/**
 * The paywall layouts the settings name; toLayoutVariant gives DEFAULT for any other value. A
 * layout's paywall code is its ordinal (the paywall screens test code 2 for the inverted checkbox
 * with benefits).
 */
enum class PaywallLayoutVariant {
    DEFAULT,
    INVERTED_CHECKBOX,
    INVERTED_CHECKBOX_WITH_BENEFITS,
    CONSUMABLE_V2,
    CONSUMABLE_AND_SUBSCRIPTION
}

/**
 * The mappings in the form OraclePaywallConfigAdapter calls them: a layout as its paywall code, a
 * copy as "" when neither language is present.
 */
object EntityMapper {
    fun parseButtonStyle(value: String): PaywallMode = value.parseButtonStyle()

    fun toLayoutVariant(value: String): Int = value.toLayoutVariant().ordinal

    fun findLocalizedCopy(copies: Array<LocalizedStringEntity>): String = copies.findLocalizedCopy().orEmpty()

    /** The first-step pro CTA's values in their declared order, numbered from 1. */
    object SwitchMappings {
        val emailCollectionColorSchemeEntityMap: IntArray =
            ChoicePaywallFirstStepProCtaEntity.values().map { it.ordinal + 1 }.toIntArray()
    }
}
