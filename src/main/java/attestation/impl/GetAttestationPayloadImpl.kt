/*
 * Obtains an integrity token for a nonce and returns it as a Result. The provider is first
 * prepared with the nonce, then asked for a token, with retries and growing delays on service
 * errors. Any failure is mapped into an app error, logged through the reporter and returned.
 */
package attestation.impl

import com.google.android.play.core.integrity.IntegrityServiceException
import dispatcher.DispatcherProvider
import dispatching.DefaultDispatcherProvider
import app.error.ReminiError as AppError
import base.functional.Result
import base.functional.suspendEither
import app.listeners.StateListener as Logger
import app.logging2.CompositeLogger
import app.error.wrapErrorResult as mapToAppError
import app.integrity.provider.IntegrityAppCheckProvider
import app.error.logResult as logError
import kotlinx.coroutines.delay
import kotlinx.coroutines.tasks.asDeferred
import kotlinx.coroutines.withContext
import source.AttestationPayloadSource

internal class GetAttestationPayloadImpl(
    private val tokenSource: IntegrityAppCheckProvider,
    reporter: CompositeLogger,
) : AttestationPayloadSource {

  private val reporter: Logger = reporter
  /**
   * Fixed to the default provider rather than passed through the constructor.
   */
  private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider

  override suspend fun get(nonce: String): Result<AppError, String> {
    val result = suspendEither {
      withContext(dispatcherProvider.background()) {
        // Runs once, before any token request, so every retry below reuses this same preparation.
        tokenSource.prepare(nonce)

        val appToken = retryWithBackoff(attempts = 3, initialDelay = 100L, maxDelay = 1000L, multiplier = 2.0) {
          tokenSource.getToken().asDeferred().await()
        }
        appToken.token
      }
    }.mapToAppError(3, AppError.Category.INTEGRITY, AppError.Domain.CLIENT_ERROR)
    // Logs the mapped result, which is then returned unchanged.
    result.logError(reporter)
    return result
  }

  // Retries [block] on IntegrityServiceException, waiting longer after each failure (capped at maxDelay).
  private suspend fun <T> retryWithBackoff(
      attempts: Int,
      initialDelay: Long,
      maxDelay: Long,
      multiplier: Double,
      block: suspend () -> T,
  ): T {
    var currentDelay = initialDelay
    // With attempts = 3, two caught failures wait 100 then 200 ms, and the third call below lets
    // its exception escape; attempts of 1 or less skip the loop and make a single call.
    repeat(attempts - 1) {
      try {
        return block()
      } catch (e: IntegrityServiceException) {
        delay(currentDelay)
        currentDelay = (currentDelay * multiplier).toLong().coerceAtMost(maxDelay)
      }
    }
    // Last attempt without catching
    return block()
  }
}
