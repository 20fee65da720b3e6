package qualabex

/**
 * Returns null when no training start date has been stored yet.
 */
private suspend fun QualabexRepositoryImpl.getLastTrainingStartDatetime() =
    preferenceDataStore.get(lastStartTrainingDateKey)
