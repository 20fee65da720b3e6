/*
 * Holds metadata for a debug event: an id, a numeric creation time, details of the app build and
 * device, and a free-form map of extra values.
 */
package app.debug2

data class DebugEventMetadata(
    val id: String,
    val createdAt: Double,
    val deviceInfo: DeviceInfo,
    val additionalInfo: Map<String, Any?>
) {
    // Nested class to represent device information
    data class DeviceInfo(
        val appVersion: String,
        val appBuildNumber: Long,
        val deviceModel: String,
        val osVersion: String,
        val locale: String,
        val region: String
    )
}
