package jalralix

import app.logging.EventLogger
import app.logging2.CompositeLogger
import customtime.CustomCurrentTimeRepository
import store.KeyValueStore
import v3.d_2.a_2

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
        val jalraLixKey= a_2<Long>("custom_current_time")
    }

}
