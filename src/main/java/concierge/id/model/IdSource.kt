package concierge.id.model

/**
 * Where a persistent id came from: made in this run, or read back from its file.
 */
enum class IdSource {
    JUST_GENERATED,
    READ_FROM_FILE,
}
