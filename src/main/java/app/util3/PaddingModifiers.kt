package app.util3

import androidx.compose.foundation.layout.padding
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/** Padding in dp given as plain numbers; a side left out gets none. */
fun Modifier.paddingSymmetricOrZero(horizontalPadding: Float = 0f, verticalPadding: Float = 0f): Modifier =
    padding(horizontal = horizontalPadding.dp, vertical = verticalPadding.dp)

/** The same padding, in dp, on every side. */
fun Modifier.paddingAll(all: Float): Modifier = padding(all.dp)
