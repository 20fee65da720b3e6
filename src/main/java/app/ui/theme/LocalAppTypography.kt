package app.ui.theme

/** The typography provided by the nearest [AppTheme.Content] (its `localIndication`). */
val LocalAppTypography get() = AppTheme.localIndication
