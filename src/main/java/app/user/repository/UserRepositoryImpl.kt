/*
 * Builds a User from a locally cached copy or from the remote user endpoint, and exposes a remote
 * call that reports only success or failure. Both remote calls share one chain: suspendEither
 * wraps the API call, thrown exceptions become NetworkError values, and non-successful HTTP
 * responses become HttpError with an optionally parsed ReminiAPIError body. errorMapper then turns
 * every NetworkError into AppError. A successful remote user fetch refreshes the local cache
 * before its result is logged through dispatcher.
 */
package app.user.repository

import app.avatars.AvatarRepository
import errorhandling.ErrorHandling.withCategory as runWithCategory
import errorhandling.ErrorHandling.withCategory
import app.error.ReminiError as AppError
import app.error.logResult
import app.listeners.StateListener
import app.logging2.CompositeLogger
import app.network.ApiService
import app.errors.NetworkErrorMapper
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.longPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import app.user.User
import base.functional.Result
import base.functional.flatMap
import base.functional.mapError
import base.functional.getOrNull
import base.functional.suspendEither
import clock.CurrentTimeProvider
import com.dormevan.base.networking.NetworkError
import com.dormevan.data.api.entities.ReminiAPIError
import com.squareup.moshi.JsonDataException
import java.io.IOException
import java.net.SocketTimeoutException
import json.moshi
import store.KeyValueStore

