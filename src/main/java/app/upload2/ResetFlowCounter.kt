package app.upload2

import app.error.ReminiError
import app.generation.model.GenerateAction
import base.functional.Result

/**
 * Brings the day's generation count of an action back within the free daily limit.
 */
interface ResetFlowCounter {
    suspend fun resetDreamboothFlowCount(type: GenerateAction): Result<ReminiError, Unit>
}
