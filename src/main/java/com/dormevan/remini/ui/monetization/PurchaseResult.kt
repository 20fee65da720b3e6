package com.dormevan.remini.ui.monetization

/**
 * How a paywall is left: after a successful purchase, or dismissed without one.
 */
enum class PurchaseResult {
    SUCCESS,
    DISMISSED
}
