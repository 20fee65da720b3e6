/*
 * Holds the app's fixed Compose colors in one object. It has opaque base colors built from
 * 0xAARRGGBB literals, black and white overlays made by copying with a set alpha, role names that
 * reuse those same values, and two-stop gradient lists. colorFromLong and Color2 are both import
 * aliases of androidx.compose.ui.graphics.Color, so every entry is the same type. Object
 * properties initialize top to bottom, so a role or gradient can only refer to entries declared
 * above it.
 */
package theme

import androidx.compose.ui.graphics.Color as colorFromInt
import androidx.compose.ui.graphics.Color as colorFromLong
import androidx.compose.ui.graphics.Color as Color2

object ColorPalette {

    // Base colors
    val white = colorFromLong(0xFFF8F3FF)
    /**
     * copy keeps the RGB and replaces only the alpha, so this is black at 0.7 opacity. From
     * outside it is reached only as hintBackground.
     */
    private val black70 = colorFromLong(0xFF000000).copy(alpha = 0.7f)
    /**
     * Equal to translucent50 below: opaque white with its alpha set to 0.5.
     */
    val translucentWhite = colorFromLong(0xFFFFFFFF).copy(alpha = 0.5f)
    val purple = colorFromLong(0xFF9747FF)
    val greyPurple = colorFromLong(0xFF9181A6)
    val slate = colorFromLong(0xFF7A6C8B)
    val lavender = colorFromLong(0xFFF1E5FF)
    val lilac = colorFromLong(0xFFDFC6FF)
    val purpleLight = colorFromLong(0xFFD4B2FF)
    /**
     * Same literal as white and ivory. The three are separate properties, so editing one leaves
     * the others unchanged.
     */
    val paleWhite = colorFromLong(0xFFF8F3FF)
    private val iceBlue = colorFromLong(0xFFDFF2FF)
    val yellow = colorFromLong(0xFFFFCD0C)
    val peach = colorFromLong(0xFFFFE2B8)
    private val mint = colorFromLong(0xFF9BEBC3)
    val salmon = colorFromLong(0xFFF98078)
    /**
     * From outside it is reached only as secondaryText.
     */
    private val greyMid = colorFromLong(0xFF79797E)
    val red = colorFromLong(0xFFE90F43)
    val cream = colorFromLong(0xFFFFF5DD)
    val amber = colorFromLong(0xFFF57600)
    val blue = colorFromLong(0xFF1495CD)
    val blueLight = colorFromLong(0xFFE1F6FF)
    // Halfway between blue and blueLight.
    val blueMid = colorFromLong(0xFF7BC6E6)
    val teal = colorFromLong(0xFF2EBA98)
    val mintLight = colorFromLong(0xFFE5FFF9)
    val ivory = colorFromLong(0xFFF8F3FF)
    val violet = colorFromLong(0xFFAD67FF)
    private val offWhite = colorFromLong(0xFFFAFAFE)
    val greyLight = colorFromLong(0xFFE4E4E4)
    val grey = colorFromLong(0xFFA4A1AB)
    val greyDark = colorFromLong(0xFF534F5B)
    val charcoal = colorFromLong(0xFF232225)

    // Black overlays
    val overlayAlpha90 = Color2.Black.copy(alpha = 0.9f)
    val overlayAlpha80 = Color2.Black.copy(alpha = 0.8f)
    private val black60 = Color2.Black.copy(alpha = 0.6f)
    val overlayAlpha50 = Color2.Black.copy(alpha = 0.5f)
    val overlayAlpha40 = Color2.Black.copy(alpha = 0.4f)
    val overlayAlpha35 = Color2.Black.copy(alpha = 0.35f)
    val overlayAlpha30 = Color2.Black.copy(alpha = 0.3f)
    val overlayAlpha20 = Color2.Black.copy(alpha = 0.2f)
    val overlayAlpha15 = Color2.Black.copy(alpha = 0.15f)
    val overlayAlpha10 = Color2.Black.copy(alpha = 0.1f)
    val overlayAlpha00 = Color2.Black.copy(alpha = 0.0f)
    private val silver = colorFromLong(0xFFCCCCCC)

    // White overlays
    private val white90 = Color2.White.copy(alpha = 0.9f)
    /**
     * White at the named opacity. overlayAlpha10Alt mirrors the black overlayAlpha10, and
     * overlayFaint reuses it.
     */
    val translucent50 = Color2.White.copy(alpha = 0.5f)
    val translucent40 = Color2.White.copy(alpha = 0.4f)
    val translucent20 = Color2.White.copy(alpha = 0.2f)
    val translucent15 = Color2.White.copy(alpha = 0.15f)
    val overlayAlpha10Alt = Color2.White.copy(alpha = 0.1f)
    val overlayAlpha05 = Color2.White.copy(alpha = 0.05f)
    private val transparentWhite = Color2.White.copy(alpha = 0f)
    private val tomato = colorFromLong(0xFFDC5C51)
    private val white65 = Color2.White.copy(alpha = 0.65f)
    private val black05 = Color2.Black.copy(alpha = 0.05f)

    // Names by use
    val scrim = charcoal
    val pinkLight = lilac
    val beige = cream
    val overlayFaint = overlayAlpha10Alt
    val contentAccent = purple
    val tealDark = teal
    val blueDark = blue
    val bodyText = greyDark
    val secondaryText = greyMid
    // The generating banner: its background, and the warning badge and error text of a failed
    // generation on its black background.
    val bannerBackground = purple
    val warningBackground = cream
    val warningIcon = amber
    val errorText = salmon
    val tipText = greyPurple
    val hintBackground = black70
    val cursor = purple
    val disabledPlaceholder = grey
    val focusedBorder = purple
    /**
     * Text and background pairs for poor, medium and high. The medium pair shares cream with beige
     * and warningBackground, and amber with warningIcon.
     */
    val poorText = red
    val poorBackground = peach
    val mediumText = amber
    val mediumBackground = cream
    val highText = teal
    val highBackground = mintLight

    // Gradients
    val gradientSunrise: List<Color2> = listOf(
        colorFromLong(0xFFFF3E32),
        colorFromLong(0xFFFF3370),
    )
    val gradientSunset: List<Color2> = listOf(
        colorFromLong(0xFFFF296A),
        colorFromLong(0xFFFF3370)
    )

    /**
     * Both stops carry alpha 0.4: the first through copy, the second through overlayAlpha40.
     */
    val gradientOcean: List<Color2> = listOf(
        colorFromLong(0xFF3C3C3C).copy(alpha = 0.4f),
        overlayAlpha40
    )

    /**
     * Runs from fully transparent white to white at alpha 0.05.
     */
    val gradientAurora: List<Color2> = listOf(
        transparentWhite,
        overlayAlpha05
    )

    /**
     * The first stop is Color.Unspecified, Compose's no-color marker. The second is black at alpha
     * 0.63.
     */
    val gradientMint: List<Color2> = listOf(
      Color2.Unspecified,
      Color2.Black.copy(alpha = 0.63f)
    )

    val gradientDusk: List<Color2> = listOf(
        Color2.Unspecified,
        charcoal.copy(alpha = 0.8f)
    )
    /**
     * copy with alpha 1f leaves White opaque and unchanged.
     */
    val gradientSky: List<Color2> = listOf(
        Color2.Unspecified,
        Color2.White.copy(alpha = 1f)
    )
}
