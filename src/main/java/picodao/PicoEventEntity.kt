package picodao

/**
 * A row of the `pico_events` table.
 */
data class PicoEventEntity(val id: Long, val json: String)
