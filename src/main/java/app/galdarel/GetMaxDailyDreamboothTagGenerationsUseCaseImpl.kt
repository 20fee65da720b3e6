package app.galdarel

import app.config2.SettingsSnapshot
import qualabex.GetMaxDailyDreamboothTagGenerationsUseCase

/**
 * Reads the tag limits of the settings service: maxDailyPremiumDreamboothTagGenerations or
 * maxDailyFreeDreamboothTagGenerations.
 */
class GetMaxDailyDreamboothTagGenerationsUseCaseImpl(
    private val settings: SettingsSnapshot,
) : GetMaxDailyDreamboothTagGenerationsUseCase {

    override suspend fun invoke(shouldIncludeFreemiumTags: Boolean): Int =
        if (shouldIncludeFreemiumTags) settings.index else settings.width
}
