/*
 * Builds the extra key-value map attached to log reports: paywall and subscription flags, user
 * fields when the handler's lookup succeeds, and the currency when known. The three maps are built
 * in order in one suspend call and merged.
 */
package app.logging.pico

import app.billing2.PurchaseRepository
import app.callbacks.ResultHandler
import app.monetization.impl.GetUserCurrencyUseCaseImpl
import app.monetization.impl.HasUserSeenPaywallUseCaseImpl
import base.functional.Result
import userinfo.AdditionalInfoProvider

class UserStatusInfoProvider(
    private val userRepository: HasUserSeenPaywallUseCaseImpl,
    private val eventLogger: ResultHandler,
    private val userProfileRepository: GetUserCurrencyUseCaseImpl,
    private val monetizationManager: PurchaseRepository
) : AdditionalInfoProvider {
    override suspend fun provide(): Map<String, Any> {
        val eventData = buildMap<String, Any> {
            put("paywall_hit", userRepository.hasUserSeenPaywall())
            // True once the repository returns at least one product id.
            put("is_subscribed", monetizationManager.getProductIds().isNotEmpty())
        }

        val stats = when (val result = eventLogger.handle()) {
            is Result.Success -> {
                val user = result.value
                buildMap<String, Any> {
                    put("saving_credit_count", user.balance)
                    put("training_data_consent_granted", user.imageTrainingConsent)
                    // A null email is stored as an empty string, since map values must be
                    // non-null.
                    put("user_email", user.email ?: "")
                }
            }

            // A failed lookup adds no user fields; the currency is still reported.
            is Result.Error -> emptyMap()
        }

        val currency = userProfileRepository.getUserCurrency()

        // A null or empty currency gives an empty map, so the key is left out rather than sent
        // blank.
        val currencyData = currency
            ?.takeIf { it.isNotEmpty() }
            ?.let { mapOf("user_currency" to it) }
            .orEmpty()


        return eventData + stats + currencyData
    }
}
