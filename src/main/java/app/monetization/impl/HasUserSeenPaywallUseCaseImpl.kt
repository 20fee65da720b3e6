/*
 * Reports whether the paywall has been shown by reading its display count from the paywall
 * repository.
 */
package app.monetization.impl

import app.monetization.HasUserSeenPaywallUseCase
import data.paywall.PaywallRepository
import data.paywall.PaywallRepositoryImpl
import base.functional.Result

class HasUserSeenPaywallUseCaseImpl(
    paywallSeenStore: PaywallRepositoryImpl,
) : HasUserSeenPaywallUseCase {
    private val paywallSeenStore: PaywallRepository = paywallSeenStore
    /**
     * A failed count read is treated as not seen, and a count of zero also gives false.
     */
    override suspend fun hasUserSeenPaywall(): Boolean =
        when (val result = paywallSeenStore.getDisplayingCount()) {
            is Result.Error -> false
            is Result.Success -> result.value > 0
        }
}
