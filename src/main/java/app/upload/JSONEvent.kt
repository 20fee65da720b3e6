package app.upload

/**
 * A stored event: its row id in the store and the event as JSON.
 */
data class JSONEvent(val id: Long, val json: String)
