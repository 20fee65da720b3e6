package customtime

/**
 * Where the debug screen keeps the custom current time.
 */
interface CustomCurrentTimeRepository {
    /** Stores [time] (epoch milliseconds); null goes back to the device's own time. */
    suspend fun storeCustomTime(time: Long?)
}
