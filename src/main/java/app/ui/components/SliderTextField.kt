/*
 * Draws a borderless, transparent TextField that fills the row's remaining width and can receive
 * focus through focusRequester. The text is controlled: the field shows text and sends every edit
 * to onValueChange, so the caller must pass the updated string back in. Focus changes go to
 * UpdateBooleanState built for isFocused. The keyboard shows a Done key, and pressing it runs
 * DismissAction to hide the keyboard.
 */
package app.ui.components

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.TextField
import androidx.compose.material.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.VisualTransformation
import theme.ColorPalette

@OptIn(ExperimentalComposeUiApi::class)
@Composable
fun RowScope.SliderTextField(
    focusRequester: FocusRequester,
    isFocused: MutableState<Boolean>,
    keyboardType: KeyboardType,
    keyboardController: SoftwareKeyboardController?,
    textColor: Color,
    placeholderColor: Color,
    maxLines: Int?,
    text: String,
    onValueChange: (String) -> Unit,
    enabled: Boolean,
    readOnly: Boolean,
    visualTransformation: VisualTransformation,
    singleLine: Boolean,
    placeholder: String,
) {
    TextField(
        value = text,
        onValueChange = onValueChange,
        modifier = Modifier
            .fillMaxWidth(1.0f)
            .weight(1.0f)
            .focusRequester(focusRequester)
            .onFocusChanged(remember(isFocused) { UpdateBooleanState(isFocused) }),
        enabled = enabled,
        readOnly = readOnly,
        placeholder = { LabelContent(placeholder) },
        visualTransformation = visualTransformation,
        keyboardOptions = KeyboardOptions(keyboardType = keyboardType, imeAction = ImeAction.Done),
        keyboardActions = KeyboardActions(onDone = remember(keyboardController) { DismissAction(keyboardController) }),
        singleLine = singleLine,
        // No explicit limit means the field may grow without bound
        maxLines = maxLines ?: Int.MAX_VALUE,
        colors = TextFieldDefaults.textFieldColors(
            textColor = textColor,
            backgroundColor = Color.Transparent,
            cursorColor = ColorPalette.cursor,
            focusedIndicatorColor = Color.Transparent,
            unfocusedIndicatorColor = Color.Transparent,
            disabledIndicatorColor = Color.Transparent,
            placeholderColor = placeholderColor,
            disabledPlaceholderColor = ColorPalette.disabledPlaceholder,
        ),
    )
}
