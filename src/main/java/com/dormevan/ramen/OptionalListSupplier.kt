/*
 * Returns owned SKUs from the billing source, or an empty list if either is null.
 */
package com.dormevan.ramen

import app.billing.MonopolyImpl as BillingRepositoryImpl

private class OptionalListSupplier(private val source: BillingRepositoryImpl?) : () -> List<String> {
    override fun invoke(): List<String> = source?.getOwnedSkus() ?: emptyList()
}
