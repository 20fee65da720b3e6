package app.upload2

/**
 * Asks for a review once the user has saved enough avatar images.
 */
interface TriggerReviewFlowUseCase {
    suspend fun trigger()
}
