package app.typography

import androidx.compose.ui.text.TextStyle

// The small card styles the pack cards name, on the styles of [Typography].

/** Title of a small pack card: [Typography.title16]. */
val Typography.titleSmall: TextStyle get() = title16

/** Subtitle of a small pack card: [Typography.body14]. */
val Typography.bodySmall: TextStyle get() = body14
