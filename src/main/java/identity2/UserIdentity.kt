package identity2

/**
 * As a data class, equality and hashing depend only on token.
 */
internal data class UserIdentity(val token: String)
