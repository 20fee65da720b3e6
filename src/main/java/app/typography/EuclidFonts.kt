/*
 * Groups four bundled font files, regular through bold, into one FontFamily, so Compose picks the
 * face whose weight matches a text style's font weight.
 */
package app.typography

import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import com.dormevan.dawn.ai.R

object EuclidFonts {
    /**
     * The regular face sets no weight, so it takes Font's default Normal weight.
     */
    private val fonts =
        arrayOf(
            Font(R.font.euclid_circular_b_regular),
            Font(R.font.euclid_circular_b_medium, weight = FontWeight.Medium),
            Font(R.font.euclid_circular_b_semibold, weight = FontWeight.SemiBold),
            Font(R.font.euclid_circular_b_bold, weight = FontWeight.Bold),
        )
    val euclidCircularFamily: FontFamily = FontFamily(fonts.toList())
}
