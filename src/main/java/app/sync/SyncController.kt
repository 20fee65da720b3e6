package app.sync

/**
 * Starts and stops a periodic sync.
 */
interface SyncController {
    fun start()

    fun stop()
}
