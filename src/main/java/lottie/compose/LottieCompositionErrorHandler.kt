package lottie.compose

/**
 * An interface for handling errors during Lottie composition loading.
 *
 * Implementations can determine whether to retry the operation based on the current retry count
 * and the encountered error.
 *
 * @see LottieCompositionLoader
 */
interface LottieCompositionErrorHandler {
    /**
     * Called when an error occurs while loading the Lottie composition.
     *
     * @param retryCount The current number of retry attempts.
     * @param error The throwable that caused the loading failure.
     * @return `true` to retry the loading operation, `false` to stop and propagate the error.
     */
    suspend operator fun invoke(retryCount: Int, error: Throwable): Boolean = false
}
