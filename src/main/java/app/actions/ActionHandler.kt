/*
 * Processes a survey type, returning a ReminiError on failure; resettable.
 */
package app.actions

import app.error.ReminiError
import base.functional.Result
import survey.type.SurveyType

interface ActionHandler {
    suspend fun process(surveyType: SurveyType): Result<ReminiError, Unit>

    fun reset()
}
