package com.dormevan.remini.ui.monetization.screens.consumables

/**
 * How a paywall was closed; only a dismissal other than a successful purchase is tracked as one.
 */
enum class DismissModes {
    BACK,
    SUCCESSFUL_PURCHASE,
}
