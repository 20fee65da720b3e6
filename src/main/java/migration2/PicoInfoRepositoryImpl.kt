/*
 * Answers whether the app was installed before pico, caching the answer as a boolean preference. A
 * stored value is returned as it is. When nothing is stored, the check on the Android context
 * runs, and its outcome is returned and written back as a value, with false on failure. A read
 * error from the store is returned without running the check.
 */
package migration2

import app.error.ReminiError
import androidx.datastore.preferences.core.booleanPreferencesKey
import base.functional.Result
import base.functional.getOrNull
import base.functional.runCatching
import base.functional.suspendEither
import app.error.wrapErrorResult
import migration.AndroidContextProvider
import migration.wasInstalledBeforePico
import repository.UserStatusProvider
import store.KeyValueStore

class PicoInfoRepositoryImpl(
    private val reminiPreferenceDataStore: KeyValueStore,
    private val picoDataSource: AndroidContextProvider,
) : UserStatusProvider {
    companion object {
        val wasInstalledBeforePicoKey = booleanPreferencesKey(name = "was_installed_before_pico")
    }

    override suspend fun wasInstalledBeforePico(): Result<ReminiError, Boolean> =
        suspendEither {
            reminiPreferenceDataStore.get(wasInstalledBeforePicoKey)
        }.wrapErrorResult(
            2,
            category = ReminiError.Category.SETUP,
            domain = ReminiError.Domain.IO,
        ).let { result ->
            when (result) {
                is Result.Success ->
                    result
                        .value
                        ?.let { Result.Success(it) }
                        // No stored value: run the legacy check and store its outcome.
                        ?: base.functional.runCatching {
                            // The call builds the check from the data source and then runs it. A
                            // failure here is tagged MIGRATION, while store read errors above are
                            // tagged SETUP.
                            wasInstalledBeforePico(picoDataSource)()
                        }.wrapErrorResult(
                            2,
                            category = ReminiError.Category.MIGRATION,
                            domain = ReminiError.Domain.IO,
                        ).also { result ->
                            suspendEither {
                                // After a failed check, false is stored and later calls return it,
                                // while this call still returns the error. The write's own result
                                // is ignored.
                                reminiPreferenceDataStore.put(wasInstalledBeforePicoKey, result.getOrNull() ?: false)
                            }
                        }

                is Result.Error -> result
            }
        }
}
