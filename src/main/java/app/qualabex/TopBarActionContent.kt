/*
 * Renders an ActionButton that runs onClick, with a fixed modifier and color.
 */
package app.qualabex

import androidx.compose.runtime.Composable
import app.ui.components.ActionButton

@Composable
internal fun TopBarActionContent(onClick: () -> Unit) {
    ActionButton(
        onClick = onClick,
        modifier = z.y_2(v0.a_2.a_3.m),
        color = a1.z_2.b
    )
}
