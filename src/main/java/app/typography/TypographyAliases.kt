package app.typography

import androidx.compose.ui.text.TextStyle

// The short style names some screens use, on the styles of [Typography].

/** Screen headline: [Typography.heading20]. */
val Typography.h1: TextStyle get() = heading20

/** Body paragraph: [Typography.body16]. */
val Typography.p2: TextStyle get() = body16

/** Small paragraph: [Typography.body14]. */
val Typography.p3: TextStyle get() = body14

/** Label of the app's buttons: [Typography.button]. */
val Typography.buttonText: TextStyle get() = button

/** Label of the app's buttons: [Typography.button]. */
val Typography.buttonLabel: TextStyle get() = button

/** Section title: [Typography.heading16]. */
val Typography.subtitle: TextStyle get() = heading16

/** Screen heading: [Typography.heading20]. */
val Typography.heading: TextStyle get() = heading20
