/*
 * Draws a rounded status banner for the avatar-generation state, with a leading visual, a title
 * and subtitle, and a trailing action control. GenerationBanner is the public entry point: it
 * draws nothing for Idle and passes every other state to BannerContent. BannerContent picks the
 * background, the leading image or icon, the texts and a click callback for the state. It then
 * passes that callback to BannerAction, which draws the matching trailing control. The
 * value-producing when expressions over AvatarGenerationState have no else branch, so a new state
 * has to be added to each of them.
 */
package app.dialogs

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import app.util3.MediaUtils
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.NonRestartableComposable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.dormevan.dawn.ai.R
import app.avatars.models.AvatarGenerationState
import app.avatars.models.AvatarGenerationState.AvatarsReady
import app.avatars.models.AvatarGenerationState.GeneratingAvatars
import app.avatars.models.AvatarGenerationState.Idle
import app.avatars.models.AvatarGenerationState.Failed
import app.avatars.models.AvatarGenerationState.Cancelled
import theme.ColorPalette
import app.ui.theme.LocalAppColors
import app.ui.theme.AppTheme.localTypography as LocalAppTypography
import app.ui.components.RichTextTag
import app.ui.components.TextComponent
import app.ui.text.TagStyle

/**
 * Builds the banner body for one state. The callback chosen at the top feeds both the outer box's
 * click handler and BannerAction, so the leading, middle and trailing parts all follow the same
 * state value. Idle is handled here as well, although GenerationBanner never passes it.
 */
