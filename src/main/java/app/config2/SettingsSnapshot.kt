package app.config2

import billing.PaywallMode

/**
 * Contract for settings snapshot.
 */
interface SettingsSnapshot {
    /** The index of the settings. */
    val index: Int

    /** The icon identifier of the settings. */
    val icon: PaywallMode

    /** The priority level of the settings. */
    val priority: Int

    /** The title of the settings. */
    val title: String

    /** The offset of the settings. */
    val offset: Int

    /** The subtitle of the settings. */
    val subtitle: String

    /** The rank of the settings. */
    val rank: Int

    /** The URL of the settings. */
    val url: String

    /** The description of the settings. */
    val description: String

    /** The image resource of the settings. */
    val image: PaywallMode

    /** The tags of the settings. */
    val tags: Array<String>

    /** The badge resource of the settings. */
    val badge: PaywallMode

    /** The limit of the settings. */
    val limit: Int

    /** The count of the settings. */
    val count: Int

    /** The preview resource of the settings. */
    val preview: PaywallMode

    /** The aliases of the settings. */
    val aliases: Array<String>

    /** The key of the settings. */
    val key: String

    /** The level of the settings. */
    val level: Int

    /** The depth of the settings. */
    val depth: Int

    /** The thumbnail resource of the settings. */
    val thumbnail: PaywallMode

    /** The cover resource of the settings. */
    val cover: PaywallMode

    /** The width of the settings. */
    val width: Int

    /** The height of the settings. */
    val height: Int

    /** Whether the settings are enabled. */
    val enabled: Boolean

    /** The order of the settings. */
    val order: Int

    /** Whether the settings are visible. */
    val visible: Boolean
}
