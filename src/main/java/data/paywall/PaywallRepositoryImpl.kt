package data.paywall

import app.error.ReminiError
import functional.Result
import app.listeners.StateListener
import app.logging2.CompositeLogger
import repositories.PaywallRepository
import runner.runSafely
import runner.runSafelyUnit
import store.KeyValueStore
import v3.d_2

internal class PaywallRepositoryImpl(
    private val reminiPreferenceDataStore: KeyValueStore,
    compositeLogger: CompositeLogger
) : PaywallRepository {

    private val stateListener: StateListener<ReminiError> = compositeLogger

    // Reads the stored count (0 when missing) and, on success, stores it incremented by one.
    override suspend fun increasePaywallDisplayingCount(): Result<ReminiError, Unit> {
        val countResult = runSafely(ReminiError.Category.MONETIZATION, stateListener) {
            reminiPreferenceDataStore.get(paywallDisplayingCountKey) ?: 0
        }
        // A failed read is returned unchanged, so nothing is written and the stored count stays as
        // it was.
        return when (countResult) {
            is Result.Failure -> countResult
            is Result.Success -> runSafelyUnit(ReminiError.Category.MONETIZATION, stateListener) {
                reminiPreferenceDataStore.put(paywallDisplayingCountKey, countResult.value + 1)
            }
        }
    }

    companion object {
        /**
         * This string is the persisted key; changing it starts counting from zero again.
         */
        val paywallDisplayingCountKey = d_2.a_2<Int>("paywall_displaying_count")
    }
}
