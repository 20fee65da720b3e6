/*
 * Writes a generation flow's count and date under that flow's keys, and a null argument leaves its
 * stored value unchanged.
 */
package qualabex

import app.generation.model.GenerateAction

internal suspend fun QualabexRepositoryImpl.resetGenerationFlowCountInner(
    generationFlow: GenerateAction,
    count: Int?,
    date: Long?,
) {
    val (countKey, dateKey) = generationFlow.keys()
    count?.let { reminiPreferenceDataStore.put(countKey, it) }
    date?.let { reminiPreferenceDataStore.put(dateKey, it) }
}
