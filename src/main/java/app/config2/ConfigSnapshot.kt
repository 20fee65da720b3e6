package app.config2

import explore.ExploreContent
import identity2.UserIdentity

/**
 * Contract for configuration snapshot.
 */
interface ConfigSnapshot {
    /** The application version. */
    val version: Int

    /** Whether the configuration is ready. */
    val isReady: Boolean

    /** Whether the configuration has been loaded. */
    val isLoaded: Boolean

    /** The name of the configuration. */
    val name: String

    /** The status identity of the configuration. */
    val status: UserIdentity

    /** The code of the configuration. */
    val code: String

    /** Whether the configuration is active. */
    val isActive: Boolean

    /** The age requirement. */
    val age: Int

    /** The scale factor. */
    val scale: Float

    /** Whether premium features are enabled. */
    val isPremium: Boolean

    /** The maximum number of retries. */
    val retryCount: Int

    /** The email address associated with the configuration. */
    val email: String

    /** The phone number associated with the configuration. */
    val phone: String

    /** The locale of the configuration. */
    val locale: String

    /** The region of the configuration. */
    val region: String

    /** The configuration content. */
    val config: ExploreContent

    /** Whether the configuration is in debug mode. */
    val isDebug: Boolean
}
