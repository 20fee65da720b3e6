/*
 * Declares the account operations used elsewhere: fetching and refreshing the user, reading known
 * ids, and clearing the session; failures come back as Result errors, not exceptions.
 */
package app.domain.account

import base.functional.Result
import concierge.id.model.IdError as AccountError
import com.dormevan.concierge.domain.entities.Issue
import app.device.id.CustomIdsProvider
import com.dormevan.concierge.domain.entities.Id
import kotlin.reflect.KClass

interface AccountRepository {
    suspend fun fetchUser(): Result<AccountError, Unit>
    suspend fun getAllIds(): Set<Id>
    suspend fun <T : Id.Predefined.Internal> fetchPredefinedInternal(type: KClass<T>): Result<AccountError, T>
    /**
     * Unlike the other calls, this one fails with an Issue and yields a CustomId on success.
     */
    suspend fun clearSession(): Result<Issue, Id.CustomId>
    /**
     * Success may hold null here, unlike the internal lookup above.
     */
    suspend fun <T : Id.Predefined.External> fetchPredefinedExternal(type: KClass<T>): Result<AccountError, T?>
    fun setAppState(customIdsProvider: CustomIdsProvider)
    suspend fun refreshUser(): Result<AccountError, Unit>
}
