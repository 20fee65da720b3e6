package picodao

/**
 * The table of stored Pico events: each row holds one event as JSON, in the order it was saved.
 */
interface PicoEventDao {
    /** Returns the id of the new row. */
    fun insert(json: String): Long

    /** All stored events, oldest first. */
    fun getAll(): List<PicoEventEntity>

    fun delete(ids: List<Long>)
}
