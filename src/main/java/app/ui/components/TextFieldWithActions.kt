/*
 * Composes popup content as a padded, full-size Column. It shows an optional header slot, an
 * optional title in the theme primary color and the body text in onPrimary, then a row with a
 * dismiss button on the left and a confirm button on the right. The two buttons sit in
 * equal-weight boxes separated by a 5 dp spacer, so each takes half of the remaining width. Long
 * labels are cut to two lines with an ellipsis. Colors and text styles come from AppTheme
 * composition locals, read where they are used.
 */
package app.ui.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composer
import androidx.compose.runtime.InternalComposeApi
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.ui.theme.AppTheme
import kotlin.jvm.internal.Lambda

/**
 * Popup content: optional header content and title, a text, and a row with two buttons.
 */
class TextFieldWithActions(
    val content: ((Composer, Int) -> Unit)?,
    val flags: Int,
    val title: String?,
    val text: String,
    val onDismiss: () -> Unit,
    val confirmLabel: String,
    val onConfirm: () -> Unit,
    val dismissLabel: String
) : Lambda<Unit>(2), Function2<Composer, Int, Unit> {

    @OptIn(InternalComposeApi::class)
    override fun invoke(composer: Composer, changed: Int) {
        // The body is skipped when the changed bits show no change and the composer allows
        // skipping.
        if ((changed and 0xb) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
            return
        }

        val modifier1 = Modifier
        val modifierPadded = modifier1.padding(24.dp)
        // A 24 dp inset is applied on every side first, and the Column then fills the space that
        // is left.
        val modifier2 = modifierPadded.fillMaxSize()

        val arrangement = Alignment.Start
        // Column holding the texts and the button row
        composer.compose { Column(modifier2, Arrangement.Top, arrangement) {
        // The header slot has its own group, so whether it is present or not does not shift the
        // groups that follow.
        composer.startReplaceableGroup(1277705038)

        val next = this@TextFieldWithActions.content
        if (next != null) {
            // Only the bits of flags under mask 0xe are passed to the header as its change mask.
            next(composer, flags and 0xe)
        }
        composer.endReplaceableGroup()
        // Optional title and the body text
        composer.startReplaceableGroup(1277705070)
        val title = title
        // The title block uses the body13 style and the primary color, followed by a 10 dp spacer.
        // When title is null, both are left out and the body text comes first.
        if (title != null) {
            composer.startReplaceableGroup(-2135527713)

            val typeChain = composer.consume(AppTheme.localTypography)
            composer.endReplaceableGroup()
            val copy = typeChain.body13
            composer.startReplaceableGroup(-35166592)
            val colorData = composer.consume(AppTheme.localThemeColors)
            composer.endReplaceableGroup()

            val textModifier = colorData.primary
            val colorValue = textModifier

            Text(title, color = colorValue, textAlign = TextAlign.Center, style = copy)
            val padded = Modifier.height(10.dp)
            Spacer(padded)
        }
        composer.endReplaceableGroup()

        composer.startReplaceableGroup(-2135527713)
        val optionText = composer.consume(AppTheme.localTypography)
        composer.endReplaceableGroup()
        // The body text uses title14 and onPrimary, the reverse pairing of the title's body13 and
        // primary.
        val textStyle = optionText.title14
        composer.startReplaceableGroup(-35166592)
        val colors = composer.consume(AppTheme.localThemeColors)
        composer.endReplaceableGroup()
        val value = colors.onPrimary
        val primaryColor = value
        val shiftedFlags = flags shr 6

        Text(text, color = primaryColor, textAlign = TextAlign.Center, style = textStyle)

        // A 25 dp gap separates the texts from the button row.
        val largePadded = Modifier.height(25.dp)
        Spacer(largePadded)
        // Action row with two weighted boxes
        val modifier3 = Modifier
        val modifier4 = modifier3.fillMaxWidth(1.0f)
        val spacedBy = Arrangement.SpaceBetween
        val startWithin = Alignment.CenterVertically
        // Both boxes carry weight with fill=true, so they take all the free width and SpaceBetween
        // has nothing left over to spread. CenterVertically lines the boxes up if their heights
        // differ.
        Row(modifier4, spacedBy, startWithin) {
        // Weight 1 on both boxes splits the width left after the 5 dp spacer evenly. For example,
        // a 305 dp row gives each box 150 dp.
        val middleMod = Modifier.weight(1f, true)
        val alignDismiss = Alignment.TopStart
        // Both buttons share 12 dp of vertical and 24 dp of horizontal content padding, and both
        // use 15 dp rounded corners.
        val padding0 = 12.dp
        Box(middleMod, alignDismiss) {
        // Left button
        val alignCenter = Alignment.CenterStart
        // The dismiss button is pinned to the start edge of its box and centered vertically, using
        // the POPUP_SECONDARY style.
        val alignFlag = Modifier.align(alignCenter)
        val text = ButtonStyle.POPUP_SECONDARY
        val padding10 = PaddingValues(24.dp, padding0, 24.dp, padding0)
        val paddingFull = RoundedCornerShape(15.dp)
        // Cutting the label after two lines with an ellipsis stops a long label from making the
        // row taller.
        LabelButton(onDismiss, dismissLabel, alignFlag, text, overflow = TextOverflow.Ellipsis, maxLines = 2, shape = paddingFull, contentPadding = padding10)
        }

        // Gap between the buttons
        val spacedBy10 = Modifier.width(5.dp)
        Spacer(spacedBy10)
        val newMiddleMod = Modifier.weight(1f, true)
        Box(newMiddleMod, alignDismiss) {
        // Right button
        val alignCenter1 = Alignment.CenterEnd
        // The confirm button is pinned to the end edge of its half, so the two buttons sit at the
        // outer edges of the row.
        val alignFlag1 = Modifier.align(alignCenter1)
        val text2 = ButtonStyle.POPUP_PRIMARY
        val padding22 = 24.dp
        val padding32 = PaddingValues(padding22, padding0, padding22, padding0)
        val paddingFull2 = RoundedCornerShape(15.dp)
        // The confirm button uses POPUP_PRIMARY and calls onConfirm. Apart from its style,
        // alignment and callback, it matches the dismiss button.
        LabelButton(onConfirm, confirmLabel, alignFlag1, text2, overflow = TextOverflow.Ellipsis, maxLines = 2, shape = paddingFull2, contentPadding = padding32)

        // Close the right box, the row and the column
        } } } }
    }
}
