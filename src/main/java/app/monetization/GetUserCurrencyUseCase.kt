package app.monetization

/** The currency code the store prices in for this user, or null when unknown. */
interface GetUserCurrencyUseCase {
    suspend fun getUserCurrency(): String?
}
