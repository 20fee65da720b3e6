package app.ui.theme

import androidx.compose.runtime.staticCompositionLocalOf
import app.ui.colors.AppColors

/**
 * The app's named colours; nothing provides another value, so readers get [AppColors].
 */
val LocalAppColors = staticCompositionLocalOf { AppColors }
