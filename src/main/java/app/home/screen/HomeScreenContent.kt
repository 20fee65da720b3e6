/*
 * Lays out one sketch tutorial card from a SketchTutorialState. It shows a centered illustration,
 * the annotated title and an optional message, then a rounded slate button at the end edge that
 * shows the state's icon and runs its onClick.
 */
package app.home.screen

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.ui.components.annotatedText
import app.ui.theme.AppTheme
import theme.ColorPalette

@Composable
internal fun HomeScreenContent(state: SketchTutorialState) {
    // Text styles come from the theme's localTypography composition local.
    val typography = AppTheme.localTypography.current
    Column(modifier = Modifier.padding(24.dp).fillMaxWidth()) {
        // The illustration has a fixed 265 by 180 dp size and is centered, and it has no content
        // description.
        Image(
            painter = painterResource(state.imageId),
            contentDescription = null,
            modifier = Modifier
                .size(width = 265.dp, height = 180.dp)
                .align(Alignment.CenterHorizontally),
        )
        Spacer(modifier = Modifier.height(25.dp))
        // The title takes at most one annotation, and listOfNotNull turns a null stringAnnotation
        // into an empty list, so plain titles render without annotations.
        annotatedText(state.title,
            color = Color.Black,
            textAlign = TextAlign.Center,
            style = typography.heading20,
            annotations = listOfNotNull(state.stringAnnotation),
        )
        // The message and its 8dp gap appear only when a message is set; without one, the title
        // goes straight on to the 25dp spacer.
        state.message?.let { message ->
            Spacer(modifier = Modifier.height(8.dp))
            Text(
                text = message,
                color = ColorPalette.slate,
                style = typography.body16Wide,
            )
        }
        Spacer(modifier = Modifier.height(25.dp))
        // The clip comes before the background, so the slate fill takes the 12dp rounded shape;
        // with the two swapped, the fill would be painted square.
        IconButton(
            onClick = state.onClick,
            modifier = Modifier
                .align(Alignment.End)
                .clip(RoundedCornerShape(12.dp))
                .background(ColorPalette.slate),
            content = { HomeScreenTopBarLambda(state) },
        )
    }
}
