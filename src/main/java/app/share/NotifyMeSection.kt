/*
 * Renders two composable cards that show how long a queued job has left and offer buttons to be
 * notified or to skip the line. Both take a nullable time in seconds. When that time is null, the
 * text falls back to "-" and the action buttons are left out. Clicks go straight to
 * caller-supplied callbacks, and the only state held here is the progress animation in
 * NotifyMeWithTimeLeft.
 */
package app.share

import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.LinearProgressIndicator
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.ui.components.ActionButton
import app.ui.components.ButtonStyle
import app.ui.modifier.progressBarStyle
import app.ui.theme.LocalTypography
import app.util3.MediaUtils
import com.dormevan.dawn.ai.R
import theme.ColorPalette

/**
 * Accent-colored banner with a minutes readout, an animated progress bar and an optional Notify Me
 * button; timeLeft is in seconds and progress is drawn by a LinearProgressIndicator, which expects
 * 0 to 1.
 */
@Composable
fun NotifyMeWithTimeLeft(timeLeft: Int?, progress: Float, onNotifyMeClicked: () -> Unit) {
    // Each new progress value starts a linear tween from the value currently shown, so the bar
    // creeps between updates instead of jumping; for example, 0.4 to 0.6 takes 3000 ms, while a
    // target of exactly 1f finishes in 100 ms so completion shows almost at once.
    val modeAnimation = animateFloatAsState(
        targetValue = progress,
        animationSpec = tween(durationMillis = if (progress == 1f) 100 else 3000, easing = LinearEasing)
    )

    Row(
        modifier = Modifier.fillMaxWidth()
            .clip(RoundedCornerShape(12.dp))
            .background(ColorPalette.accent)
            .padding(start = 24.dp, end = 16.dp)
            .padding(vertical = 16.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Column {
            // The minute figure comes from passing the seconds and 60 to MediaUtils.divide; a null
            // timeLeft prints "Time left: - min".
            Text(
                text = "Time left: ${timeLeft?.let { MediaUtils.divide(it, 60) } ?: "-"} min",
                modifier = Modifier,
                color = Color.White,
                textAlign = TextAlign.Start,
                style = LocalTypography.current.title18
            )
            Spacer(modifier = Modifier.height(12.dp))
            // Draws the animated value rather than the raw progress, so the bar's fill follows the
            // tween above.
            LinearProgressIndicator(
                progress = modeAnimation.value,
                modifier = Modifier.width(108.dp).clip(CircleShape).progressBarStyle(),
                color = Color.White,
                backgroundColor = ColorPalette.progressTrack
            )
        }
        // The weighted Spacer and the button exist only while timeLeft is known; the Spacer takes
        // all free width, which pushes the button to the right edge.
        timeLeft?.let {
            Spacer(modifier = Modifier.weight(1f))
            ActionButton(
                onClick = onNotifyMeClicked,
                content = "Notify Me",
                drawableIconRes = R.drawable.ic_bell,
                modifier = Modifier,
                style = ButtonStyle.PRIMARY_SMALL_WHITE_CONTENT_ACCENT,
                shape = RoundedCornerShape(12.dp),
                contentPadding = PaddingValues(vertical = 16.dp),
                iconSize = 16.dp,
                iconSpacing = 10.dp,
                isLoading = false
            )
        }
    }
}

/**
 * Card stating in hours when the avatars will be ready, with Notify Me and Skip Line buttons side
 * by side.
 */
@Composable
fun QueueStatusAndActions(timeLeftSeconds: Int?, onNotifyMeClicked: () -> Unit, onSkipLineClicked: () -> Unit) {
    Column(
        modifier = Modifier.fillMaxWidth()
            .clip(RoundedCornerShape(12.dp))
            .background(ColorPalette.cardBackground)
            .padding(16.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(
            text = "Your avatars will be ready:",
            color = ColorPalette.secondaryText,
            style = LocalTypography.current.title18Wide
        )
        // Hours come from MediaUtils.divide(time, 3600), and the label is plural only above one: a
        // result of 2 reads "in 2 hours", 1 reads "in 1 hour", and a null time reads "in -".
        Text(
            text = "in ${
                timeLeftSeconds?.let { time ->
                    val hours = MediaUtils.divide(time, 3600)
                    "$hours ${if(hours > 1) "hours" else "hour"}" } ?: "-"}",
            color = ColorPalette.accent,
            style = LocalTypography.current.title18Wide
        )
        Spacer(modifier = Modifier.height(12.dp))
        Row {
            // With no time known the Row stays empty, so the card ends with the spacer under the
            // text.
            if (timeLeftSeconds != null) {
                ActionButton(
                    onClick = onNotifyMeClicked,
                    content = "Notify Me",
                    drawableIconRes = R.drawable.ic_bell,
                    modifier = Modifier.weight(1f),
                    style = ButtonStyle.PRIMARY_DEFAULT_WHITE,
                    shape = RoundedCornerShape(12.dp),
                    contentPadding = PaddingValues(vertical = 16.dp),
                    iconSize = 16.dp,
                    iconSpacing = 10.dp,
                    isLoading = false
                )
                // Both buttons carry weight 1f, so after this 12 dp gap each takes half of the
                // remaining width.
                Spacer(modifier = Modifier.width(12.dp))
                // Uses the same base style as Notify Me, but overrides the background and content
                // colors to show accent with white content.
                ActionButton(
                    onClick = onSkipLineClicked,
                    content = "Skip Line",
                    drawableIconRes = R.drawable.ic_rocket,
                    modifier = Modifier.weight(1f),
                    style = ButtonStyle.PRIMARY_DEFAULT_WHITE,
                    backgroundColor = ColorPalette.accent,
                    contentColor = Color.White,
                    shape = RoundedCornerShape(12.dp),
                    contentPadding = PaddingValues(vertical = 16.dp),
                    iconSize = 16.dp,
                    iconSpacing = 10.dp,
                    isLoading = false
                )
            }
        }
    }
}
