/*
 * Counts paywall displays in a key-value store under one integer key. Each store access goes
 * through withCategory, imported as both runSafely and runSafelyUnit, tagged MONETIZATION with the
 * logger as listener, and yields a Result.
 */
package data.paywall

import androidx.datastore.preferences.core.intPreferencesKey
import app.error.ReminiError
import base.functional.Result
import app.listeners.StateListener
import app.logging2.CompositeLogger
import errorhandling.ErrorHandling.withCategory as runSafely
import errorhandling.ErrorHandling.withCategory as runSafelyUnit
import store.KeyValueStore

class PaywallRepositoryImpl(
    private val reminiPreferenceDataStore: KeyValueStore,
    compositeLogger: CompositeLogger
) : PaywallRepository {

    /**
     * Only the StateListener view of the logger is kept, and each wrapper call receives it.
     */
    private val stateListener: StateListener = compositeLogger

    // The stored count, 0 when nothing was stored yet.
    override suspend fun getDisplayingCount(): Result<ReminiError, Int> =
        runSafely(ReminiError.Category.MONETIZATION, stateListener) {
            reminiPreferenceDataStore.get(paywallDisplayingCountKey) ?: 0
        }

    // Reads the stored count (0 when missing) and, on success, stores it incremented by one.
    override suspend fun increasePaywallDisplayingCount(): Result<ReminiError, Unit> {
        val countResult = runSafely(ReminiError.Category.MONETIZATION, stateListener) {
            reminiPreferenceDataStore.get(paywallDisplayingCountKey) ?: 0
        }
        // A failed read is passed back as is and nothing is written. A stored 3 becomes 4, and a
        // missing value becomes 1.
        return when (countResult) {
            is Result.Error -> countResult
            is Result.Success -> runSafelyUnit(ReminiError.Category.MONETIZATION, stateListener) {
                reminiPreferenceDataStore.put(paywallDisplayingCountKey, countResult.value + 1)
            }
        }
    }

    companion object {
        /**
         * Renaming this key would leave counts saved under the old name unread.
         */
        val paywallDisplayingCountKey = intPreferencesKey("paywall_displaying_count")
    }
}
