/*
 * Lays out a padded, full-size Column with a centered title, an optional subtitle taken from
 * message, and one full-width action button. A non-null badgeCount switches the button from
 * LabelButton to NextStepButton, which also receives the count. Both buttons share the label,
 * click handler, style, 20 dp rounded shape and 20 dp padding. Typography is read from
 * AppTheme.localTypography at each text that needs it.
 */
package app.ui.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composer
import androidx.compose.runtime.InternalComposeApi
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.ui.Color2
import app.ui.theme.AppTheme
import theme.ColorPalette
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

    @OptIn(InternalComposeApi::class)
    override fun invoke(composer: Composer, changed: Int) {
        // The whole body is skipped when nothing changed and the composer allows skipping.
        if ((changed and 0xb) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
            return
        }

        val modifier = Modifier
        // Padding comes before fillMaxSize, so the content fills the area left after a 24 dp inset
        // on every side.
        val paddedModifier = modifier.padding(24.dp).fillMaxSize()

        val alignment = Alignment.Start
        // ===== VYTAŽENÍ PROMĚNNÝCH Z KONTEXTU =====
        val title = title
        val flags = changedFlags
        val subtitle = message
        val badgeCount = badgeCount
        val onClick = onClick
        val actionLabel = actionLabel
        val actionVariant = actionStyle
        composer.compose { Column(paddedModifier, Arrangement.Top, alignment) {
        composer.startReplaceableGroup(-2135527713)

        val typeData = composer.consume(AppTheme.localTypography)
        composer.endReplaceableGroup()
        val bodyStyle = typeData.body13
        Text(title, color = Color2.Black, textAlign = TextAlign.Center, style = bodyStyle)

        // This group wraps the optional subtitle, so the slots after it stay in the same place
        // whether message is null or not.
        composer.startReplaceableGroup(-810270547)

        // When a message is present, a 10 dp spacer and a title14 text in slate follow the title.
        // When there is none, the 25 dp spacer comes straight after the title.
        if (subtitle != null) {
            Spacer(Modifier.height(10.dp))

            composer.startReplaceableGroup(-2135527713)
            val titleType = composer.consume(AppTheme.localTypography)
            composer.endReplaceableGroup()

            val copy = titleType.title14
            Text(subtitle, color = ColorPalette.slate, textAlign = TextAlign.Center, style = copy)
        }
        composer.endReplaceableGroup()

        Spacer(Modifier.height(25.dp))
        // Each branch has its own group key, so switching between a null and a non-null count
        // replaces the button instead of reusing its slots.
        if (badgeCount == null) {
            composer.startReplaceableGroup(-810270088)

            val mod = Modifier.fillMaxWidth(1.0f)
            val padding = PaddingValues(20.dp, 20.dp, 20.dp, 20.dp)
            val buttonShape = RoundedCornerShape(20.dp)

            // For example, a null badgeCount gives a LabelButton labelled actionLabel, while a
            // badgeCount of 3 gives a NextStepButton showing actionLabel and 3.
            LabelButton(onClick, actionLabel, mod, actionVariant, shape = buttonShape, contentPadding = padding)
            composer.endReplaceableGroup()
        } else {
            composer.startReplaceableGroup(-810269648)

            val textStyle = Modifier.fillMaxWidth(1.0f)
            val textShape = RoundedCornerShape(20.dp)
            val iconPadding = PaddingValues(20.dp, 20.dp, 20.dp, 20.dp)

            NextStepButton(
                onClick, actionLabel, badgeCount, textStyle, actionVariant,
                shape = textShape, contentPadding = iconPadding
            )
            composer.endReplaceableGroup()
        }

        } }
    }
}
