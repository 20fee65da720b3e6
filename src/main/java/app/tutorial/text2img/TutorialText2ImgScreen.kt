/*
 * Screens of the text-to-image tutorial, where the user builds a prompt from ready-made subjects,
 * situations and styles. TutorialRoute feeds the view model's state, its companion lists and its
 * callbacks into FillingScreen. TutorialScreen picks between the intro and the picker by the type
 * of the state and animates between them. The picker shows the prompt read-only, with each list as
 * a titled horizontal row of chips.
 */
package app.tutorial.text2img

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import app.ui.components.ButtonStyle
import app.ui.components.CloseButton
import app.ui.components.NextStepButton
import app.ui.theme.AppTheme
import com.dormevan.dawn.ai.R
import com.dormevan.remini.ui.tutorial.TutorialText2ImgViewModel
import theme.ColorPalette

/** The text-to-image tutorial, driven by its view model (the navigation graph's entry point). */
@Composable
fun TutorialRoute(viewModel: TutorialText2ImgViewModel) {
    Surface {
        // The option lists come from TutorialText2ImgViewModel's companion, so every instance
        // offers the same options; the content that FillingScreen returns is invoked right here.
        FillingScreen(
            state = viewModel.viewState,
            styles = TutorialText2ImgViewModel.styles,
            subjects = TutorialText2ImgViewModel.SUBJECTS,
            situations = TutorialText2ImgViewModel.promptSuggestions,
            onSkip = viewModel::onSkipTutorial,
            onStyleSelect = viewModel::onStylePicked,
            onSubjectSelect = viewModel::onSubjectPicked,
            onSituationSelect = viewModel::onSituationPicked,
            onDismiss = viewModel::endTutorial,
        )()
    }
}

/**
 * The intro shows while the state is Empty and slides up out of view; the picker rises from below
 * once the state is Filling.
 */
@Composable
fun TutorialScreen(
    state: FillingState,
    styles: List<String>,
    subjects: List<String>,
    situations: List<String>,
    onSkip: () -> Unit,
    onDismiss: () -> Unit,
    onStyleSelect: (String) -> Unit,
    onSubjectSelect: (String) -> Unit,
    onSituationSelect: (String) -> Unit,
) {
    // Both blocks are composed on every pass and the type of the state decides which one is
    // visible, so while the one-second switch runs the intro and the picker are on screen
    // together.
    AnimatedVisibility(
        visible = state is FillingState.Empty,
        exit = slideOutVertically(tween(1_000), NegateInt),
    ) {
        VisibleContent(onSkip)(this)
    }
    // The picker starts one full content height below (the lambda returns the height itself) and
    // rises over 1 000 ms; leaving only fades, in 250 ms, with no slide.
    AnimatedVisibility(
        visible = state is FillingState.Filling,
        enter = slideInVertically(tween(1_000)) { it },
        exit = fadeOut(tween(250)),
    ) {
        // The arguments go by position, not by name: state, onSkip, onDismiss, then each list
        // followed by its callback. Any change to AnimatedFillingScreen's parameter order must be
        // made here too.
        AnimatedFillingScreen(
            state, onSkip, onDismiss, styles, onStyleSelect, subjects, onSubjectSelect, situations, onSituationSelect,
        )(this)
    }
}

/**
 * Intro layout: a black close button calls onSkip, and a weighted spacer pushes the title and
 * description to the bottom above a 40 dp gap; systemBarsPadding keeps it all clear of the system
 * bars.
 */
@Composable
fun IntroScreen(onSkip: () -> Unit) {
    Column(modifier = Modifier.systemBarsPadding().fillMaxSize()) {
        Spacer(modifier = Modifier.height(25.dp))
        CloseButton(onClick = onSkip, modifier = Modifier.padding(20.dp), color = Color.Black)
        Spacer(modifier = Modifier.weight(1f))
        Text(
            text = "Tutorial",
            modifier = Modifier.padding(horizontal = 20.dp),
            color = Color.Black,
            style = AppTheme.typography.title,
        )
        Spacer(modifier = Modifier.height(8.dp))
        Text(
            text = "Describe a picture in a few words and get it as art.",
            modifier = Modifier.padding(horizontal = 20.dp),
            color = Color.Black,
            style = AppTheme.typography.body,
        )
        Spacer(modifier = Modifier.height(40.dp))
    }
}