class UserRepositoryImpl(
    private val api : ApiService,
    internal val dataStore : KeyValueStore,
    private val dispatcher : CompositeLogger,
    private val errorMapper : NetworkErrorMapper,
) : AvatarRepository  {

    /**
     * userEmailKey is the key read in this class, when building a User from a remote response.
     */
    companion object {
        val savingCreditBalanceKey = intPreferencesKey("saving_credit_balance")
        val nextRenewBalanceTimestampKey = longPreferencesKey("next_renew_balance_timestamp")
        val userEmailKey = stringPreferencesKey("user_email")
        val reviewFilteringRatingKey = intPreferencesKey("review_filtering_rating")
        val imageTrainingConsentEnabledKey = booleanPreferencesKey("image_training_consent_enabled")
    }

    /**
     * When true, fetchAvatarPacks asks the remote side first and falls back to the cache; when
     * false, it consults the cache first.
     */
    private val forceRemote = false
    internal val renewTimestamp: () -> Long = CurrentTimeProvider

    /**
     * If the cache lookup succeeds with null and the remote fetch then fails, fetchRemoteUser is
     * called a second time and that result is returned. If the cache lookup itself fails, one
     * remote fetch is made and its success or error is returned as is.
     */
    override suspend fun fetchAvatarPacks(): Result<AppError, User> {
        val ctx = AppError.Category.USER
        if (forceRemote) {
            val ret = fetchRemoteUser()
            if (ret is Result.Success) {
                return ret
            } else {
                // In remote-first mode a cached user hides the remote error; the error is returned
                // only when the cache also yields no user.
                val remError = (ret as Result.Error).error
                val local = withCategory(ctx, dispatcher) { getLocalCachedUser() }
                val localVal = local.getOrNull()
                return if (localVal != null) {
                    Result.Success(localVal)
                } else {
                    Result.Error(remError)
                }
            }
        } else {
            val local = withCategory(ctx, dispatcher) { getLocalCachedUser() }
            val localVal = local.getOrNull()
            return if (localVal != null) {
                Result.Success(localVal)
            } else {
                val ret = fetchRemoteUser()
                // local being Success here means the lookup worked but held null, since a non-null
                // value was already returned above.
                if (ret is Result.Error && local is Result.Success) {
                    // no user stored locally: a failed remote fetch is tried once more
                    fetchRemoteUser()
                } else {
                    ret
                }
            }
        }
    }

    /**
     * Runs getReviewFilteringRating under the USER category with dispatcher and returns its
     * nullable Int unchanged.
     */
    override suspend fun startGeneration() : Result<AppError, Int?> {
        return withCategory(AppError.Category.USER, dispatcher) {
            getReviewFilteringRating()
        }
    }

    /**
     * Calls getBrimeDexUser and keeps only the outcome, since the result type is Result<AppError,
     * Unit>.
     */
    override suspend fun fetchExploreSections(): Result<AppError, Unit> {
        val result = suspendEither {
            api.getBrimeDexUser()
        }.mapError<Throwable, _, NetworkError<ReminiAPIError>> {
            // SocketTimeoutException must be tested before IOException because it is a subclass.
            // In the reverse order, timeouts would be reported as IOError.
            when (it) {
                is SocketTimeoutException -> NetworkError.Timeout(it)
                is IOException -> NetworkError.IOError(it)
                is JsonDataException -> NetworkError.JsonParsingError(it)
                else -> NetworkError.Unknown(it)
            }
        }.flatMap { httpResponse ->
            if (httpResponse.isSuccessful) {
                // A successful response with no body still counts as success and yields
                // Result.Success(Unit).
                httpResponse.body()?.let { Result.Success(it) } ?: if (Unit::class == Unit::class) {
                    Result.Success(Unit)
                } else {
                    Result.Error(NetworkError.Unknown(Throwable("Response is success, but body is null.")))
                }
            } else {
                NetworkError.HttpError(
                    httpCode = httpResponse.code(),
                    data = httpResponse.errorBody()?.let { errorBody ->
                        runCatching({ moshi.adapter(ReminiAPIError::class.java).fromJson(errorBody.string()) }).getOrNull()
                    }
                ).let { Result.Error(it) }
            }
        }.mapError(errorMapper::map)

        // inspect the result for logging and reporting, but do not change it
        result.logResult(logger = dispatcher)

        return result
    }

    suspend fun fetchRemoteUser(): Result<AppError, User> {
        val result = suspendEither {
            api.getUser()
        }.mapError<Throwable, _, NetworkError<ReminiAPIError>> {
            when (it) {
                is SocketTimeoutException -> NetworkError.Timeout(it)
                is IOException -> NetworkError.IOError(it)
                is JsonDataException -> NetworkError.JsonParsingError(it)
                else -> NetworkError.Unknown(it)
            }
        }.flatMap { httpResponse ->
            if (httpResponse.isSuccessful) {
                // Unlike fetchExploreSections, a successful response without a body is an error
                // here, because no User can be built from it.
                httpResponse.body()?.let { response ->

                    val balance = response.balance
                    val nextRenew = response.nextRenewBalanceSeconds // here we use seconds
                    val imageTrainingConsent = response.imageTrainingConsent

                    // The email does not come from the response. It is read from dataStore under
                    // userEmailKey, so the User carries the locally stored email.
                    val email = dataStore.get(userEmailKey)
                    User(
                        balance = balance,
                        nextRenewBalanceSeconds = nextRenew,
                        email = email,
                        imageTrainingConsent = imageTrainingConsent
                    ).let { Result.Success(it) }
                } ?: Result.Error(NetworkError.Unknown(Throwable("Response is success, but body is null.")))
            } else {
                NetworkError.HttpError(
                    httpCode = httpResponse.code(),
                    data = httpResponse.errorBody()?.let {
                        runCatching({ moshi.adapter(ReminiAPIError::class.java).fromJson(it.string()) }).getOrNull()
                    }
                ).let { Result.Error(it) }
            }
        }.mapError(errorMapper::map)
        // The cache is written only on success. The Result returned by runWithCategory is
        // discarded, so a failed cache write does not change what this method returns.
        if (result is Result.Success) {
            val user = result.value
            runWithCategory(AppError.Category.USER, dispatcher) {
                updateLocalCachedUser(user)
            }
        }
        // inspect the result for logging and reporting, but do not change it
        result.logResult(logger = dispatcher)
        // The caller receives the mapped remote result, unchanged by caching or logging.
        return result
    }

}
