package app.theme

import app.ui.theme.AppTheme

/** The typography provided by the nearest [AppTheme.Content] (its `localIndication`). */
val LocalDawnTypography get() = AppTheme.localIndication
