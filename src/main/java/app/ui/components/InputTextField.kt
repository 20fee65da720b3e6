/*
 * Builds the composable body of one text input: a full-width TextField with weight 1 that outside
 * code can focus through the given FocusRequester. The field reports focus into focusedState,
 * passes the Done action to a FocusReleaseAction built over the toolbar, and shows its placeholder
 * through LabelText. Both callbacks are created inside keyed replaceable groups, so they survive
 * recomposition and are rebuilt only when their input changes. Every value is captured by the
 * constructor, and invoke must run inside composition with a live Composer.
 */
package app.ui.components

import androidx.compose.foundation.layout.LayoutWeightImpl
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.text.KeyboardActionScope
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.TextField
import androidx.compose.material.TextFieldDefaults
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.FocusState
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.platform.TextToolbar
import app.ui.Color2
import app.util3.ComposableLambdas
import kotlin.jvm.internal.Lambda

/**
 * Content of the text input: a weighted, focusable TextField with a placeholder label.
 */
class InputTextField(
    val modifier: FocusRequester,
    val focusedState: MutableState<Boolean>,
    val capitalization: Int,
    val textToolbar: TextToolbar?,
    val textColor: Long,
    val containerColor: Long,
    val keyboardType: Int,
    val maxLines: Int?,
    val text: String,
    val onTextChange: (String) -> Unit,
    val enabled: Boolean,
    val singleLine: Boolean,
    val changedFlags: Int,
    val placeholder: String
) : Lambda<Unit>(2), Function2<Composer, Int, Unit> {

    override fun invoke(composer: Composer, changed: Int) {
        // When the changed bits show that no parameter changed and the composer is skipping, the
        // earlier output is kept and nothing below runs.
        if ((changed and 0xb) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
            return
        }

        val modifierFilled = Modifier.fillMaxWidth(1.0f)
        require(1.0f > 0.0) { "invalid weight 1.0; must be greater than zero" }
        // Padding is not involved here: the width fills the parent, weight 1 with fill=true takes
        // the remaining space in a weighted parent, and the focusRequester link lets outside code
        // move focus into this field.
        val filledMaxWidth = modifierFilled.then(LayoutWeightImpl(1.0f, true)).focusRequester(modifier)

        val focused = focusedState
        composer.startReplaceableGroup(1157296644)
        // A new UpdateBooleanState over focusedState is built only when that state is a different
        // instance or nothing has been remembered yet. Otherwise the stored one is reused, so
        // onFocusChanged keeps a stable callback.
        var skipComposition = composer.changed(focused)
        var skipComparison: Any? = composer.rememberedValue()
        if (skipComposition || skipComparison == Composer.Empty) {
            skipComparison = UpdateBooleanState(focused)
            composer.updateRememberedValue(skipComparison)
        }

        composer.endReplaceableGroup()

        // The remembered slot is typed Any?, so it is cast back to the focus callback type before
        // being attached.
        val focusedModifier = filledMaxWidth.onFocusChanged(skipComparison as (FocusState) -> Unit)

        val keyboardOptions = KeyboardOptions(capitalization, 7, 3)

        val toolbar = textToolbar
        composer.startReplaceableGroup(1157296644)
        // The Done handler uses the same remember pattern, keyed on the toolbar, which may be
        // null.
        skipComposition = composer.changed(toolbar)
        skipComparison = composer.rememberedValue()
        if (skipComposition || skipComparison == Composer.Empty) {
            skipComparison = FocusReleaseAction(toolbar)
            composer.updateRememberedValue(skipComparison)
        }

        composer.endReplaceableGroup()

        val onAction = skipComparison as (KeyboardActionScope) -> Unit
        // Only onDone is set here, so every other IME action keeps its default handling.
        val keyboardActions = KeyboardActions(onDone = onAction)

        val transparent = Color2.Transparent
        val colorAccent = ColorPalette.blueDark
        // The colors are built from textColor, the blueDark accent and containerColor, with
        // Transparent in each of the other slots passed here.
        val tfColors = TextFieldDefaults.textFieldColors(
            textColor, transparent, colorAccent, transparent, transparent, transparent, containerColor, 0L,
            composer, 1572626
        )
        // A null maxLines means no cap on lines, so Int.MAX_VALUE is passed in its place.
        val lines = maxLines ?: Int.MAX_VALUE
        val isEnabled = enabled
        val placeholderContent = ComposableLambdas.lambda(composer, 423487493, LabelText(placeholder, keyboardType))
        // The trailing ints are change masks. Bits from keyboardType and changedFlags are shifted
        // and masked into them, together with fixed constants.
        TextField(
            text, onTextChange, focusedModifier, isEnabled, false,
            null, null, placeholderContent, null, null,
            false, null, keyboardOptions, keyboardActions, singleLine,
            lines, null, null, tfColors,
            composer,
            0xc00000 or
                    (keyboardType and 0xe) or
                    (keyboardType shr 3 and 0x70) or
                    (changedFlags shr 3 and 0x1c00),
            (0xe000 and (changedFlags shl 9)) or 0,
            200560
        )
    }
}
