package app.settings.compose

/**
 * Social app that the settings screen can open.
 */
public enum class SocialApp {
	/**
	 * Declaration order sets each ordinal, so reordering changes ordinal and values().
	 */
	INSTAGRAM,
	FACEBOOK,
	TIKTOK,
	YOUTUBE,
}
