package app.experiments2

import android.app.Application
import json.moshi
import app.storage.PreferenceStore as KeyValueStore

/**
 * An experiment store holder is used to provide the memory cache in disk of the SDK - this means writing/reading
 * experiment objects that need to be present on app session start.
 */
class ExperimentsStoreHolder(application: Application) {

    val preferences: KeyValueStore = KeyValueStore(EXPERIMENTS_MANAGER, application, moshi)

    companion object {
        // Name of the preferences store; renaming it would leave values saved under the old name
        // unread.
        const val EXPERIMENTS_MANAGER = "PICO_EXPERIMENTS_MANAGER"

        // Experiments.
        val experimentsKey: KeyValueStore.Key<Map<String, Double>> = KeyValueStore.Key("experiments")
    }
}
