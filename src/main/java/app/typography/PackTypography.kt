package app.typography

import androidx.compose.ui.text.TextStyle

// The small card styles the pack cards name, on the styles of [Typography].

/** Title of a small pack card: [Typography.title16]. */
val Typography.titleSmall: TextStyle get() = title16

/** Subtitle of a small pack card: [Typography.body14]. */
val Typography.bodySmall: TextStyle get() = body14

// The Material-style names the pack-detail screen uses.

/** [Typography.title18]. */
val Typography.titleMedium: TextStyle get() = title18

/** [Typography.title24]. */
val Typography.titleLarge: TextStyle get() = title24

/** [Typography.title12]. */
val Typography.labelSmall: TextStyle get() = title12

/** [Typography.body15]. */
val Typography.bodyMedium: TextStyle get() = body15

/** [Typography.body18]. */
val Typography.bodyLarge: TextStyle get() = body18

/** [Typography.body16]. */
val Typography.bodyRegular: TextStyle get() = body16

/** [Typography.body35]. */
val Typography.headlineSmall: TextStyle get() = body35
/** [Typography.body13]. */
val Typography.body3: TextStyle get() = body13