@Composable
private fun BannerContent(
    state: AvatarGenerationState,
    modifier: Modifier = Modifier,
    onNotifyClicked: () -> Unit,
    onShowAvatarsReadyClicked: (String) -> Unit,
    onRetryFromNetworkErrorClicked: () -> Unit
) {
    // Maps each state to the callback it exposes. AvatarsReady binds its collectionId into
    // onShowAvatarsReadyClicked, GeneratingAvatars forwards to onNotifyClicked and Failed forwards
    // to onRetryFromNetworkErrorClicked. Idle and Cancelled get null, and BannerAction draws no
    // control for them.
    val onClickAvatarReady: (() -> Unit)? = when (state) {
        is AvatarsReady -> {
            { onShowAvatarsReadyClicked(state.collectionId) }
        }
        Idle -> {
            null
        }
        is GeneratingAvatars -> {
            { onNotifyClicked() }
        }
        Failed -> {
            { onRetryFromNetworkErrorClicked() }
        }
        Cancelled -> {
            null
        }
    }
    // Only AvatarsReady makes the whole banner tappable. In the other states the callback can only
    // be reached through the trailing control in BannerAction.
    val clickable = state is AvatarsReady
    // Clip comes before background so the fill takes the 20dp rounded shape. Clickable sits after
    // padding(16.dp), so it covers only the area inside that padding.
    Box(
        modifier =
            modifier
                .clip(RoundedCornerShape(20.dp))
                .background(
                    color = when(state) {
                        is AvatarsReady, Idle -> ColorPalette.bannerBackground
                        is GeneratingAvatars -> ColorPalette.bannerBackground
                        // Failed and Cancelled switch to a black background; every other state
                        // shares bannerBackground.
                        Failed -> Color.Black
                        Cancelled -> Color.Black
                    }
                )
                .padding(16.dp)
                .clickable(enabled = clickable) { onClickAvatarReady?.invoke() },
    ) {
        // IntrinsicSize.Min gives the row the height of its tallest child, so the Column's
        // fillMaxHeight matches that height instead of stretching.
        Row(
            modifier = Modifier.fillMaxWidth().height(IntrinsicSize.Min),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            when (state) {
                is AvatarsReady -> {
                    // The second thumbnail is offset 22dp inside the Box. With both at 37dp they
                    // overlap by 15dp (37 − 22), and the 2dp white borders keep the edges apart.
                    Box {
                        Image(
                            painter = painterResource(R.drawable.thumbnail_avatars_ready_1),
                            contentDescription = null,
                            modifier = Modifier
                                .clip(CircleShape)
                                .border(2.dp, Color.White, CircleShape)
                                .size(37.dp),
                        )
                        Image(
                            painter = painterResource(R.drawable.thumbnail_avatars_ready_2),
                            contentDescription = null,
                            modifier = Modifier
                                .padding(start = 22.dp)
                                .clip(CircleShape)
                                .border(2.dp, Color.White, CircleShape)
                                .size(37.dp),
                        )
                    }
                }
                is GeneratingAvatars -> {
                    // A 16dp spinner tinted with the theme accent and shifted 12dp from the start.
                    CircularProgressIndicator(
                        modifier = Modifier.padding(start = 12.dp).size(16.dp),
                        color = LocalAppColors.current.accent,
                        strokeWidth = 2.5.dp,
                    )
                }
                Idle -> { }
                // Both error states share the warning icon. Clip and background come before
                // padding, so 6dp padding around the 24dp icon gives a 36dp circle filled with
                // warningBackground.
                Failed, Cancelled -> {
                    Icon(
                        painter = painterResource(R.drawable.ic_warning),
                        contentDescription = null,
                        modifier = Modifier
                            .clip(CircleShape)
                            .background(ColorPalette.warningBackground)
                            .padding(6.dp)
                            .size(24.dp),
                        tint = ColorPalette.warningIcon,
                    )
                }
            }
            Spacer(
                modifier = Modifier.width(20.dp),
            )
            // weight(1f) makes the text column take all the width left after the leading visual,
            // the spacers and the action.
            Column(
                modifier = Modifier.fillMaxHeight().weight(1f),
            ) {
                // Title per state; Idle yields null and the title is skipped. For
                // GeneratingAvatars the remaining seconds go through MediaUtils.ceilDiv with 60,
                // and a null remainingTimeInSeconds shows '-', giving "Ready in: - min". Failed
                // and Cancelled share the same title.
                val text = when(state) {
                    is AvatarsReady -> {
                        "Avatars are ready! \uD83C\uDF89"
                    }
                    Idle -> { null }
                    is GeneratingAvatars -> {
                        // The part between {bold} and {/bold} is styled by the "bold" tag
                        "Ready in: {bold}${state.remainingTimeInSeconds?.let { MediaUtils.ceilDiv(it, 60) } ?: '-'} min{/bold}"
                    }
                    Failed -> {
                        "Generation Failed"
                    }
                    Cancelled -> {
                        "Generation Failed"
                    }
                }
                // TextComponent gets the "bold" rich-text tag so the {bold}…{/bold} markup in the
                // generating title renders in bold; the other titles contain no tags.
                text?.let {
                    TextComponent(
                        text = it,
                        color = Color.White,
                        style = LocalAppTypography.current.title,
                        richText = listOf(RichTextTag("bold", TagStyle(bold = true)))
                    )
                }
                // This 2dp spacer is emitted even when the title is null.
                Spacer(
                    modifier = Modifier.height(2.dp)
                )
                // Subtitle per state. Failed and Cancelled differ here only, naming a connection
                // error versus an unexpected error.
                val subTitleText = when(state) {
                    is AvatarsReady -> {
                        "Check them now"
                    }
                    Idle -> { null }
                    is GeneratingAvatars -> {
                        "Creating avatars..."
                    }
                    Failed -> {
                        "Avatars creations failed due to a connection error"
                    }
                    Cancelled -> {
                        "Avatars creations failed due to an unexpected error"
                    }
                }
                // Failed and Cancelled subtitles use errorText; every other state uses
                // secondaryText.
                subTitleText?.let {
                    Text(
                        text = it,
                        color = when (state) {
                            is AvatarsReady -> {
                                ColorPalette.secondaryText
                            }
                            is GeneratingAvatars -> ColorPalette.secondaryText
                            Idle -> ColorPalette.secondaryText
                            Failed -> ColorPalette.errorText
                            Cancelled -> ColorPalette.errorText
                        },
                        style = LocalAppTypography.current.subtitle,
                    )
                }
            }

            // Keeps at least 16dp between the text column and the action control.
            Spacer(
                modifier = Modifier.widthIn(min = 16.dp),
            )
            // Receives the callback chosen at the top, so the trailing control triggers the action
            // of the current state.
            BannerAction(state = state, onClickAvatarReady)
        }
    }
}


