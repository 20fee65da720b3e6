package app.experiments2

import java.io.IOException
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.map

/**
 * A job that keeps track of experiment segments received in the settings. It stores the experiment
 * segments for further usage. It also calls [ExperimentSegmentReceivedManager.onSegmentsChanged] when the
 * received segments differ from the stored ones.
 */
class ExperimentSegmentTrackingJob(private val manager: ExperimentSegmentReceivedManager) {

    /**
     * Suspends for as long as settingsFlow keeps emitting; each emission compares against the
     * stored segments, then overwrites them.
     */
    suspend fun run() {
        manager.settingsFlow.map { it.experiments }.collect(object : FlowCollector<Map<String, Int>> {
            override suspend fun emit(value: Map<String, Int>) = storeSegments(value)
            suspend fun storeSegments(experiments: Map<String, Int>) {
                val storage = manager.store.preferences
                val key = ExperimentsStoreHolder.experimentsKey
                // Reads the stored experiments, from the memory cache when enabled, else from the JSON in the preferences.
                val stored: Map<*, *>? = synchronized(storage) {
                    if (!storage.contains(key)) {
                        null
                    } else {
                        // A cached entry that is not a Map falls back to reading the preference.
                        val cached = if (storage.isCacheEnabled) storage.cache[key] as? Map<*, *> else null
                        cached ?: run {
                            val read = try {
                                storage.sharedPreferences.getString(key.name, "")?.let {
                                    storage.moshi.adapter(Map::class.java).fromJson(it)
                                }
                            } catch (e: IOException) {
                                // Unparsable JSON counts as nothing stored, so the next comparison
                                // reports a change.
                                null
                            }
                            if (storage.isCacheEnabled && read != null) storage.cache[key] = read
                            read
                        }
                    }
                }
                // TODO try to avoid this for comparison purposes, and have an universal type Double inside 'experiments'
                @Suppress("UNCHECKED_CAST")
                val previous = (stored as Map<String, Double>?)
                        ?.mapValues { (_, value) ->
                            value.toInt()
                        }
                // Moshi reads JSON numbers as Double, so stored values are truncated to Int first:
                // 2.0 matches 2. With nothing stored, this is always a change.
                if (experiments != previous)
                    // Runs before the write, so if it throws, the old segments stay stored.
                    manager.onSegmentsChanged()
                val newValue = experiments.mapValues {
                    it.value.toDouble()
                }
                // Writes the experiments to the memory cache when enabled, and as JSON to the preferences.
                synchronized(storage) {
                    if (storage.isCacheEnabled) storage.cache[key] = newValue
                    val editor = storage.sharedPreferences.edit()
                    editor.putString(key.name, storage.moshi.adapter(Map::class.java).toJson(newValue))
                    editor.apply()
                    // Observers are notified only after the cache and the editor hold the new
                    // value.
                    storage.onKeyChanged(key)
                }
            }
        })
    }
}
