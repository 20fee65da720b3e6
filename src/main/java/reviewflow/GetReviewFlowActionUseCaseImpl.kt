/*
 * Decides which review prompt mode to show by combining a migration check, a version lookup, the
 * loaded configuration and a threshold compared with the configured scale. resolveEnum first runs
 * the migration task inside a category-tagged result, then calls startGeneration and derives two
 * flags from both results. The first flag that holds picks the mode, and NONE is returned
 * otherwise.
 */
package reviewflow

import app.avatars.AvatarRepository
import app.config2.ConfigSnapshot
import app.promptmode.PromptMode
import base.functional.Result
import base.functional.getOrNull
import errorhandling.ErrorHandling.withCategory as wrapInResult
import app.error.ReminiError as AppError
import migration2.HasUserMigratedTask
import migration2.MigrationRepositoryImpl
import review.ReviewState
import enums.EnumProvider
import versions.ReviewVersion

class GetReviewFlowActionUseCaseImpl(
    private val flowRepository: MigrationRepositoryImpl,
    private val actionResolver: AvatarRepository,
    private val featureConfig: ConfigSnapshot,
    private val reviewState: ReviewState,
    private val threshold: Float,
) : EnumProvider {

    override suspend fun resolveEnum(): PromptMode {
        // A failed migration check gives null from getOrNull, so it counts as not migrated and the
        // flow stays allowed.
        val hasUserMigratedResult =
            wrapInResult(AppError.Category.MIGRATION, flowRepository.dispatchers) {
                HasUserMigratedTask(flowRepository).invoke()
            }

        // Users that are known to have migrated never get a review flow.
        val canShowActionFlow = hasUserMigratedResult.getOrNull() != true
        val minVersionSupportResult = actionResolver.startGeneration()
        // Filtering is shown when the lookup succeeded but returned no version.
        val shouldShowAllItemsFlow =
            featureConfig.isLoaded &&
                    canShowActionFlow &&
                    when (minVersionSupportResult) {
                        is Result.Error -> false
                        is Result.Success -> minVersionSupportResult.value == null
                    }

        val minVersionSupportForConfiguration = minVersionSupportResult.getOrNull()
        val minVersionSupportedEnum = minVersionSupportForConfiguration?.let {
            // An unmatched code falls back to the first ReviewVersion entry, while a failed or
            // null lookup leaves the value null.
            ReviewVersion.entries.firstOrNull { enum -> enum.code == it } ?: ReviewVersion.entries.first()
        }

        // Without a loaded configuration the version check is skipped.
        val shouldShowActionFlow =
            canShowActionFlow &&
                    (!featureConfig.isLoaded ||
                            (minVersionSupportedEnum != null &&
                                    minVersionSupportedEnum.code >= (reviewState.config as ConfigSnapshot).version))

        // With a loaded configuration the two flags never both hold, because a null version makes
        // the action flow false, so the order of these branches only breaks ties that cannot
        // occur.
        return when {
            shouldShowAllItemsFlow -> PromptMode.SHOW_FILTERING
            shouldShowActionFlow -> {
                val a1Value2 = featureConfig.scale
                // For example, a threshold of 0.3 against a scale of 0.5 gives the native request,
                // while equal values give the custom one.
                if (threshold < a1Value2) PromptMode.SHOW_NATIVE_REQUEST
                else PromptMode.SHOW_CUSTOM_REQUEST
            }
            else -> PromptMode.NONE
        }
    }
}
