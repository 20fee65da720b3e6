package app.texttoimage.repositories

import v3.d_2.a_2

class LoadPreference(
    private val repository: PreferencesRepositoryImpl,
    private val key: a_2<Any>,
    private val defaultValue: Any
) {
    /**
     * A missing value yields defaultValue; nothing is written back.
     */
    suspend operator fun invoke() = repository.datastore.get(key) ?: defaultValue
}
