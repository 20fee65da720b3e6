package app.datastore2

import androidx.datastore.core.DataStore

/**
 * Updates the data of a [DataStore] with the given transform.
 */
internal class EitherUpdateCollector(
    private val storage: DataStore<Any?>,
    private val transform: suspend (Any?) -> Any?,
) {

    /**
     * DataStore applies the transform atomically and returns the stored result.
     */
    suspend operator fun invoke(): Any? {
        return storage.updateData({ data -> transform(data) })
    }
}
