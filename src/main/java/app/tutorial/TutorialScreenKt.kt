/*
 * Shows a three-stage tutorial flow driven by a TutorialState: an intro while Idle, a subject and
 * situation picker with video clips while Filling, and a result card while Completed.
 * TutorialSketch2ImgScreen wires the view model's callbacks and its static scene and prompt lists
 * into TutorialContent. TutorialContent puts each stage in its own AnimatedVisibility, so one
 * stage can animate out while the next animates in. The picker and result composables check the
 * state type again, because exiting content is still composed with the current state; once the
 * state has moved on, that check makes them render nothing. This file never changes the state
 * itself: taps leave only through the passed lambdas.
 */
package app.tutorial

import android.content.Context
import android.net.Uri
import androidx.activity.compose.BackHandler
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.ui.components.NextStepButton
import app.ui.components.ResultMessage
import app.ui.components.annotatedText
import app.ui.theme.AppTheme
import com.dormevan.dawn.ai.R
import com.dormevan.remini.ui.tutorial.sketch2img.TutorialSketch2ImgViewModel
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.Player
import app.ui.components.ButtonStyle
import app.ui.components.CloseButton
import app.ui.components.VideoPlayer
import text.style.StringTransformation
import theme.ColorPalette

@Composable
fun TutorialSketch2ImgScreen(
    viewModel: TutorialSketch2ImgViewModel,
    onBack: (() -> Unit)? = null,
    onConvertArt: (() -> Unit)? = null,
) {
    // The context is read once from the composition and passed down, so RawVideoPlayer can look up
    // raw resources by name.
    val context = LocalContext.current
    Surface {
        // A caller-supplied onConvertArt replaces onTutorialSkipped for every skip action, and a
        // caller-supplied onBack replaces endTutorial. If both are null, the view model's own
        // methods are used.
        TutorialContent(
            context = context,
            state = viewModel.viewState,
            situations = TutorialSketch2ImgViewModel.scenes,
            subjects = TutorialSketch2ImgViewModel.prompts,
            onTutorialStartedTapped = viewModel::onTutorialStarted,
            onTutorialSkippedTapped = onConvertArt ?: viewModel::onTutorialSkipped,
            onSituationPicked = viewModel::onSituationPicked,
            onsubjectPicked = viewModel::onSubjectPicked,
            endTutorial = onBack ?: viewModel::endTutorial,
            onVideoStoppedPlaying = viewModel::onVideoStoppedPlaying,
            onConvertArtClicked = viewModel::convertArt,
            onSketchPressedState = viewModel::onSketchPressedState
        )
    }
    // The system back handler is installed only when no onBack is given. When the caller supplies
    // onBack, back presses are left to the caller.
    if (onBack == null) {
        BackHandler(onBack = viewModel::endTutorial)
    }
}

@Composable
fun TutorialContent(
    context: Context,
    state: TutorialState,
    situations: List<String>,
    subjects: List<String>,
    onTutorialStartedTapped: () -> Unit,
    onTutorialSkippedTapped: () -> Unit,
    onSituationPicked: (String) -> Unit,
    onsubjectPicked: (String) -> Unit,
    endTutorial: () -> Unit,
    onVideoStoppedPlaying: () -> Unit,
    onConvertArtClicked: () -> Unit,
    onSketchPressedState: (Boolean) -> Unit,
) {
    // The intro is visible only in Idle and has no explicit enter animation. On exit,
    // NegateIntFunction maps the full height h to -h, so it slides up by its whole height over
    // 1000 ms.
    AnimatedVisibility(
        visible = (state is TutorialState.Idle),
        exit = slideOutVertically(tween(1_000), NegateIntFunction())
    ) {
        IntroContent(onTutorialStartedTapped = onTutorialStartedTapped,
            onTutorialSkippedTapped = onTutorialSkippedTapped)
    }

    // IdentityIntFunction returns the full height h, so the picker starts one full height below
    // its final place. It slides up over the same 1000 ms as the intro's exit, so the two screens
    // move together.
    AnimatedVisibility(
        visible = (state is TutorialState.Filling),
        enter = slideInVertically(tween(1_000), IdentityIntFunction()),
        exit = fadeOut(tween(250))
    ) {
        SituationPickerContent(
            context,
            state,
            endTutorial,
            onTutorialSkippedTapped,
            situations,
            subjects,
            onSituationPicked,
            onsubjectPicked,
            onVideoStoppedPlaying
        )
    }

    // The result screen fades in over 500 ms while the picker fades out over 250 ms.
    AnimatedVisibility(
        visible = state is TutorialState.Completed,
        enter = fadeIn(tween(500))
    ) {
        ResultContent(
            state,
            endTutorial,
            onConvertArtClicked,
            onSketchPressedState
        )
    }

}

