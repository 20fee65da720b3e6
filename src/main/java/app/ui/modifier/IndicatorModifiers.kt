package app.ui.modifier

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip

/** Rounds the ends of a progress indicator's track and bar. */
fun Modifier.roundedIndicator(): Modifier = clip(RoundedCornerShape(50))
