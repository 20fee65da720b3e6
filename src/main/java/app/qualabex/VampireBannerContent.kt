/*
 * Renders a prompt text field bound to the current generation prompt, with onItemClick passed as
 * its value-change handler.
 */
package app.qualabex

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import theme.ColorPalette
import app.ui.components.placeholderTextField
import app.ui.theme.AppTheme
import com.dormevan.dawn.ai.R

@Composable
private fun VampireBannerContent(
    titleProvider: GenerationState,
    focusRequester: FocusRequester,
    onItemClick: (String) -> Unit,
) {
    // The focusRequester is attached through the padding parameter, so a caller holding it can
    // focus this field. maxChar is 500, typed text goes through MentionVisualTransformation, and
    // the modifier comes from symmetricPaddingOrZero with 20.dp.
    placeholderTextField(
        query = titleProvider.prompt,
        placeholderText = "@me as a vampire",
        icon = R.drawable.ic_logotype,
        onValueChange = onItemClick,
        modifier = symmetricPaddingOrZero(20.dp),
        backgroundColor = ColorPalette.white,
        iconTextColor = ColorPalette.blueMid,
        textFontWeight = FontWeight.Normal,
        backgroundSolidColor = AppTheme.localThemeColors.current.surface,
        padding = Modifier.focusRequester(focusRequester),
        maxChar = 500,
        isActive = true,
        visualTransformation = MentionVisualTransformation(),
    )
}
