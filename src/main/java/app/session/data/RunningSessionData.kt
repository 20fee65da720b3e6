/*
 * Pairs a session id with the Date when the session started.
 */
package app.session.data

import java.util.Date

internal data class RunningSessionData(
    val sessionId: String,
    val startDate: Date
)
