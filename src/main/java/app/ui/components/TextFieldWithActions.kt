package app.ui.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxChildData
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.RowScopeInstance
import androidx.compose.foundation.layout.columnMeasurePolicy
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.rememberBoxMeasurePolicy
import androidx.compose.foundation.layout.rowMeasurePolicy
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Applier
import androidx.compose.runtime.Composer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.materializerOf
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.platform.LocalViewConfiguration
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.ui.theme.AppTheme
import app.util3.ApplierCheck
import app.util3.ContentGroups
import app.util3.DrmFactory
import app.util3.NodeEnd
import app.util3.NodeSettings
import app.util3.NodeUpdater
import app.util3.paddingAll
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

    override fun invoke(composer: Composer, changed: Int) {
        // A call that reports no changed arguments on a skipping composer reuses the whole popup.
        if ((changed and 0xb) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
            return
        }

        val modifier1 = Modifier
        val modifierPadded = paddingAll(modifier1, 24f)
        val modifier2 = modifierPadded.fillMaxSize()

        val arrangement = Alignment.Start
        // Column holding the texts and the button row
        composer.startReplaceableGroup(-483455358)
        val columnMeasure = columnMeasurePolicy(Arrangement.Top, arrangement, composer)
        composer.startReplaceableGroup(-1323940314)
        val density = composer.consume(LocalDensity)
        val layoutDirection = composer.consume(LocalLayoutDirection)
        val viewConfig = composer.consume(LocalViewConfiguration)
        val applyNode = ComposeUiNode.Constructor
        val content0 = materializerOf(modifier2)
        if (composer.applier !is Applier<*>) {
            ApplierCheck.invalid()
        }
        composer.startReusableNode()
        if (composer.inserting)
            composer.createNode(applyNode) else composer.useNode()
        composer.disableReusing()
        NodeUpdater.set(composer, columnMeasure, ComposeUiNode.SetMeasurePolicy)
        NodeUpdater.set(composer, density, ComposeUiNode.SetDensity)
        NodeUpdater.set(composer, layoutDirection, ComposeUiNode.SetLayoutDirection)
        ContentGroups.begin(0, content0, DrmFactory.wrapComposition(composer, viewConfig, ComposeUiNode.SetViewConfiguration, composer), composer, 2058660585, -1163856341)
        composer.startReplaceableGroup(1277705038)

        // The header is optional. The surrounding group is opened and closed either way, so later
        // slots keep the same positions.
        val next = this@TextFieldWithActions.content
        if (next != null) {
            next(composer, flags and 0xe)
        }
        composer.endReplaceableGroup()
        // Optional title and the body text
        composer.startReplaceableGroup(1277705070)
        val title = title
        // With no title, both the title text and its 10 dp gap are left out, and the body text
        // comes first.
        if (title != null) {
            composer.startReplaceableGroup(-2135527713)

            val typeChain = composer.consume(AppTheme.localIndication)
            composer.endReplaceableGroup()
            val copy = typeChain.body13
            composer.startReplaceableGroup(-35166592)
            val colorData = composer.consume(AppTheme.localThemeColors)
            composer.endReplaceableGroup()

            val textModifier = colorData.primary
            val colorValue = textModifier.value.packedValue

            Text(
                title,
                null, colorValue, 0L, null,
                null, null, 0L, null, TextAlign.Center,
                0L, 0, false, 0, null,
                copy, composer, 0,
                0, 32250
            )
            val padded = Modifier.height(10.dp)
            Spacer(padded, composer, 6)
        }
        composer.endReplaceableGroup()

        composer.startReplaceableGroup(-2135527713)
        val optionText = composer.consume(AppTheme.localIndication)
        composer.endReplaceableGroup()
        val textStyle = optionText.title14
        composer.startReplaceableGroup(-35166592)
        val colors = composer.consume(AppTheme.localThemeColors)
        composer.endReplaceableGroup()
        val value = colors.onPrimary
        val primaryColor = value.value.packedValue
        // The shifted flags are kept because the right button takes its change bits from the same
        // value.
        val shiftedFlags = flags shr 6

        Text(
            text,
            null, primaryColor, 0L, null,
            null, null, 0L, null, TextAlign.Center,
            0L, 0, false, 0, null,
            textStyle, composer, shiftedFlags and 0xe,
            0, 32250
        )

        val largePadded = Modifier.height(25.dp)
        Spacer(largePadded, composer, 6)
        // Action row with two weighted boxes
        val modifier3 = Modifier
        val modifier4 = modifier3.fillMaxWidth(1.0f)
        val spacedBy = Arrangement.SpaceBetween
        val startWithin = Alignment.CenterVertically
        composer.startReplaceableGroup(693286680)
        val measure1 = rowMeasurePolicy(spacedBy, startWithin, composer)
        composer.startReplaceableGroup(-1323940314)
        val density2 = composer.consume(LocalDensity)
        val layoutDirection1 = composer.consume(LocalLayoutDirection)
        val viewConfig1 = composer.consume(LocalViewConfiguration)
        val content2 = materializerOf(modifier4)
        if (composer.applier !is Applier<*>) {
            ApplierCheck.invalid()
        }
        composer.startReusableNode()
        if (composer.inserting)
            composer.createNode(applyNode) else composer.useNode()
        // The row spreads its children with SpaceBetween and centers them vertically. With two
        // weighted boxes, SpaceBetween leaves no extra space.
        ContentGroups.begin(
            0, content2,
            NodeSettings.update(
                composer, composer, measure1, ComposeUiNode.SetMeasurePolicy,
                composer, density2, ComposeUiNode.SetDensity,
                composer, layoutDirection1, ComposeUiNode.SetLayoutDirection,
                composer, viewConfig1, ComposeUiNode.SetViewConfiguration, composer
            ),
            composer, 2058660585, -678309503
        )
        val weight = RowScopeInstance
        // Both boxes get the same weight modifier, so they split the row width that remains after
        // the 5 dp gap evenly.
        val middleMod = weight.weight(Modifier, true)
        composer.startReplaceableGroup(733328855)
        val alignDismiss = Alignment.TopStart
        val leftWeight = rememberBoxMeasurePolicy(alignDismiss, false, composer)
        composer.startReplaceableGroup(-1323940314)
        val density3 = composer.consume(LocalDensity)
        val layoutDirection2 = composer.consume(LocalLayoutDirection)
        val viewConfig2 = composer.consume(LocalViewConfiguration)
        val content3 = materializerOf(middleMod)
        if (composer.applier !is Applier<*>) {
            ApplierCheck.invalid()
        }
        composer.startReusableNode()
        if (composer.inserting)
            composer.createNode(applyNode) else composer.useNode()
        ContentGroups.begin(
            0, content3,
            NodeSettings.update(
                composer, composer, leftWeight, ComposeUiNode.SetMeasurePolicy,
                composer, density3, ComposeUiNode.SetDensity,
                composer, layoutDirection2, ComposeUiNode.SetLayoutDirection,
                composer, viewConfig2, ComposeUiNode.SetViewConfiguration, composer
            ),
            composer, 2058660585, -2137368960
        )
        // Left button
        val alignCenter = Alignment.CenterStart
        // The left button aligns to the start of its box and the right one to the end. This pushes
        // the two buttons toward the popup edges.
        val alignFlag = BoxChildData(alignCenter, false)
        val text = ButtonStyle.POPUP_SECONDARY
        val padding0 = 12.dp
        // This gives 24 dp horizontal and 12 dp vertical padding. Corners of 15 dp are used on
        // both buttons.
        val padding10 = PaddingValues(24.dp, padding0, 24.dp, padding0)
        val paddingFull = RoundedCornerShape(15.dp)
        TextLinkButton(
            onDismiss, confirmLabel,
            alignFlag, text, null, 2,
            2, 0.0f, 0L, 0L, 0L,
            0L, null, paddingFull, padding10, null,
            false, composer, (flags shr 18 and 0xe)
                    or 0x1b0c00 or (flags shr 9 and 0x70),
            0, 106384
        )
        // This closes the left box before the gap and the right box are emitted. Otherwise the
        // right box would nest inside the left one.
        NodeEnd.close(composer)

        // Gap between the buttons
        val spacedBy10 = Modifier.width(5.dp)
        Spacer(spacedBy10, composer, 6)
        // A fresh weight modifier is created for the right box, matching the left one so the
        // widths stay equal.
        val newMiddleMod = weight.weight(Modifier, true)
        composer.startReplaceableGroup(733328855)
        val rightWeight = rememberBoxMeasurePolicy(alignDismiss, false, composer)
        composer.startReplaceableGroup(-1323940314)
        val density4 = composer.consume(LocalDensity)
        val layoutDirection3 = composer.consume(LocalLayoutDirection)
        val viewConfig3 = composer.consume(LocalViewConfiguration)
        val content4 = materializerOf(newMiddleMod)
        if (composer.applier !is Applier<*>) {
            ApplierCheck.invalid()
        }
        composer.startReusableNode()
        if (composer.inserting)
            composer.createNode(applyNode) else composer.useNode()
        ContentGroups.begin(
            0, content4,
            NodeSettings.update(
                composer, composer, rightWeight, ComposeUiNode.SetMeasurePolicy,
                composer, density4, ComposeUiNode.SetDensity,
                composer, layoutDirection3, ComposeUiNode.SetLayoutDirection,
                composer, viewConfig3, ComposeUiNode.SetViewConfiguration, composer
            ),
            composer, 2058660585, -2137368960
        )
        // Right button
        val alignCenter1 = Alignment.CenterEnd
        val alignFlag1 = BoxChildData(alignCenter1, false)
        val text2 = ButtonStyle.POPUP_PRIMARY
        val padding22 = 24.dp
        val padding32 = PaddingValues(padding22, padding0, padding22, padding0)
        val paddingFull2 = RoundedCornerShape(15.dp)
        TextLinkButton(
            onConfirm, dismissLabel,
            alignFlag1, text2, null, 2,
            2, 0.0f, 0L, 0L, 0L,
            0L, null, paddingFull2, padding32, null,
            false, composer, (flags shr 15 and 0xe)
                    or 0x1b0c00 or (shiftedFlags and 0x70),
            0, 106384
        )

        // Close the right box, the row and the column
        composer.endReplaceableGroup()
        // The closing must mirror the opening order: right box, then row, then column. Each
        // endNode matches one startReusableNode above, and a mismatch breaks the slot table on the
        // next recomposition.
        composer.endReplaceableGroup()
        composer.endNode()
        composer.endReplaceableGroup()
        composer.endReplaceableGroup()
        composer.endReplaceableGroup()
        composer.endReplaceableGroup()
        // This ends the row node.
        composer.endNode()
        composer.endReplaceableGroup()
        composer.endReplaceableGroup()
        composer.endReplaceableGroup()
        composer.endReplaceableGroup()
        // This ends the outer column node.
        composer.endNode()
        composer.endReplaceableGroup()
        composer.endReplaceableGroup()
    }
}
