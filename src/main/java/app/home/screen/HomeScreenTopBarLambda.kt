/*
 * Draws the state's iconId icon in white at 24dp square inside 17dp padding, so it takes 58dp
 * across. The icon is decorative and has no content description.
 */
package app.home.screen

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

@Composable
internal fun HomeScreenTopBarLambda(state: SketchTutorialState) {
    Icon(
        painter = painterResource(state.iconId),
        contentDescription = null,
        modifier = Modifier
            .padding(17.dp)
            .size(24.dp),
        tint = Color.White,
    )
}
