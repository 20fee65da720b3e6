package app.ui.theme

/** The typography provided by the nearest [AppTheme.Content] (its `localTypography`). */
val LocalAppTypography get() = AppTheme.localTypography
