/*
 * Builds a composable slot that shows an AvatarImageUIModel's title in white body20 text. A null
 * title shows as an empty string, and text longer than three lines ends in an ellipsis.
 */
package app.share

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextOverflow
import app.qualabex.AvatarImageUIModel as ShareModel
import app.ui.theme.AppTheme

fun titleTextContent(model: ShareModel): @Composable () -> Unit = {
    val title: String = model.title ?: ""
    Text(
        text = title,
        color = Color.White,
        modifier = Modifier,
        overflow = TextOverflow.Ellipsis,
        maxLines = 3,
        style = AppTheme.localTypography.current.body20
    )
}
