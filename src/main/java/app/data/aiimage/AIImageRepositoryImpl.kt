/*
 * Keeps a rolling daily count of generation runs in a key-value store. increaseGenerationFlowCount
 * reads the current count and window start through getGenerationFlowCount. It then writes either a
 * reset or an increment. Both the read and the write run inside withCategory, so failures are
 * reported under the enhance-flow category to the logger.
 */
package app.data.aiimage

import android.util.Log
import androidx.datastore.preferences.core.Preferences
import app.error.ReminiError
import app.generation.model.GenerateAction
import app.listeners.StateListener
import app.logging2.CompositeLogger
import base.functional.Result
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.longPreferencesKey
import errorhandling.ErrorHandling.withCategory
import repository.AIImageRepository
import store.KeyValueStore

class AIImageRepositoryImpl(
    reminiPreferenceDataStore: KeyValueStore,
    logger: CompositeLogger,
) : AIImageRepository {
    val preferences: KeyValueStore = reminiPreferenceDataStore
    val stateListener: StateListener = logger

    companion object {
        private val generatedResultsCountKey =
            intPreferencesKey("generated_results_count")
        private val generatedResultsDateKey =
            longPreferencesKey("generated_results_date")
        /**
         * Both actions map to the same two keys, so image and tag generations share a single
         * counter and window.
         */
        internal fun keysFor(action: GenerateAction): Pair<Preferences.Key<Int>, Preferences.Key<Long>> =
            when (action) {
                GenerateAction.GENERATE_IMAGE, GenerateAction.GENERATE_TAG -> Pair(
                    generatedResultsCountKey,
                    generatedResultsDateKey
                )
            }
    }

    override suspend fun increaseGenerationFlowCount(
        actionNeeded: GenerateAction
    ): Result<ReminiError, Unit> =
        when (val previous = withCategory(ReminiError.Category.ENHANCE_FLOW, stateListener) {
            getGenerationFlowCount(actionNeeded)
        }) {
            is Result.Error -> previous
            is Result.Success -> {
                Log.e("Test", "Previous number of images generated is ${previous.value}")
                val (currentCount, currentDate) = previous.value
                withCategory(ReminiError.Category.ENHANCE_FLOW, stateListener) {
                    // The stored date is the start of the window, not the time of the last run.
                    // Example: with a window start of 0 ms, a run at 90,000,000 ms is past
                    // 86,400,000, so the count restarts at 1 from now.
                    val hasPassed24Hours = System.currentTimeMillis() >= currentDate + (24 * 60 * 60 * 1000)
                    val (countKey, dateKey) = keysFor(actionNeeded)
                    if (hasPassed24Hours) {
                        //Reset values as more than 24 hours has passed
                        preferences.put(countKey, 1)
                        preferences.put(dateKey, System.currentTimeMillis())
                    } else {
                        preferences.put(countKey, currentCount + 1)
                        // Writing back the unchanged start keeps the window anchored at its first
                        // run instead of sliding forward.
                        preferences.put(dateKey, currentDate)
                    }
                }
            }
        }
}
