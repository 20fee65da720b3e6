package app.avatar

import app.error.ReminiError as AppError
import app.integrity.gate.SdkVersionGate
import app.logging2.CompositeLogger
import app.oracle.OracleClient
import app.setup.AppSetupStore
import app.setup.SetupRepository
import app.texttoimage.repositories.PreferencesRepositoryImpl
import app.util2.SharedHelpers
import cyvedex.manager.CyveDexManager
import base.functional.Result
import base.functional.suspendEither
import base.retry.retryWithDelay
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

    override suspend fun runSetup(): Result<Unit, AppError> {
        return SharedHelpers.wrapErrorResult(
            suspendEither {
                ramen.core.remote.checkMasterSync()
            },
            maxRetries = 3,
            category = AppError.Category.SETUP,
            domain = AppError.Domain.NETWORK,
        )
    }

    // Runs the loader once; on failure reports it and, if retries are allowed, retries before reporting the final failure.
    suspend fun loadWithRetry(
        maxRetries: Int,
        onFirstFailure: suspend (AppError) -> Unit,
        onFinalFailure: suspend (AppError) -> Unit,
        loader: suspend () -> Result<Any?, AppError>,
    ): Result<Any?, AppError> {
        var result = loader()
        // A first-try success skips both failure callbacks.
        if (result !is Result.Error) return result

        onFirstFailure(result.error)
        // With no retries allowed, both callbacks receive the same error, first then final, and
        // that error is returned.
        if (maxRetries <= 0) {
            onFinalFailure(result.error)
            return result
        }

        // The loader runs again under retryWithDelay with a 10-second backoff, counting only
        // Result.Success as done; its outcome replaces the first error.
        result = retryWithDelay(
            retries = maxRetries,
            backoffMs = 10000L,
            block = loader,
            predicate = { it is Result.Success },
            timerMetricService = null,
        )
        // onFinalFailure fires only when the retries also end in Result.Error.
        if (result is Result.Error) {
            onFinalFailure(result.error)
        }
        return result
    }

}
