package app.data.crash

import androidx.datastore.core.DataStore
import app.ui.extensions.readFlow
import app.ui.extensions.update
import crash.CrashReportStore
import setup.CrashState

/**
 * Contains the [DataStore]<[CrashState]> instance and defines how reads and writes from the
 * data store are performed.
 */
class CrashStorageImpl(val store: DataStore<CrashState>) : CrashReportStore {
    /**
     * The flag stays true until getAndClearHasCrashed reads it.
     */
    override suspend fun setHasCrashed() {
        store.update {
            setHasCrashed(true)
        }
    }

    override suspend fun getAndClearHasCrashed(): Boolean {
        //Read the [CrashState] instance from the [DataStore].
        val state = store.readFlow(CrashState.getDefaultInstance())
        val hasCrashed = state.hasCrashed

        // Writes only when the flag is set, so each crash is reported once.
        if (hasCrashed) {
            store.update {
                setHasCrashed(false)
            }
        }

        return hasCrashed
    }
}
