package app.galdarel

import app.generation.model.GenerateAction
import app.upgrade.UpgradeRepository
import app.upload2.TagProvider
import base.functional.getOrNull
import kotlinx.coroutines.flow.first
import qualabex.GetCanGenerateQualabexUseCase
import qualabex.QualabexRepositoryImpl
import qualabex.resetGenerationFlowCountInner
import userconfig.UserConfigProvider

/**
 * Counts the avatar images and tags generated in a day against the limit of the user's plan:
 * premium (a verified purchase, the settings' flags or the debug override, as the upgrade flow says)
 * or free. The day starts at the first check after the previous one ended; then the count starts
 * again from zero.
 */
internal class GetCanGenerateQualabexUseCaseImpl(
    private val repository: QualabexRepositoryImpl,
    private val userConfig: UserConfigProvider,
    private val maxDailyTagGenerations: GetMaxDailyDreamboothTagGenerationsUseCaseImpl,
    private val upgradeRepository: UpgradeRepository,
) : GetCanGenerateQualabexUseCase, TagProvider {

    override suspend fun invoke(action: GenerateAction): Boolean {
        val isPremium = upgradeRepository.observeUpgrade().first()
        val limit = when (action) {
            GenerateAction.GENERATE_IMAGE -> userConfig.getMaxDailyImageGenerations(considerPremium = isPremium)
            GenerateAction.GENERATE_TAG -> maxDailyTagGenerations.invoke(shouldIncludeFreemiumTags = isPremium)
        }
        // A count that can't be read denies generation.
        val (count, dayStart) = repository.getGeneratedImagesInsideEnhanceFlow(action).getOrNull() ?: return false
        val now = System.currentTimeMillis()
        if (now >= dayStart + DAY_MILLIS) {
            repository.resetGenerationFlowCountInner(action, 0, now)
            return limit > 0
        }
        return count < limit
    }

    override suspend fun getCanGenerateYouniverses(action: GenerateAction): Boolean = invoke(action)

    private companion object {
        const val DAY_MILLIS = 86_400_000L
    }
}
