package app.ui.theme

import androidx.compose.ui.graphics.Color
import theme.ColorPalette

/** The price line of the subscription paywall, white as in PaywallContent. */
val AppColors.priceText: Color get() = ColorPalette.white