/**
 * Renders only for Completed. Before convertedArt is set, it shows a white placeholder, the prompt
 * in italics and a Convert to Art button. After it is set, it shows the art card, a closing line
 * and an End Tutorial button.
 */
@Composable
fun ResultContent(
    state: TutorialState,
    endTutorial: () -> Unit,
    onConvertArtClicked: () -> Unit,
    onSketchPressedState: (Boolean) -> Unit
) {
    if (state is TutorialState.Completed) {
        Column(
            modifier = Modifier
                .composed { systemBarsPadding() }
                .fillMaxSize()
                .verticalScroll(rememberScrollState()),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Spacer(modifier = Modifier.height(16.dp))
            // The 517 dp box is clipped to rounded corners, so both layered children below stay
            // inside the same rounded frame.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(517.dp)
                    .padding(horizontal = 8.dp)
                    .clip(RoundedCornerShape(12.dp))
            ) {
                // Qualified so that the plain overload is used instead of the ColumnScope one.
                androidx.compose.animation.AnimatedVisibility(
                    visible = !state.convertedArt,
                    exit = fadeOut(tween(5_000))
                ) {
                    // The white placeholder fades out over 5000 ms once convertedArt turns true.
                    // The card is declared after it, so it draws on top, and its 1500 ms fade-in
                    // plays against the still-fading white.
                    Box(modifier = Modifier.fillMaxSize().background(Color.White))
                }
                // A new SketchCardAnimatedContent is built with the press callback, 0 and the
                // state each time this block recomposes. Its Content() is then rendered in place.
                androidx.compose.animation.AnimatedVisibility(
                    visible = state.convertedArt,
                    enter = fadeIn(tween(1_500))
                ) {
                    // The art card: true on press-down, false after the finger lifts or the
                    // gesture is cancelled; the sketch shows while pressed.
                    with(SketchCardAnimatedContent(onSketchPressedState, 0, state)) { Content() }
                }
            }

            Spacer(modifier = Modifier.weight(1f))

            if (state.convertedArt) {
                Text(
                    text = "This is cool, eh? \uD83D\uDE2E",
                    modifier = Modifier
                        .padding(end = 20.dp)
                        .padding(vertical = 20.dp)
                        .align(Alignment.CenterHorizontally),
                    color = Color.Black,
                    textAlign = TextAlign.Center,
                    style = AppTheme.localTypography.current.heading
                )
            } else {
                // The prompt is wrapped in italic tags that match the "italic" annotation below.
                // For example, a prompt "a cat" becomes "{italic}a cat{/italic}" and is drawn in
                // italics.
                val text = "{italic}" + state.prompt + "{/italic}"
                annotatedText(
                    text = text,
                    modifier = Modifier.padding(horizontal = 20.dp),
                    color = ColorPalette.secondaryText,
                    textAlign = TextAlign.Center,
                    style = AppTheme.localTypography.current.body,
                    annotations = listOf(ResultMessage("italic", StringTransformation(italic = true)))
                )
            }

            Spacer(modifier = Modifier.weight(1f))

            // The action, label and icon all switch on convertedArt. Before conversion the button
            // calls onConvertArtClicked with the magic icon; after conversion it calls endTutorial
            // with the check icon.
            NextStepButton(
                onClick = if (state.convertedArt) endTutorial else onConvertArtClicked,
                text = if (state.convertedArt) "End Tutorial" else "Convert to Art",
                iconRes = if (state.convertedArt) R.drawable.ic_check else R.drawable.ic_magic,
                modifier = Modifier.fillMaxWidth().padding(horizontal = 20.dp),
                style = ButtonStyle.PRIMARY_DEFAULT_BLACK,
                shape = RoundedCornerShape(15.dp),
                contentPadding = PaddingValues(vertical = 22.dp)
            )

            Spacer(modifier = Modifier.height(25.dp))
        }
    }
}

/**
 * Handles two picking steps on one screen. While subject is null the row lists subjects; once a
 * subject is set it lists situations. The box above stacks the subject's clip and, once a
 * situation is chosen, the combined clip over it.
 */
