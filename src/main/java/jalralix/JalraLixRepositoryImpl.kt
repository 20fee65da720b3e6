/*
 * Holds the store and the shared key under which a custom current time, as a Long, is kept. Writes
 * go through storeCustomTime, which builds a SetJalraLix. Reads go through GetJalraLix, which
 * reads the same key from reminiPreferenceDataStore.
 */
package jalralix

import app.listeners.StateListener as EventLogger
import app.logging2.CompositeLogger
import customtime.CustomCurrentTimeRepository
import store.KeyValueStore
import androidx.datastore.preferences.core.longPreferencesKey as a_2

class JalraLixRepositoryImpl(
    val reminiPreferenceDataStore: KeyValueStore,
    dependency: CompositeLogger
) : CustomCurrentTimeRepository {

    val dependency: EventLogger = dependency

    companion object{
        /**
         * Single key shared by GetJalraLix and SetJalraLix; both must use this
         * one.
         */
        val jalraLixKey= a_2("custom_current_time")
    }

    /**
     * A new SetJalraLix is built and invoked at once; a null time removes the key rather than
     * storing anything.
     */
    override suspend fun storeCustomTime(time: Long?) = SetJalraLix(time, this)()

}
