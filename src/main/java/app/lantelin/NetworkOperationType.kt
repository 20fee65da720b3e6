package app.lantelin

/**
 * The avatar training call that failed for want of network: starting (and polling) the training, or
 * the check of the stored training's status.
 */
enum class NetworkOperationType {
    TRAINING_START,
    TRAINING_STATUS,
}
