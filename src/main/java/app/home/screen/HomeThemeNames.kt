package app.home.screen

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.text.TextStyle
import app.typography.Typography
import app.ui.theme.AppTheme
import app.ui.theme.ThemeDefaults
import theme.ColorPalette
import theme.ThemeColors

// The home screen's names for the app's text styles, colours and shapes.

/** Running text of rows and dialogs. */
val Typography.body: TextStyle get() = body16

/** Title of the progress screen. */
val Typography.title: TextStyle get() = title20

/** Headline over the community feed. */
val Typography.headline: TextStyle get() = heading20

/** Section titles of the style editor. */
val Typography.sectionTitle: TextStyle get() = title18

/** Category names of the style editor. */
val Typography.label: TextStyle get() = label16

/** Background of the app's dialogs. */
val ThemeColors.dialogBackground: Color get() = surfaceVariant

/** Shape of the app's dialogs. */
val ThemeDefaults.dialogShape: Shape get() = AppTheme.dialogShape

/** Highlight of a selected row. */
val ColorPalette.accentLight: Color get() = lavender

/** Main text colour on light surfaces. */
val ColorPalette.textPrimary: Color get() = charcoal

/** Secondary text colour on light surfaces. */
val ColorPalette.textSecondary: Color get() = secondaryText

/** Text on the dark community feed. */
val ColorPalette.textOnDark: Color get() = white

/** Bar of the progress indicator. */
val ColorPalette.progress: Color get() = purple

/** Track of the progress indicator. */
val ColorPalette.progressTrack: Color get() = purpleLight

/** Background of the progress screen. */
val ColorPalette.background: Color get() = paleWhite

/** Label of the pick-a-source button. */
val Typography.body16SemiBold: TextStyle get() = title16

/** Colour of a disabled button label. */
val ColorPalette.Success: Color get() = grey
