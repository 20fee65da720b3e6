package app.settings.compose

/**
 * State of the settings screen: which entries it shows for the current user.
 */
sealed class SettingsState {
    data class Content(
        val hasNotificationEnabled: Boolean,
        val isUserSubscribed: Boolean,
        val shouldUpgradeToPro: Boolean,
        val shouldManageSubscription: Boolean,
    ) : SettingsState()
}
