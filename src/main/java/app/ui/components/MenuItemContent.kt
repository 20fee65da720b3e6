package app.ui.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.columnMeasurePolicy
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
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
import app.ui.Color2
import app.ui.theme.AppTheme
import app.util3.ApplierCheck
import app.util3.ContentGroups
import app.util3.DrmFactory
import app.util3.NodeEnd
import app.util3.NodeUpdater
import app.util3.paddingAll
import kotlin.jvm.internal.Lambda

/**
 * Column with a title, an optional message and an action button; the button shows a badge
 * when a count is given.
 */
class MenuItemContent(
    val title: String,
    val changedFlags: Int,
    val message: String?,
    val badgeCount: Int?,
    val onClick: () -> Unit,
    val actionLabel: String,
    val actionStyle: ButtonStyle
) : Lambda<Unit>(2), Function2<Composer, Int, Unit> {

    override fun invoke(composer: Composer, changed: Int) {
        // If nothing reported as changed and the composer may skip, the previous content is reused
        // as is.
        if ((changed and 0xb) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
            return
        }

        val modifier = Modifier
        val paddedModifier = paddingAll(modifier, 24f).fillMaxSize()

        val alignment = Alignment.Start
        // ===== VYTAŽENÍ PROMĚNNÝCH Z KONTEXTU =====
        val title = title
        val flags = changedFlags
        val subtitle = message
        val badgeCount = badgeCount
        val onClick = onClick
        val actionLabel = actionLabel
        val actionVariant = actionStyle
        composer.startReplaceableGroup(-483455358)

        val columnMeasure =
            columnMeasurePolicy(Arrangement.Top, alignment, composer)
        composer.startReplaceableGroup(-1323940314)
        val density = composer.consume(LocalDensity)
        val layoutDir = composer.consume(LocalLayoutDirection)

        val viewConfig = composer.consume(LocalViewConfiguration)
        val setNode = ComposeUiNode.Constructor
        val content = materializerOf(paddedModifier)
        if (composer.applier !is Applier<*>) {
            ApplierCheck.invalid()
        }
        composer.startReusableNode()
        // The layout node is created only on first insertion. Later recompositions reuse the
        // existing node and only update its policy, density and direction.
        if (composer.inserting)
            composer.createNode(setNode) else composer.useNode()
        composer.disableReusing()
        NodeUpdater.set(composer, columnMeasure, ComposeUiNode.SetMeasurePolicy)
        NodeUpdater.set(composer, density, ComposeUiNode.SetDensity)
        NodeUpdater.set(composer, layoutDir, ComposeUiNode.SetLayoutDirection)
        ContentGroups.begin(
            0,
            content,
            DrmFactory.wrapComposition(composer, viewConfig, ComposeUiNode.SetViewConfiguration, composer),
            composer, 2058660585, -1163856341
        )
        composer.startReplaceableGroup(-2135527713)

        val typeData = composer.consume(AppTheme.localIndication)
        composer.endReplaceableGroup()
        val bodyStyle = typeData.body13
        // Part of changedFlags is forwarded, so Text can skip when the title has not changed.
        Text(
            title,
            null, Color2.Black, 0L, null,
            null, null, 0L, null, TextAlign.Center,
            0L, 0, false, 0, null,
            bodyStyle, composer, (flags and 0xe) or 0x180,
            0, 32250
        )

        // The optional subtitle sits in its own group, so the slots after it line up whether the
        // subtitle is shown or not.
        composer.startReplaceableGroup(-810270547)

        // A null message drops both the subtitle and its 10 dp gap, and the 25 dp gap follows the
        // title directly.
        if (subtitle != null) {
            Spacer(Modifier.height(10.dp), composer, 6)

            composer.startReplaceableGroup(-2135527713)
            val titleType = composer.consume(AppTheme.localIndication)
            composer.endReplaceableGroup()

            val copy = titleType.title14
            Text(
                subtitle,
                null, ColorPalette.slate, 0L, null,
                null, null, 0L, null, TextAlign.Center,
                0L, 0, false, 0, null,
                copy, composer, 384,
                0, 32250
            )
        }
        composer.endReplaceableGroup()

        Spacer(Modifier.height(25.dp), composer, 6)
        // Without a count a plain TextLinkButton is shown. With a count NextStepButton gets it as
        // the badge. Each branch has its own group key, so switching branches replaces the button
        // instead of reusing the other's slots.
        if (badgeCount == null) {
            composer.startReplaceableGroup(-810270088)

            val mod = Modifier.fillMaxWidth(1.0f)
            val padding = PaddingValues(20.dp, 20.dp, 20.dp, 20.dp)
            val buttonShape = RoundedCornerShape(20.dp)

            // Both buttons share full width, 20 dp padding on all sides and 20 dp corners. Only
            // the badge differs.
            TextLinkButton(
                onClick,
                actionLabel,
                mod,
                actionVariant,
                null,
                0,
                0,
                0.0f,
                0L,
                0L,
                0L,
                0L,
                null,
                buttonShape,
                padding,
                null,
                false, composer, (flags shr 12 and 0xe) or 0x180 or (flags shr 3 and 0x70) or (flags and 0x1c00),
                0, 106480
            )
            composer.endReplaceableGroup()
        } else {
            composer.startReplaceableGroup(-810269648)

            val textStyle = Modifier.fillMaxWidth(1.0f)
            val textShape = RoundedCornerShape(20.dp)
            val iconPadding = PaddingValues(20.dp, 20.dp, 20.dp, 20.dp)

            NextStepButton(
                onClick, actionLabel, badgeCount, textStyle, actionVariant,
                null, 0, 0, 0.0f, 0L,
                0L, 0L, 0L, null,
                textShape, iconPadding, null, false,
                0.0f, 0.0f, false, false,
                composer,
                (flags shr 12 and 0xe) or
                        0xc00 or (flags shr 3 and 0x70) or
                        (flags shr 18 and 0x380) or
                        (0xe000 and (flags shl 3)),
                0, 0, 4145120
            )
            composer.endReplaceableGroup()
        }

        NodeEnd.close(composer)
    }
}
