/*
 * Reads the saved last training start datetime, which is null when nothing is stored.
 */
package qualabex

import qualabex.QualabexRepositoryImpl.Companion.lastStartTrainingDateKey

internal suspend fun QualabexRepositoryImpl.getLastTrainingStartDatetime() =
    reminiPreferenceDataStore.get(lastStartTrainingDateKey)
