/*
 * Reads a generation flow's stored count and date, using zero and the current time when a value is
 * absent.
 */
package qualabex

import app.generation.model.GenerateAction

private suspend fun QualabexRepositoryImpl.getQualabexGenerationFlowCount(
    generationFlow: GenerateAction,
): Pair<Int, Long> {
    val (countKey, dateKey) = generationFlow.keys()
    return (reminiPreferenceDataStore.get(countKey) ?: 0) to (reminiPreferenceDataStore.get(dateKey)
        ?: System.currentTimeMillis())
}