/**
 * The prompt built so far and three rows to build it with: subjects, then situations (open once a
 * subject is picked), then styles (open once a situation is picked). The tutorial ends once a style
 * is picked.
 */
@Composable
fun PickerPanel(
    state: FillingState,
    styles: List<String>,
    subjects: List<String>,
    situations: List<String>,
    onSkip: () -> Unit,
    onDismiss: () -> Unit,
    onStyleSelect: (String) -> Unit,
    onSubjectSelect: (String) -> Unit,
    onSituationSelect: (String) -> Unit,
) {
    // While the exit animation plays the state may already be Empty; the rows cast it to Filling.
    if (state !is FillingState.Filling) return
    // The column scrolls, so the three rows and the End Tutorial button stay reachable on short
    // screens.
    Column(
        modifier = Modifier.systemBarsPadding().fillMaxSize().verticalScroll(rememberScrollState()),
    ) {
        CloseButton(onClick = onSkip, modifier = Modifier.padding(20.dp), color = Color.Black)
        Spacer(modifier = Modifier.height(16.dp))
        // The field only displays the prompt: it is disabled, it takes NoOpStringCallback for
        // changes, and it shows as focused once the prompt has any text.
        PromptField(state.prompt, enabled = false, focused = state.prompt.isNotEmpty(), onValueChange = NoOpStringCallback)()
        Spacer(modifier = Modifier.height(24.dp))
        // Each row's items are built from its own list, the Filling state and its pick callback:
        // FillingList for subjects, ChipList for situations, StyleChipList for styles.
        PickerRow("Who?", FillingList(subjects, state, onSubjectSelect))
        PickerRow("Doing what?", ChipList(situations, state, onSituationSelect))
        PickerRow("In which style?", StyleChipList(styles, state, onStyleSelect))
        Spacer(modifier = Modifier.weight(1f))
        // onDismiss can only be reached once state.style is non-null; until then the button is
        // disabled.
        NextStepButton(
            onClick = onDismiss,
            text = "End Tutorial",
            iconRes = R.drawable.ic_next,
            modifier = Modifier.fillMaxWidth().padding(horizontal = 20.dp),
            style = ButtonStyle.PRIMARY_DEFAULT_BLACK,
            shape = RoundedCornerShape(15.dp),
            contentPadding = PaddingValues(vertical = 22.dp),
            enabled = state.style != null,
        )
        Spacer(modifier = Modifier.height(25.dp))
    }
}

/**
 * A titled row: the heading, then a horizontally scrolling LazyRow filled by content, with 20 dp
 * side padding to line up with the title and 12 dp between items.
 */
@Composable
private fun PickerRow(title: String, content: (androidx.compose.foundation.lazy.LazyListScope) -> Unit) {
    Text(
        text = title,
        modifier = Modifier.padding(horizontal = 20.dp),
        color = Color.Black,
        style = AppTheme.typography.heading,
    )
    Spacer(modifier = Modifier.height(8.dp))
    LazyRow(
        contentPadding = PaddingValues(horizontal = 20.dp),
        horizontalArrangement = Arrangement.spacedBy(12.dp),
        content = content,
    )
    Spacer(modifier = Modifier.height(16.dp))
}

/** One option; a tap hands its text to onClick. A disabled option is dimmed and takes no taps. */
@Composable
fun OptionButton(
    text: String,
    highlight: Boolean,
    enabled: Boolean = true,
    onClick: (String) -> Unit,
) {
    // A disabled chip draws its border and text at 0.2 alpha, but the yellow highlight fill stays
    // fully opaque.
    val alpha = if (enabled) 1.0f else 0.2f
    // clickable comes first, so the whole chip, padding included, takes the tap; the yellow fill
    // is drawn under the border, and the 10 dp padding sits inside both.
    Text(
        text = text,
        modifier = Modifier
            .clickable(enabled = enabled, onClick = SelectString(onClick, text))
            .then(if (highlight) Modifier.background(Color.Yellow, RoundedCornerShape(100.dp)) else Modifier)
            .border(1.dp, Color.Black.copy(alpha = alpha), RoundedCornerShape(100.dp))
            .padding(10.dp),
        color = (if (highlight) Color.Black else ColorPalette.greyDark).copy(alpha = alpha),
        style = AppTheme.typography.label,
    )
}
