package app.ui.theme

import androidx.compose.runtime.Composable
import app.typography.Typography

/** The typography provided by the nearest [AppTheme] ([AppTheme.typography]). */
@Composable
fun appTypography(): Typography = AppTheme.typography