/**
 * Public entry point. The model parameter is the AvatarGenerationState to show, and the three
 * callbacks pass straight through to BannerContent.
 */
@Composable
fun GenerationBanner(
    generationBannerTypeUIModel: AvatarGenerationState,
    modifier: Modifier = Modifier,
    onNotifyClicked: () -> Unit,
    onShowAvatarsReadyClicked: (String) -> Unit,
    onRetryFromNetworkErrorClicked: () -> Unit
) {
    // Idle emits nothing, so no rounded box, padding or space is laid out. Every other state draws
    // the full banner with the caller's modifier.
    when (generationBannerTypeUIModel) {
        Idle -> { }
        is AvatarsReady, is GeneratingAvatars, Failed, Cancelled ->
            BannerContent(
                generationBannerTypeUIModel,
                modifier = modifier,
                onNotifyClicked = onNotifyClicked,
                onShowAvatarsReadyClicked = onShowAvatarsReadyClicked,
                onRetryFromNetworkErrorClicked = onRetryFromNetworkErrorClicked
            )
    }
}

/**
 * Draws the trailing control for a state. onAction is the callback BannerContent chose, and each
 * control is enabled only when it is non-null. NonRestartableComposable means this function is not
 * restarted on its own and recomposes together with its caller.
 */
@Composable
@NonRestartableComposable
private fun BannerAction(
    state: AvatarGenerationState,
    onAction: (() -> Unit)?
) {
    when (state) {
        is AvatarsReady ->
            Row {
                // For AvatarsReady, only the 16dp arrow icon inside this 48dp box is clickable,
                // while the whole banner is also clickable in this state.
                Box(
                    modifier = Modifier.size(48.dp),
                    contentAlignment = Alignment.Center,
                ) {
                    Icon(
                        painter = painterResource(R.drawable.ic_tiny_up),
                        contentDescription = null,
                        modifier = Modifier
                            .size(16.dp)
                            .clickable(enabled = onAction != null) { onAction?.invoke() },
                        tint = ColorPalette.secondaryText,
                    )
                }
            }

        is GeneratingAvatars ->
            Box(
                modifier = Modifier
                    .clip(RoundedCornerShape(12.dp))
                    .background(Color.White)
                    .size(48.dp)
                    .clickable(enabled = onAction != null) { onAction?.invoke() },
                contentAlignment = Alignment.Center,
            ) {
                // The bell is tinted with bannerBackground to contrast with the white 48dp square,
                // and the whole square is the tap target.
                Icon(
                    painter = painterResource(R.drawable.ic_bell),
                    contentDescription = null,
                    modifier = Modifier.size(24.dp),
                    tint = ColorPalette.bannerBackground,
                )
            }

        Idle -> {}
        // Failed shows a 24dp retry icon that is the tap target for the retry callback.
        Failed ->
            Box(
                modifier = Modifier.size(48.dp),
                contentAlignment = Alignment.Center,
            ) {
                Icon(
                    painter = painterResource(R.drawable.ic_redo_circle),
                    contentDescription = null,
                    modifier = Modifier
                        .size(24.dp)
                        .clickable(enabled = onAction != null) { onAction?.invoke() },
                    tint = Color.White,
                )
            }

        // Cancelled has no trailing control, matching its null callback.
        Cancelled -> {}
    }
}
