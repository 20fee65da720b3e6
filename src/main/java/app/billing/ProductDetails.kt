/*
 * Wraps a billing-library SkuDetails so that equality, hashing and printing all go through that
 * one object.
 */
package app.billing

import com.android.billingclient.api.SkuDetails

/**
 * Product details.
 * @param skuDetails [com.android.billingclient.api.SkuDetails]
 */
class ProductDetails(
    val skuDetails: SkuDetails
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ProductDetails) return false

        // Two wrappers are equal exactly when their SkuDetails are equal.
        if (skuDetails != other.skuDetails) return false

        return true
    }


    override fun hashCode() = skuDetails.hashCode()

    override fun toString() = "ProductDetails(skuDetails=$skuDetails)"
}
