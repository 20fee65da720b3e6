/*
 * Implements the app setup step: it runs the services' setup, then refreshes the avatar model
 * status and the collections, and any failure is wrapped as a setup/network error of severity 3. A
 * separate helper runs a loader with a hook for the first failure, optional delayed retries and a
 * hook for the final failure.
 */
package app.avatar

import app.error.ReminiError as AppError
import app.integrity.gate.SdkVersionGate
import app.logging2.CompositeLogger
import app.oracle.OracleClient
import app.setup.AppSetupStore
import app.setup.SetupRepository
import app.texttoimage.repositories.PreferencesRepositoryImpl
import app.error.wrapErrorResult
import cyvedex.manager.CyveDexManager
import base.functional.Result
import base.functional.suspendEither
import app.generation.retryWithDelay
import java.io.IOException
import setup.AppServices

internal class AvatarSyncer(
    private val ramen: AppServices,
    private val settings: OracleClient,
    private val dataSource: CompositeLogger,
    private val avatarCache: SdkVersionGate,
    private val prefs: PreferencesRepositoryImpl,
    private val avatarModelManager: SetupRepository,
    private val cyveDexManager: CyveDexManager,
) : AppSetupStore {

    override suspend fun runSetup(): Result<AppError, AppServices.SetupResult> {
        return suspendEither {
            // An Error from setup becomes an IOException carrying its error text, so the block
            // stops before the refresh calls run. A Success is unwrapped to its inner result,
            // which the block yields.
            ramen.setup().let { if (it is Result.Error) throw IOException(it.error.error) else (it as Result.Success).value.result }
                // With the settings in, the user's avatar model and packs are read, so a pack's detail knows them from the start.
                .also { avatarModelManager.checkRemoteModelStatus(); cyveDexManager.updateCollections() }
        }.wrapErrorResult(
            severity = 3,
            category = AppError.Category.SETUP,
            domain = AppError.Domain.NETWORK,
        )
    }

    // Runs the loader once; on failure reports it and, if retries are allowed, retries before reporting the final failure.
    suspend fun loadWithRetry(
        maxRetries: Int,
        onFirstFailure: suspend (AppError) -> Unit,
        onFinalFailure: suspend (AppError) -> Unit,
        loader: suspend () -> Result<AppError, Any?>,
    ): Result<AppError, Any?> {
        var result = loader()
        // Anything that is not an Error returns at once, and neither callback is called.
        if (result !is Result.Error) return result

        onFirstFailure(result.error)
        // With zero or negative retries, both callbacks get the same error, first then final.
        if (maxRetries <= 0) {
            onFinalFailure(result.error)
            return result
        }

        // Every delay bound is 10000 ms and delayOf gives null, so all three delay values match.
        // The retried outcome replaces the first result.
        result = retryWithDelay(
            maxRetries = maxRetries,
            maxDelayMs = 10000L, minDelayMs = 10000L, defaultDelayMs = 10000L,
            block = loader,
            isSuccess = { it is Result.Success },
            delayOf = { null },
        )
        // The final callback gets the error from the retries, which may differ from the one given
        // to onFirstFailure.
        if (result is Result.Error) {
            onFinalFailure(result.error)
        }
        return result
    }

}
