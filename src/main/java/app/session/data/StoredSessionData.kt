package app.session.data

/**
 * Duration is a Double in seconds, so 1.5 stands for 1500 ms.
 */
data class StoredSessionData(
    val sessionId: String,
    val durationInSeconds: Double, // can have fraction of second
    val hasBeenLogged: Boolean
)
