/*
 * Draws a drawable resource as a fixed 24 dp icon tinted white; a null content description marks
 * it as decorative for accessibility services.
 */
package app.paywall3

import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

@Composable
fun IconComposable(iconResId: Int) {
    Icon(
        painter = painterResource(iconResId),
        contentDescription = null,
        modifier = Modifier.size(24.dp),
        tint = Color.White,
    )
}
