package app.settings.compose

/**
 * One-off navigation events of the settings screen.
 */
public sealed class SettingsNavigationEvent {
	/**
	 * PlainEvent and EmptyEvent carry no data; each is a singleton, equal only to itself.
	 */
	public object PlainEvent : SettingsNavigationEvent()

	/**
	 * Opens a social app.
	 */
	public data class OpenApp(
		val app: SocialApp,
	) : SettingsNavigationEvent()

	/**
	 * Opens the subscription manager for the given SKU.
	 */
	public data class OpenSubscriptionManager(
		val sku: String,
	) : SettingsNavigationEvent()

	/**
	 * Opens [url] in a browser.
	 */
	public data class OpenUrlInBrowser(
		val url: String
	) : SettingsNavigationEvent()

	/**
	 * Separate object from PlainEvent, so the two never compare equal.
	 */
	public object EmptyEvent : SettingsNavigationEvent()
}
