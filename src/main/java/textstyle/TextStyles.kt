package textstyle

import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.TextUnit

/**
 * Base text styles of the app's typography: one font weight per role (body regular, title medium,
 * heading semibold, label bold). Size, line height and letter spacing come from the caller; what
 * is not given stays unspecified and is inherited.
 */
fun body(
    fontSize: TextUnit,
    lineHeight: TextUnit = TextUnit.Unspecified,
    letterSpacing: TextUnit = TextUnit.Unspecified,
): TextStyle = TextStyle(fontWeight = FontWeight.Normal, fontSize = fontSize, lineHeight = lineHeight, letterSpacing = letterSpacing)

fun title(
    fontSize: TextUnit,
    lineHeight: TextUnit = TextUnit.Unspecified,
    letterSpacing: TextUnit = TextUnit.Unspecified,
): TextStyle = TextStyle(fontWeight = FontWeight.Medium, fontSize = fontSize, lineHeight = lineHeight, letterSpacing = letterSpacing)

fun heading(
    fontSize: TextUnit,
    lineHeight: TextUnit = TextUnit.Unspecified,
    letterSpacing: TextUnit = TextUnit.Unspecified,
): TextStyle = TextStyle(fontWeight = FontWeight.SemiBold, fontSize = fontSize, lineHeight = lineHeight, letterSpacing = letterSpacing)

fun label(
    fontSize: TextUnit,
    lineHeight: TextUnit = TextUnit.Unspecified,
    letterSpacing: TextUnit = TextUnit.Unspecified,
): TextStyle = TextStyle(fontWeight = FontWeight.Bold, fontSize = fontSize, lineHeight = lineHeight, letterSpacing = letterSpacing)

/** The same style in the given font family. */
fun TextStyle.withFontFamily(fontFamily: FontFamily): TextStyle = copy(fontFamily = fontFamily)
