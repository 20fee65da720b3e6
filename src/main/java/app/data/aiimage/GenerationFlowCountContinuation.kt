/*
 * Reads the count and window start from the shared keys. When unset, they default to 0 and now, so
 * a first increase stores a count of 1.
 */
package app.data.aiimage

import app.generation.model.GenerateAction

internal suspend fun AIImageRepositoryImpl.getGenerationFlowCount(flow: GenerateAction): Pair<Int, Long> =
    AIImageRepositoryImpl.keysFor(flow).let { (countKey, dateKey) ->
        val currentValue = (preferences.get(countKey) ?: 0)
        val currentDate = (preferences.get(dateKey) ?: System.currentTimeMillis())
        Pair(currentValue, currentDate)
    }
