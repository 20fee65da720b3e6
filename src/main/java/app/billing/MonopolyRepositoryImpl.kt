/*
 * Stores one boolean flag in a PreferenceStore: true after purchaseVerificationFailed, false after
 * a success or clear, and false when never written. Every access locks on the store. Reads prefer
 * the in-memory cache and fill it on a miss. Writes update the cache, then shared preferences,
 * then change listeners. Suspend methods switch to the IO dispatcher.
 */
package app.billing

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.storage.PreferenceStore

@Suppress("BlockingMethodInNonBlockingContext")
class MonopolyRepositoryImpl(
    private val preferences: PreferenceStore
) : MonopolyRepository {
    private companion object {
        /**
         * Its name is the shared-preferences key, so renaming it loses already stored values.
         */
        val PURCHASE_FAILED_KEY = PreferenceStore.Key<Boolean>("purchaseFailedKey")

    }

    override suspend fun hasPendingPurchaseVerification(): Boolean = withContext(Dispatchers.IO) {
        val stored: Boolean? = synchronized(preferences) {
            if (!preferences.contains(PURCHASE_FAILED_KEY)) {
                null
            } else {
                val cached = if (preferences.isCacheEnabled) preferences.cache[PURCHASE_FAILED_KEY] as? Boolean else null
                // On a cache miss, read shared preferences and cache the result for later reads.
                cached ?: preferences.sharedPreferences.getBoolean(PURCHASE_FAILED_KEY.name, false).also { value ->
                    if (preferences.isCacheEnabled) preferences.cache[PURCHASE_FAILED_KEY] = value
                }
            }
        }
        stored ?: false
    }

    override suspend fun purchaseVerificationFailed() {
        withContext(Dispatchers.IO) {
            synchronized(preferences) {
                if (preferences.isCacheEnabled) preferences.cache[PURCHASE_FAILED_KEY] = true
                val editor = preferences.sharedPreferences.edit()
                editor.putBoolean(PURCHASE_FAILED_KEY.name, true)
                // apply writes in the background, but the cache already holds true for readers.
                editor.apply()
                preferences.onKeyChanged(PURCHASE_FAILED_KEY)
            }
        }
    }

    override suspend fun purchaseVerificationSucceeded() {
        withContext(Dispatchers.IO) {
            synchronized(preferences) {
                if (preferences.isCacheEnabled) preferences.cache[PURCHASE_FAILED_KEY] = false
                val editor = preferences.sharedPreferences.edit()
                editor.putBoolean(PURCHASE_FAILED_KEY.name, false)
                editor.apply()
                preferences.onKeyChanged(PURCHASE_FAILED_KEY)
            }
        }
    }

    /**
     * Has the same effect as purchaseVerificationSucceeded, but blocks the calling thread while
     * waiting for the lock.
     */
    override fun clearPurchaseFailed() {
        synchronized(preferences) {
            if (preferences.isCacheEnabled) preferences.cache[PURCHASE_FAILED_KEY] = false
            val editor = preferences.sharedPreferences.edit()
            editor.putBoolean(PURCHASE_FAILED_KEY.name, false)
            editor.apply()
            preferences.onKeyChanged(PURCHASE_FAILED_KEY)
        }
    }
}
