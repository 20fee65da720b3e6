/*
 * Represents each failure case as a singleton IllegalStateException subclass, so a `when` over
 * them can be exhaustive.
 */
package com.dormevan.remini.api.integrity

sealed class FirebaseAppCheckException(
    override val message: String
) : IllegalStateException(message) {
    object TokenFailure : FirebaseAppCheckException("tokenFailure")
    object Canceled : FirebaseAppCheckException("canceled")
}
