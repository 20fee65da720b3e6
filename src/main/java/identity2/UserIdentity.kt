/*
 * Holds a user's identity as a single token string, compared by value.
 */
package identity2

data class UserIdentity(val token: String)
