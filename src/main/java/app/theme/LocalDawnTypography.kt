package app.theme

import app.ui.theme.AppTheme

/** The typography provided by the nearest [AppTheme.Content] (its `localTypography`). */
val LocalDawnTypography get() = AppTheme.localTypography
