package app.texttoimage.repositories

import v3.d_2.a_2

class SavePreference(
    private val repository: PreferencesRepositoryImpl,
    private val key: a_2<Any>,
    private val value: Any
) {
    /**
     * Writes straight to the store, without savePreference's error-logging wrapper.
     */
    suspend operator fun invoke() = repository.datastore.put(key, value)
}
