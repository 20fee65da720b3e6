package qualabex

import app.generation.model.GenerateAction

/**
 * Whether the user may generate avatar images or tags now, under the daily limit of their plan.
 */
interface GetCanGenerateQualabexUseCase {
    suspend fun invoke(action: GenerateAction): Boolean
}
