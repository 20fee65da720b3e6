/*
 * Reports whether the user has already been shown a paywall.
 */
package app.monetization

interface HasUserSeenPaywallUseCase {
    suspend fun hasUserSeenPaywall(): Boolean
}
