package usecase

import app.config2.SettingsSnapshot
import app.data.aiimage.AIImageRepositoryImpl
import app.data.aiimage.getGenerationFlowCount
import app.error.ReminiError as AppError
import app.generation.model.GenerateAction
import base.functional.Result
import domain.GetCanGenerateUseCase
import errorhandling.ErrorHandling
import kotlinx.coroutines.flow.first
import app.upgrade.UpgradeRepository

/**
 * CanGenerateUseCase checks if generation is possible under the current quota.
 *
 * Returns:
 * - true if the first value of the upgrade flow is true
 * - false if the generation count can't be loaded, or if the count has reached the limit
 *   and less than a day has passed since the stored timestamp
 */
class CanGenerateUseCase(
    private val repository: AIImageRepositoryImpl,
    private val quota: SettingsLimitProvider,
    private val availability: UpgradeRepository
) : GetCanGenerateUseCase {

    override suspend operator fun invoke(g: GenerateAction): Boolean {
        val things = availability.observeUpgrade().first()
        // A true first value from the upgrade flow skips the quota check entirely, so the count is
        // never loaded.
        if (things) return true

        val result = ErrorHandling.withCategory(
            AppError.Category.ENHANCE_FLOW,
            repository.stateListener,
        ) { repository.getGenerationFlowCount(g) }
        // Any failure while loading the count denies generation.
        return when (result) {
            is Result.Error -> false
            is Result.Success -> {
                val (count, timestamp) = result.value
                // quota.value must be a SettingsSnapshot; any other type throws
                // ClassCastException.
                val settings = quota.value as SettingsSnapshot
                val limit = settings.count
                // The limit resets 86400000 ms (24 hours) after the stored timestamp. For example,
                // a timestamp of 1000 allows generation again from 86401000.
                count < limit || System.currentTimeMillis() >= timestamp + 86400000
            }
        }
    }
}
