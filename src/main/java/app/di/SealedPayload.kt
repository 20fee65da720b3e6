/*
 * A sealed payload type whose only case is one stateless object.
 */
package app.di

sealed class SealedPayload {
    object SingletonPayload : SealedPayload()
}
