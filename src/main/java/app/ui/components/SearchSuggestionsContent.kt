package app.ui.components

import androidx.compose.foundation.text.BasicTextField
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.SolidColor
import theme.Palette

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
    val cursorBrush = SolidColor(Palette.cursorColor)
    // Without suggestions and text the field fills the width; otherwise it also handles key events for suggestions
    val modifier = if (suggestions.isEmpty() && text.isEmpty()) {
        y0.b_2.a(
            z.w1_2.g(Modifier, 1f),
            remember(isFocused, onDismiss) { EmptyQueryFocusListener(isFocused, onDismiss) }
        ).focusRequester(focusRequester)
    } else {
        j1.e_2.a(
            y0.b_2.a(
                Modifier,
                remember(isFocused, onDismiss) { QueryFocusListener(isFocused, onDismiss) }
            ),
            SuggestionKeyHandler(text, suggestions, onSuggestionClick)
        ).focusRequester(focusRequester)
    }

    BasicTextField(
        value = text,
        onValueChange = onTextChange,
        modifier = modifier,
        cursorBrush = cursorBrush
    )
}
