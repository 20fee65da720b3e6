package app.paywall2

import androidx.compose.ui.graphics.Color
import app.ui.theme.AppColors
import theme.ColorPalette

/** The colour roles the credit-pack-or-subscription paywall (PaywallScreenKt) names, on [ColorPalette]. */
internal val ColorPalette.background: Color get() = white
internal val ColorPalette.textPrimary: Color get() = Color.Black
internal val ColorPalette.textSecondary: Color get() = AppColors.textSecondary
