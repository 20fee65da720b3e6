/*
 * Passes the state and all three callbacks unchanged to TutorialContent.
 */
package app.tutorial

import androidx.compose.runtime.Composable

@Composable
fun TutorialSketch2ImgContent(state: TutorialState, onBack: () -> Unit, onConvertArt: () -> Unit, onCheckedChange: (Boolean) -> Unit) {
    TutorialContent(
        state = state,
        onBack = onBack,
        onConvertArt = onConvertArt,
        onCheckedChange = onCheckedChange,
    )
}
