/*
 * Caps the stored generation count for an action at that action's daily maximum. It then passes
 * the capped value to increaseQualabexTagsCount and returns that call's result.
 */
package app.galdarel

import app.error.ReminiError
import app.generation.model.GenerateAction
import app.upload2.ResetFlowCounter
import base.functional.Result
import base.functional.getOrNull
import userconfig.UserConfigProvider as CreditsProvider
import qualabex.GetMaxDailyDreamboothTagGenerationsUseCase
import repository.RemoteApi

class ResetDreamboothFlowCountUseCase(
    private val settings: RemoteApi,
    private val remainingCounter: GetMaxDailyDreamboothTagGenerationsUseCase,
    private val creditsProvider: CreditsProvider,
) : ResetFlowCounter {

    override suspend fun resetDreamboothFlowCount(type: GenerateAction): Result<ReminiError, Unit> {
        // Images use the limit without premium; tags use the limit without freemium tags.
        val remainingTags = when (type) {
            GenerateAction.GENERATE_IMAGE -> creditsProvider.getMaxDailyImageGenerations(considerPremium = false)
            GenerateAction.GENERATE_TAG -> remainingCounter.invoke(shouldIncludeFreemiumTags = false)
        }
        // A failed read counts as 0. For example, a stored 7 against a limit of 5 becomes 5, while
        // 3 stays 3.
        val tagsCount = settings.getGeneratedImagesInsideEnhanceFlow(type).getOrNull()?.first ?: 0
        val newTagsCount = if (tagsCount > remainingTags) remainingTags else tagsCount
        return settings.increaseQualabexTagsCount(type, newTagsCount)
    }
}
