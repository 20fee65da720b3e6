package repository

import app.error.ReminiError
import app.generation.model.GenerateAction
import base.functional.Result

/**
 * Counts the generations made in the current daily window.
 */
interface AIImageRepository {
    suspend fun increaseGenerationFlowCount(actionNeeded: GenerateAction): Result<ReminiError, Unit>
}
