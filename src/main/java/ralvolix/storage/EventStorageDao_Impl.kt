/*
 * Keeps debug events in the debug_events table: one row per inserted event, reads of every row
 * from a given timestamp on, deletes by a list of ids or by age, and the summed length of the
 * stored JSON. Every write passes true to CoroutinesRoom.execute and runs its statement between
 * beginTransaction and endTransaction, marking the transaction successful only after the statement
 * returns; the private update helper holds that pattern for both deletes. The two reads pass false
 * and close their cursor through use.
 */
package ralvolix.storage

import androidx.room.CoroutinesRoom
import androidx.room.RoomDatabase
import androidx.sqlite.db.SimpleSQLiteQuery
import com.dormevan.ralvolix.data.storageManager.entities.CompleteDebugEventEntity
import java.util.concurrent.Callable

/**
 * The DAO as Room's processor would generate it (queries run through CoroutinesRoom, off the main
 * thread); every value goes into the SQL as a parameter.
 */
class EventStorageDao_Impl(private val __db: RoomDatabase) : EventStorageDao {

    /**
     * Returns the new row's id from executeInsert; the entity's id field is not part of the
     * insert.
     */
    override suspend fun insertEvent(event: CompleteDebugEventEntity): Long = CoroutinesRoom.execute(__db, true, Callable {
        val stmt = __db.compileStatement("INSERT INTO `debug_events` (`timestamp`,`event`) VALUES (?,?)")
        stmt.bindLong(1, event.timestamp)
        stmt.bindString(2, event.event)
        __db.beginTransaction()
        try {
            // setTransactionSuccessful runs only after executeInsert returns, so a throw leaves
            // the transaction unmarked and endTransaction rolls the insert back.
            stmt.executeInsert().also { __db.setTransactionSuccessful() }
        } finally {
            __db.endTransaction()
            // The statement is closed after the transaction has ended, on success and on failure
            // alike.
            stmt.close()
        }
    })

    override suspend fun deleteEvents(ids: ArrayList<*>): Int {
        // An empty list returns 0 at once, without building a statement or opening a transaction.
        if (ids.isEmpty()) return 0
        return CoroutinesRoom.execute(__db, true, Callable {
            // One placeholder per id.
            val stmt = __db.compileStatement("DELETE FROM `debug_events` WHERE `id` IN (" + ids.joinToString(",") { "?" } + ")")
            // Bind indexes start at 1: ids [7, 9] give "IN (?,?)" with 7 bound at 1 and 9 at 2.
            // Each element must be a Number.
            ids.forEachIndexed { i, id -> stmt.bindLong(i + 1, (id as Number).toLong()) }
            // Returns the number of rows deleted; use closes the statement once update has ended
            // its transaction.
            stmt.use { update(it::executeUpdateDelete) }
        })
    }

    /** Oldest first. */
    override suspend fun getEventsSince(timestamp: Long): List<CompleteDebugEventEntity> = CoroutinesRoom.execute(__db, false, Callable {
        // With 0, as the manager passes, every row whose timestamp is not negative is returned.
        __db.query(SimpleSQLiteQuery("SELECT `id`, `timestamp`, `event` FROM `debug_events` WHERE `timestamp` >= ? ORDER BY `id`", arrayOf(timestamp))).use { cursor ->
            val result = ArrayList<CompleteDebugEventEntity>(cursor.count)
            // Columns are read by position, in the SELECT's order: id, timestamp, event.
            while (cursor.moveToNext()) result.add(CompleteDebugEventEntity(cursor.getLong(0), cursor.getLong(1), cursor.getString(2)))
            result
        }
    })

    /**
     * The comparison is strict: with a cutoff of 1000, a row stamped 999 is deleted and one
     * stamped 1000 stays.
     */
    override suspend fun deleteEventsOlderThan(timestamp: Long): Int = CoroutinesRoom.execute(__db, true, Callable {
        val stmt = __db.compileStatement("DELETE FROM `debug_events` WHERE `timestamp` < ?")
        stmt.bindLong(1, timestamp)
        stmt.use { update(it::executeUpdateDelete) }
    })

    /** The stored events' JSON length in characters, summed. */
    override suspend fun getTotalSize(): Long = CoroutinesRoom.execute(__db, false, Callable {
        // SUM gives NULL on an empty table; COALESCE turns that into 0, so the cursor always holds
        // a number.
        __db.query(SimpleSQLiteQuery("SELECT COALESCE(SUM(LENGTH(`event`)), 0) FROM `debug_events`")).use { cursor ->
            if (cursor.moveToFirst()) cursor.getLong(0) else 0L
        }
    })

    /**
     * Returns what execute returns; a throw from execute skips setTransactionSuccessful, so the
     * delete is rolled back and the exception reaches the caller.
     */
    private fun update(execute: () -> Int): Int {
        __db.beginTransaction()
        try {
            return execute().also { __db.setTransactionSuccessful() }
        } finally {
            __db.endTransaction()
        }
    }
}
