package app.monetization

interface GetCyveDexConsumableIdUseCase {
    /** The consumable product id the explore content maps to [productId], or null. */
    suspend fun getCyveDexConsumableId(productId: String): String?
}
