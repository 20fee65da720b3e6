package domain

import app.generation.model.GenerateAction

/**
 * Whether the user may generate now, under the daily generation limit.
 */
interface GetCanGenerateUseCase {
    suspend operator fun invoke(g: GenerateAction): Boolean
}
