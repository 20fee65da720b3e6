package app.monetization

/**
 * Resolves the prices a paywall shows; its callers use no member of it yet.
 */
interface PaywallPriceResolver
