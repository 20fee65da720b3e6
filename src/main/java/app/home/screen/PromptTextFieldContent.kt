package app.home.screen

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.unit.dp
import app.ui.components.TextKt
import app.ui.theme.AppTheme
import theme.ColorPalette
import com.dormevan.dawn.ai.R

/**
 * Text field widget for entering prompts.
 * Shows different placeholders depending on whether the user is creating or describing.
 * @param promptState State holding the current prompt and its maximum length
 * @param isCreating Whether the user is creating a new image
 * @param isImage Whether describing an image vs sketch
 * @param focusRequester Focus requester for the text field
 * @param onValueChange Callback for text changes
 */
@Composable
fun PromptTextFieldContent(promptState: ArtworkState.SelectedArtworkState, isCreating: Boolean, isImage: Boolean, focusRequester: FocusRequester, onValueChange: (String) -> Unit) {
    // The current prompt and its maximum length both come from promptState, so the limit follows
    // the selected artwork state.
    TextKt.placeholderTextField(
        promptState.getPrompt(),
        when {
            // isCreating is checked first, so it takes precedence over isImage for both the
            // placeholder and the icon.
            isCreating -> "What do you want to create?"
            isImage -> "Describe the image"
            else -> "Describe the sketch"
        },
        when {
            // Branch order matches the placeholder selection above, so each placeholder is paired
            // with its icon.
            isCreating -> R.drawable.ic_prompt
            isImage -> R.drawable.ic_description
            else -> R.drawable.ic_description
        },
        { onValueChange(it) },
        PaddingValues(horizontal = 20.dp),
        ColorPalette.overlayFaint,
        ColorPalette.surface,
        null,
        AppTheme.colors.getPrimary(),
        Modifier.focusRequester(focusRequester),
        promptState.getPromptMaxChars()
    )
}
