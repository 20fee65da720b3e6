/*
 * Carries one session's subtype with an optional start event id, crash flag and duration in
 * seconds.
 */
package session2

data class PicoSessionData(
    val sessionSubtype: String,
    val sessionStartEventId: String?,
    val crashed: Boolean?,
    val durationInSeconds: Double?,
)
