package lottie.compose

import android.content.Context
import androidx.compose.runtime.MutableState

/**
 * Loads a Lottie composition asynchronously and updates the provided [compositionState].
 *
 * Retries loading based on the provided [onRetry] logic.
 */
internal class LottieCompositionLoader(
    private val onRetry: LottieCompositionErrorHandler,
    private val context: Context,
    private val fetcher: LottieCompositionFetcher,
    private val url: String,
    private val assetName: String,
    private val basePath: String,
    private val assetFolder: String,
    private val compositionState: MutableState<LottieCompositionState>
) {
    /**
     * Starts the loading process.
     *
     * It attempts to load the composition using the configured [fetcher]. If an error occurs,
     * it invokes [onRetry] to decide whether to try again. Once successful, the composition is
     * stored and completed in the [LottieCompositionState].
     */
    suspend fun load() {
        var error: Throwable? = null
        var retryCount = 0

        // Cancellation is checked before every attempt, including the first, so a state cancelled
        // up front never triggers a fetch.
        while (!compositionState.value.isCancelled.value) {
            // The first attempt skips the handler. After that, error is non-null because
            // retryCount only grows in the catch below. The interface's default answer is false,
            // so without an override a failure is never retried.
            if (retryCount != 0 && !onRetry(retryCount, error!!)) break

            try {
                // basePath gets a trailing dot unless it is blank or already ends in one. For
                // example, "images" becomes "images.".
                val composition = lottieComposition(
                    context = context,
                    fetcher = fetcher,
                    url = url.sanitize(),
                    assetName = assetName.sanitize(),
                    basePath = if (basePath.isBlank() || basePath.endsWith(".")) basePath else "$basePath.",
                    assetFolder = assetFolder
                )

                compositionState.value.let {
                    // Locking the state makes the disposal check and the writes one step for any
                    // code that locks the same object.
                    synchronized(it) {
                        if (!it.isDisposed.value) {
                            it.composition.value = composition
                            it.deferred.complete(composition)
                        }
                    }
                }
                return
            } catch (e: Throwable) {
                error = e
                retryCount++
            }
        }

        // A disposed state never receives the error.
        if (compositionState.value.isDisposed.value) return

        // This only runs if some attempt failed, and it reports the most recent failure.
        error?.let { throwable ->
            compositionState.value.let {
                synchronized(it) {
                    if (!it.isDisposed.value) {
                        it.error.value = throwable
                        it.deferred.completeExceptionally(throwable)
                    }
                }
            }
        }
    }
}
