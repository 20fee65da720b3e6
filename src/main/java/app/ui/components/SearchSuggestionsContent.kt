/*
 * Renders a basic text field whose text and edits are owned by the caller through text and
 * onTextChange. Focus changes go to a ToggleVisibilityLambda built from isFocused and onDismiss,
 * and the caller's focusRequester is attached so the caller can move focus into the field. When
 * there are suggestions or typed text, key events also go to a KeyEventSubmitHandler built from
 * the current text, the suggestions and the click callback.
 */
package app.ui.components

import androidx.compose.foundation.text.BasicTextField
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.input.key.onKeyEvent
import theme.ColorPalette

@Composable
fun SearchSuggestionsContent(
    suggestions: Set<String>,
    text: String,
    onTextChange: (String) -> Unit,
    isFocused: MutableState<Boolean>,
    onSuggestionClick: (String) -> Unit,
    onDismiss: () -> Unit,
    focusRequester: FocusRequester,
) {
    val cursorBrush = SolidColor(ColorPalette.cursor)
    // Without suggestions and text the field fills the width; otherwise it also handles key events for suggestions
    val modifier = if (suggestions.isEmpty() && text.isEmpty()) {
        Modifier.fillMaxWidth(1f).onFocusChanged(
            remember(isFocused, onDismiss) { ToggleVisibilityLambda(isFocused, onDismiss) }
        ).focusRequester(focusRequester)
    } else {
        Modifier.onFocusChanged(
                remember(isFocused, onDismiss) { ToggleVisibilityLambda(isFocused, onDismiss) }
            ).onKeyEvent(
            KeyEventSubmitHandler(text, suggestions, onSuggestionClick)
        ).focusRequester(focusRequester)
    }

    BasicTextField(
        value = text,
        onValueChange = onTextChange,
        modifier = modifier,
        cursorBrush = cursorBrush
    )
}