@Composable
fun SituationPickerContent(
    context: Context,
    state: TutorialState,
    endTutorial: () -> Unit,
    onTutorialSkippedTapped: () -> Unit,
    situations: List<String>,
    subjects: List<String>,
    onSituationPicked: (String) -> Unit,
    onSubjectPicked: (String) -> Unit,
    onVideoStoppedPlaying: () -> Unit,
) {
    if (state is TutorialState.Filling) {
        Column(
            modifier = Modifier
                .composed { systemBarsPadding() }
                .fillMaxSize()
                .verticalScroll(rememberScrollState()),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {

            Spacer(modifier = Modifier.height(16.dp))

            // Clipping through the graphics layer keeps the stacked video players inside the 540
            // dp white box.
            Box(
                modifier = Modifier
                    .graphicsLayer { clip = true }
                    .background(Color.White)
                    .height(540.dp)
                    .wrapContentHeight()
            ) {
                // The base clip's tag is built from the subject with an empty situation. The
                // combined clip below uses the picked situation instead.
                val asset = TutorialSketch2ImgViewModel.SketchResources.getPromptTag(state.subject, "")
                // remember keyed on onVideoStoppedPlaying keeps one listener per callback
                // reference across recompositions. The listener forwards only Player.STATE_ENDED,
                // so buffering, ready and idle changes are ignored.
                RawVideoPlayer(context, asset, remember(onVideoStoppedPlaying) {
                    { playbackState: Int -> if (playbackState == Player.STATE_ENDED) onVideoStoppedPlaying() }
                })
                // The second player is added only for a non-null, non-empty situation. Being later
                // in the box, it draws above the base clip. Both players report their end through
                // the same callback.
                if (!state.situation.isNullOrEmpty()) {
                    RawVideoPlayer(
                        context,
                        TutorialSketch2ImgViewModel.SketchResources.getPromptTag(state.subject, state.situation),
                        remember(onVideoStoppedPlaying) {
                            { playbackState: Int -> if (playbackState == Player.STATE_ENDED) onVideoStoppedPlaying() }
                        }
                    )
                }
            }
            Spacer(modifier = Modifier.weight(1f))
            // Heading trace: with no subject it asks what to draw. With a subject and a situation
            // it asks what to add. With a subject, no situation and no video playing it also asks
            // what to add. While the subject clip plays it keeps asking what to draw, and it
            // switches only when the clip stops. The text is greyed out while any video plays.
            Text(
                text = if (state.subject != null && (state.situation != null || !state.videoPlaying)) {
                    "What do you want to add?"
                } else "What do you want to draw?",
                color = if (state.videoPlaying) ColorPalette.disabledPlaceholder else Color.Black,
                style = AppTheme.localTypography.current.heading
            )
            Spacer(modifier = Modifier.height(16.dp))
            LazyRow(
                modifier = Modifier.align(Alignment.CenterHorizontally),
                horizontalArrangement = Arrangement.spacedBy(16.dp)
            ) {
                // Both the list and the click handler switch on subject being null, so a tap
                // routes to onSubjectPicked in the first step and to onSituationPicked in the
                // second. An option counts as selected if it equals either the subject or the
                // situation.
                val options = if (state.subject == null) subjects else situations
                items(options) { desc ->
                    OptionText(
                        text = desc,
                        isSelected = state.subject == desc || state.situation == desc,
                        isEnabled = !state.videoPlaying,
                        isClickable = !state.videoPlaying,
                        onClick = if (state.subject == null) onSubjectPicked else onSituationPicked
                    )
                }
            }
            Spacer(modifier = Modifier.weight(1f))
        }
    }
}


/**
 * Draws one option in one of two looks. A selected option has a yellow background, a rounded black
 * border and black text; an unselected one has dark grey text. When disabled, both drop to 0.2
 * alpha.
 */
@Composable
fun OptionText(
    text: String,
    isSelected: Boolean = false,
    isEnabled: Boolean = true,
    isClickable: Boolean,
    onClick: (String) -> Unit,
) {
    if (isSelected) {
        val color = Color.Black.copy(alpha = if (isEnabled) 1.0f else 0.2f)
        val style = AppTheme.localTypography.current.label
        // The wrapper is rebuilt only when isClickable, onClick or text changes. It drops taps
        // while isClickable is false, but the clickable modifier stays attached.
        val onOptionClick = remember(isClickable, onClick, text) {
            { if (isClickable) onClick(text) }
        }
        Text(
            text = text,
            modifier = Modifier
                .clickable(onClick = onOptionClick)
                .background(Color.Yellow)
                .border(1.dp, Color.Black.copy(alpha = if (isEnabled) 1.0f else 0.2f), RoundedCornerShape(100.dp))
                .padding(10.dp),
            color = color,
            style = style
        )
    } else {
        val color = ColorPalette.greyDark.copy(alpha = if (isEnabled) 1.0f else 0.2f)
        val style = AppTheme.localTypography.current.label
        // This is the same tap gate as the selected branch, so enabling and disabling behave the
        // same for both looks.
        val onOptionClick = remember(isClickable, onClick, text) {
            { if (isClickable) onClick(text) }
        }
        Text(
            text = text,
            modifier = Modifier
                .clickable(onClick = onOptionClick)
                .padding(10.dp),
            color = color,
            style = style
        )
    }
}

/** Plays the raw video resource named [rawName], if the app has one. */
@Composable
fun RawVideoPlayer(context: Context, rawName: String, onPlaybackStateChanged: (Int) -> Unit) {
    // getIdentifier looks up the name among raw resources of this package and returns 0 when none
    // matches. In that case nothing is composed.
    val resId = context.resources.getIdentifier(rawName, "raw", context.packageName)
    if (resId != 0) {
        val videoUri = Uri.parse("android.resource://${LocalContext.current.packageName}/$resId")
        val mediaItem = MediaItem.fromUri(videoUri)
        // The state-change listener is passed as onBufferingChanged. Playback errors go to
        // IgnorePlaybackErrorFunction, which discards them.
        VideoPlayer(
            mediaItem = mediaItem,
            modifier = Modifier.fillMaxSize(),
            resizeMode = 0,
            repeatMode = 0,
            onError = IgnorePlaybackErrorFunction(),
            onBufferingChanged = onPlaybackStateChanged
        )
    }
}

/**
 * The intro is stateless: the close button skips the tutorial and the bottom button starts it.
 * Both are wired to the callbacks chosen in TutorialSketch2ImgScreen.
 */
@Composable
fun IntroContent(onTutorialStartedTapped: () -> Unit, onTutorialSkippedTapped: () -> Unit) {
    Column(modifier = Modifier
        .composed { systemBarsPadding() }
        .fillMaxSize()
    ) {
        Spacer(modifier = Modifier.height(25.dp))
        CloseButton(
            onClick = onTutorialSkippedTapped,
            modifier = Modifier.padding(20.dp),
            color = Color.Black
        )
        Spacer(modifier = Modifier.weight(1f))
        Text(
            text = "Tutorial",
            modifier = Modifier.padding(horizontal = 20.dp),
            color = Color.Black,
            style = AppTheme.localTypography.current.title
        )
        Spacer(modifier = Modifier.height(8.dp))
        // The "purple" tag colours each span between {purple} markers, so here "sketches" and
        // "art" are drawn in the palette's purple.
        val tags = listOf(ResultMessage("purple", StringTransformation(color = ColorPalette.purple)))
        annotatedText(
            text = "Turn horrible {purple}sketches{/purple} into {purple}art{/purple}.",
            modifier = Modifier.padding(horizontal = 20.dp).wrapContentHeight(),
            color = Color.Black,
            style = AppTheme.localTypography.current.body,
            annotations = tags
        )
        Spacer(modifier = Modifier.height(31.dp))
        // The illustration keeps its aspect ratio through ContentScale.Fit. It has no content
        // description, so accessibility services skip it.
        Image(
            painter = painterResource(R.drawable.tutorial_sketch2img_pandas),
            contentDescription = null,
            modifier = Modifier,
            contentScale = ContentScale.Fit
        )
        Spacer(modifier = Modifier.height(31.dp))
        NextStepButton(
            onClick = onTutorialStartedTapped,
            text = "Start Tutorial",
            iconRes = R.drawable.ic_next,
            modifier = Modifier.fillMaxWidth().padding(horizontal = 20.dp),
            style = ButtonStyle.PRIMARY_DEFAULT_BLACK,
            shape = RoundedCornerShape(15.dp),
            contentPadding = PaddingValues(vertical = 22.dp)
        )
        Spacer(modifier = Modifier.height(25.dp))
    }
}
