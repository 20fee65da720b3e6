/*
 * Draws a tappable tile filled with a random two-color gradient and clipped to 12dp rounded
 * corners, with a closed-eye icon centered above white "Reveal avatar" text. Each tap calls the
 * caller's onClick.
 */
package app.share

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.dormevan.dawn.ai.R
import kotlin.random.Random
import app.ui.theme.AppTheme

/**
 * The caller's modifier comes first in the chain, so its size and placement set the bounds that
 * the click area, clip and gradient all share.
 */
@Composable
fun RevealAvatarButton(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // Gradient between two random opaque colors, kept across recompositions.
    val brush = remember {
        // With no offsets given, the gradient runs from the top-left to the bottom-right of the
        // drawn area. A new color pair is picked only when the button enters composition again.
        Brush.linearGradient(
            listOf(
                Color(Random.nextFloat(), Random.nextFloat(), Random.nextFloat(), 1f),
                Color(Random.nextFloat(), Random.nextFloat(), Random.nextFloat(), 1f),
            )
        )
    }

    // Keyed on onClick, so a new caller lambda yields a new wrapper, while an unchanged one keeps
    // the same instance across recompositions.
    val onClickLambda = remember(onClick) { { onClick() } }

    // clickable sits before clip, so the press ripple is drawn over the square bounds, while
    // background, placed after clip, fills only the rounded shape.
    Box(
        modifier = modifier
            .clickable(onClick = onClickLambda)
            .clip(RoundedCornerShape(12.dp))
            .background(brush)
    ) {
        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // With no tint given, the icon takes the current content color, and a null description
            // leaves the Text below as the readable label.
            Icon(
                painter = painterResource(id = R.drawable.ic_eye_closed),
                contentDescription = null,
            )
            Spacer(modifier = Modifier.height(16.dp))
            Text(
                text = "Reveal avatar",
                color = Color.White,
                style = AppTheme.localTypography.current.title16Wide,
            )
        }
    }
}
