/*
 * Defines the groups of rows the settings list shows, each pairing an ordered list of SettingsItem
 * values with a header string resource id. Three sections are singleton objects whose item lists
 * are built once, when the object is first used, and are the same for every caller. Help is a data
 * class whose list depends on two flags, so each instance builds its own list, and two Help values
 * are equal when their flags match. Rows appear in the order declared here, and each row's itemId
 * is what a click action hands back to the caller.
 */
package app.settings.compose

import com.dormevan.dawn.ai.R

/**
 * Sealed base class representing a renderable settings section.
 *
 * Each section has:
 * - [items]: the ordered list of [SettingsItem] entries to render.
 * - [titleRes]: a string resource for the section header.
 */
sealed class SettingsSection(
    val items: List<SettingsItem>,
    val titleRes: Int,
) {

    /**
     * Single premium-upgrade row; it shows the literal text PRO as trailing text and has no
     * trailing icon, because trailingIcon keeps its null default.
     */
    object SubscriptionSection : SettingsSection(
        items = listOf(
            SettingsItem(
                itemId = SettingsItemId.UPGRADE_PREMIUM,
                leadingIcon = R.drawable.ic_premium,
                title = R.string.settings_subscription_title,
                trailingText = "PRO"
            )
        ),
        titleRes = R.string.settings_subscription
    )


    /**
     * Social app links.
     */
    object SocialSection : SettingsSection(
        items = listOf(
            SettingsItem(
                itemId = SettingsItemId.TIKTOK,
                leadingIcon = R.drawable.ic_tiktok,
                title = R.string.settings_social_tiktok,
                trailingIcon = R.drawable.ic_small_external_link
            ),
            SettingsItem(
                itemId = SettingsItemId.INSTAGRAM,
                leadingIcon = R.drawable.ic_instagram,
                title = R.string.settings_social_instagram,
                trailingIcon = R.drawable.ic_small_external_link
            ),
            SettingsItem(
                itemId = SettingsItemId.YOUTUBE,
                leadingIcon = R.drawable.ic_youtube,
                title = R.string.settings_social_youtube,
                trailingIcon = R.drawable.ic_small_external_link
            ),
        ),
        titleRes = R.string.settings_social_title
    )

    /**
     * Legal links (ToS, Privacy Policy, Copyright).
     */
    object LegalSection : SettingsSection(
        items = listOf(
            SettingsItem(
                itemId = SettingsItemId.TERMS_OF_SERVICE,
                leadingIcon = R.drawable.ic_terms,
                title = R.string.settings_legal_terms_of_service,
                trailingIcon = R.drawable.ic_small_external_link
            ),
            SettingsItem(
                itemId = SettingsItemId.PRIVACY_POLICY,
                leadingIcon = R.drawable.ic_lock,
                title = R.string.settings_legal_privacy_policy,
                trailingIcon = R.drawable.ic_small_external_link
            ),
            SettingsItem(
                itemId = SettingsItemId.COPYRIGHT_POLICY,
                leadingIcon = R.drawable.ic_permissions,
                title = R.string.settings_legal_copyright_policy,
                trailingIcon = R.drawable.ic_small_external_link
            ),
        ),
        titleRes = R.string.settings_legal_title
    )


    /**
     * Help section entries. Contact Support and Cancel Subscription entries
     * only appear when the respective flag is enabled.
     */
    data class Help(
        val isContactSupportEnabled: Boolean,
        val isCancelSubscriptionEnabled: Boolean,
    ) : SettingsSection(
        items = listOfNotNull(
            SettingsItem(
                itemId = SettingsItemId.HELP_CENTER,
                leadingIcon = R.drawable.ic_help_center,
                title = R.string.settings_help_help_center,
                trailingIcon = R.drawable.ic_external
            ),
            if (isContactSupportEnabled) {
                // Built only when isContactSupportEnabled is true; otherwise the branch yields
                // null and listOfNotNull drops it, so the row is left out of the list rather than
                // hidden.
                SettingsItem(
                    itemId = SettingsItemId.CONTACT_SUPPORT,
                    leadingIcon = R.drawable.ic_support,
                    title = R.string.settings_help_contact_support,
                    trailingIcon = R.drawable.ic_external
                )
            } else null,
            if (isCancelSubscriptionEnabled) {
                // Same rule with isCancelSubscriptionEnabled, and this row uses the small
                // external-link icon unlike the two above. Example: Help(false, true) yields
                // HELP_CENTER then CANCEL_SUBSCRIPTION, two items, while Help(false, false) yields
                // HELP_CENTER alone.
                SettingsItem(
                    itemId = SettingsItemId.CANCEL_SUBSCRIPTION,
                    leadingIcon = R.drawable.ic_close,
                    title = R.string.settings_cancel_subscription,
                    trailingIcon = R.drawable.ic_small_external_link
                )
            } else null
        ),
        titleRes = R.string.settings_help_title
    )
}
