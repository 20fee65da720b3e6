package app.upload2

/**
 * Whether a generated avatar image is shown blurred to the user.
 */
interface BlurDecider {
    suspend fun shouldBlurImage(freePerk: Int, iteration: Int): Boolean
}
