/*
 * Enumerates the settings rows; each SettingsItem carries one as itemId, which click actions pass
 * on.
 */
package app.settings.compose

/**
 * Identifiers of the settings rows.
 */
public enum class SettingsItemId {
	UPGRADE_PREMIUM,

	TUTORIAL,

	TERMS_OF_SERVICE,

	PRIVACY_POLICY,

	COPYRIGHT_POLICY,

	TIKTOK,

	INSTAGRAM,

	YOUTUBE,

	HELP_CENTER,

	CONTACT_SUPPORT,

	CANCEL_SUBSCRIPTION,
}
