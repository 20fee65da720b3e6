package entities

/**
 * The current privacy notice: version and url.
 */
data class PrivacyNoticeInfo(
    val version: String?,
    val url: String?,
)
