/*
 * Builds reusable Compose pieces for the paywall: feature rows made of an optional icon and
 * highlighted text, and a card that toggles a trial. IconTextWithDivider wraps IconText with
 * spacing and an optional rule. TrialCheckbox holds no state of its own. It renders the checked
 * value it is given and reports the inverted value on click. When the caller passes the new value
 * back, it crossfades from TitleSubtitle (unchecked look) to TitleWithOptionalSubtitle (checked
 * look), or the reverse.
 */
package app.paywall3

import androidx.annotation.DrawableRes
import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.ExperimentalAnimationApi
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.with
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Divider
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Icon
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import theme.ColorPalette
import com.dormevan.dawn.ai.R
import app.ui.components.AnnotatedText
import app.ui.components.TextHighlight
import app.ui.components.ResultMessage
import app.ui.theme.AppTheme

/**
 * Puts an optional blue 24dp icon and white body text in a full-width row. Each ResultMessage
 * becomes a TextHighlight built from its tag and stringTransformation, so matching parts of the
 * text get their own styling.
 */
@Composable
internal fun IconText(
    text: String,
    @DrawableRes iconResId: Int?,
    messages: List<ResultMessage> = emptyList()
) {
    Row(modifier = Modifier.fillMaxWidth()) {
        if (iconResId != null) {
            Icon(
                painter = painterResource(iconResId),
                contentDescription = null,
                modifier = Modifier.size(24.dp),
                tint = ColorPalette.blue
            )
        }
        // The spacer is added even when iconResId is null, so the text then starts 10dp in from
        // the row's left edge.
        Spacer(modifier = Modifier.width(10.dp))
        AnnotatedText(
            text = text,
            color = Color.White,
            style = AppTheme.typography.body16,
            highlights = messages.map { TextHighlight(it.tag, it.stringTransformation) }
        )
    }
}

/**
 * Emits the row, a 12dp gap and an optional 1dp divider as separate children with no container, so
 * the caller's layout decides how they stack. The gap stays even when showDivider is false.
 */
@Composable
internal fun IconTextWithDivider(
    text: String,
    @DrawableRes iconResId: Int?,
    messages: List<ResultMessage> = emptyList(),
    showDivider: Boolean = true
) {
    IconText(text, iconResId, messages)
    Spacer(modifier = Modifier.height(12.dp))
    if (showDivider) {
        Divider(color = ColorPalette.overlayFaint, thickness = 1.dp)
    }
}

// Clickable card that crossfades between the enabled and the disabled trial content.
@OptIn(ExperimentalAnimationApi::class, ExperimentalMaterialApi::class)
@Composable
internal fun TrialCheckbox(
    checked: Boolean,
    onTrialControllerClicked: (Boolean) -> Unit,
    modifier: Modifier = Modifier,
    title: String = stringResource(R.string.paywall_checkbox_trial_enabled_text),
    subtitle: String? = null,
    text: String = stringResource(R.string.paywall_checkbox_enable_trial_main_text),
    description: String = stringResource(R.string.paywall_checkbox_enable_trial_secondary_text),
    titleColor: Color = ColorPalette.white,
    subtitleColor: Color = ColorPalette.blue,
    textColor: Color = ColorPalette.yellow,
    elevation: Dp = 0.dp,
    checkboxColor: Color = Color.Transparent,
    descriptionColor: Color = ColorPalette.tealDark,
    @DrawableRes iconRes: Int = R.drawable.ic_check,
    fadeInDuration: Int = 300
) {
    // The crossfade is keyed on checked, and fadeInDuration sets both the fade-in and the
    // fade-out; with the default of 300 the two contents swap over 300 ms.
    AnimatedContent(
        targetState = checked,
        modifier = Modifier.fillMaxWidth(),
        transitionSpec = {
            fadeIn(animationSpec = tween(durationMillis = fadeInDuration)) with
                fadeOut(animationSpec = tween(durationMillis = fadeInDuration))
        }
    ) { isChecked ->
        Surface(
            onClick = { onTrialControllerClicked(!checked) },
            modifier = modifier.heightIn(min = 85.dp).fillMaxWidth(),
            shape = RoundedCornerShape(12.dp),
            color = textColor
        ) {
            // Each content copy picks its look from isChecked, but the click handler sends
            // !checked from the outer parameter. So during a crossfade either visible copy reports
            // the same value: from checked = false a tap sends true, and nothing changes until the
            // caller passes true back.
            if (isChecked) {
                TitleWithOptionalSubtitle(title, subtitle, titleColor, subtitleColor, iconRes)
            } else {
                // In the unchecked look, text and description fill the two text lines, and
                // descriptionColor is used as the empty box's border.
                TitleSubtitle(text, description, titleColor, subtitleColor, descriptionColor)
            }
        }
    }
}

// Unchecked state: texts with an empty bordered box on the right.
@Composable
internal fun TitleSubtitle(
    title: String,
    subtitle: String,
    titleColor: Color,
    subtitleColor: Color,
    borderColor: Color
) {
    // The text column takes weight 1f, so it fills the width left over beside the fixed 30dp box,
    // and long text wraps instead of pushing the box out.
    Row(modifier = Modifier.fillMaxWidth().padding(20.dp)) {
        Column(
            modifier = Modifier.weight(1f).align(Alignment.CenterVertically),
            verticalArrangement = Arrangement.Center
        ) {
            Text(
                text = title,
                color = titleColor,
                style = AppTheme.typography.title18
            )
            Spacer(modifier = Modifier.height(3.dp))
            Text(
                text = subtitle,
                color = subtitleColor,
                style = AppTheme.typography.body15
            )
        }
        // A transparent box with only a 2dp border and no content acts as the unticked checkbox.
        Surface(
            modifier = Modifier.size(30.dp).align(Alignment.CenterVertically),
            shape = RoundedCornerShape(10.dp),
            color = Color.Transparent,
            border = BorderStroke(2.dp, borderColor),
            elevation = 0.dp,
            content = {}
        )
    }
}

// Checked state: texts with a filled box showing the icon on the right.
@Composable
internal fun TitleWithOptionalSubtitle(
    title: String,
    subtitle: String?,
    titleColor: Color,
    subtitleColor: Color,
    @DrawableRes iconRes: Int
) {
    Row(modifier = Modifier.fillMaxWidth().padding(20.dp)) {
        Column(
            modifier = Modifier.weight(1f).align(Alignment.CenterVertically),
            verticalArrangement = Arrangement.Center
        ) {
            Text(
                text = title,
                color = titleColor,
                style = AppTheme.typography.title18
            )
            // A null or empty subtitle drops both the 3dp gap and the second Text, so the title
            // sits alone, centered in the column.
            if (!subtitle.isNullOrEmpty()) {
                Spacer(modifier = Modifier.height(3.dp))
                Text(
                    text = subtitle,
                    color = subtitleColor,
                    style = AppTheme.typography.body15
                )
            }
        }
        // Fill and border share titleColor, so the box appears solid rather than outlined.
        Surface(
            modifier = Modifier.size(30.dp).align(Alignment.CenterVertically),
            shape = RoundedCornerShape(10.dp),
            color = titleColor,
            border = BorderStroke(2.dp, titleColor),
            elevation = 0.dp
        ) {
            // No size or tint is passed, so Icon's defaults decide how the icon looks inside the
            // 30dp box.
            Icon(
                painter = painterResource(iconRes),
                contentDescription = null
            )
        }
    }
}
