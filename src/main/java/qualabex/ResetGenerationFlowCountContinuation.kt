/*
 * Resets a generation flow's stored count and date on the repository's dispatcher by delegating to
 * resetGenerationFlowCountInner.
 */
package qualabex

import app.generation.model.GenerateAction
import kotlinx.coroutines.withContext

private suspend fun QualabexRepositoryImpl.resetQualabexGenerationFlowCount(
    generationFlow: GenerateAction,
    count: Int?,
    date: Long?,
) {
    withContext(dispatcher) { resetGenerationFlowCountInner(generationFlow, count, date) }
}
