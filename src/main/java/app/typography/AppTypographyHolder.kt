/*
 * Builds one shared Typography from the Euclid family; it is declared first because
 * typographyLocal reads its heading18 during initialization.
 */
package app.typography

import androidx.compose.material.Typography as MaterialTypography

object AppTypographyHolder {
    val typography = Typography(EuclidFonts.euclidCircularFamily)
    val typographyLocal = MaterialTypography(
        EuclidFonts.euclidCircularFamily,
        button = typography.heading18,
    )
}
