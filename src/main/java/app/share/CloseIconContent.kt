/*
 * Supplies a reusable composable slot that draws the small close icon tinted black with 8dp
 * padding on every side. A null content description marks it as decorative for accessibility
 * services.
 */
package app.share

import androidx.compose.foundation.layout.padding
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.dormevan.dawn.ai.R

val closeIconContent: @Composable () -> Unit = {
    Icon(
        painter = painterResource(id = R.drawable.ic_small_close),
        contentDescription = null,
        modifier = Modifier
            .padding(8.dp),
        tint = Color.Black
    )
}
