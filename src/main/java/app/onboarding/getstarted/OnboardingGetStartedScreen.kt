/*
 * Renders a get-started screen where a full-screen promo video plays beneath an overlay of logo,
 * headline, start button and legal links, and that overlay fades in eight seconds after the screen
 * is first composed. OnboardingGetStartedScreen connects the view model: it starts the timer,
 * routes each effect either to opening a URL or to showing a network-error dialog, and passes
 * click handlers down to OnboardingContent. The content stacks PromoVideo and the overlay in one
 * Box, so the text is drawn over the video. LegalLinks reads the terms and privacy URLs from
 * resources and hands the tapped one to the matching callback.
 */
package app.onboarding.getstarted

import android.content.Context
import android.net.Uri
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.dormevan.dawn.ai.R
import com.dormevan.remini.ui.onboarding.getstarted.OnboardingGetStartedViewModel
import com.google.android.exoplayer2.MediaItem
import kotlinx.coroutines.delay
import app.ui.components.ButtonStyle
import app.ui.components.NextStepButton
import app.ui.components.ResultMessage
import app.ui.components.VideoPlayer
import app.ui.components.annotatedText
import app.ui.components.errorDialog
import app.ui.components.rememberDialogState
import app.ui.theme.AppTheme
import app.typography.Typography
import app.analytics4.UiEvent
import errors.createErrorEvent
import app.viewmodel.bindActionExecutor
import app.error.ReminiError
import text.style.StringTransformation
import theme.ColorPalette
import kotlin.math.max

/**
 * State here lives only while this composable stays in the tree, so the eight-second wait and the
 * reveal flag start over each time the screen is composed afresh.
 */
@Composable
fun OnboardingGetStartedScreen(viewModel: OnboardingGetStartedViewModel) {
    val context = LocalContext.current
    val coroutineScope = rememberCoroutineScope()
    val errorMessage = stringResource(id = R.string.error_dialog_network_message)
    // Stays false until the timer below fires; remember keeps it true across recompositions
    // afterwards, so the overlay does not fade out again.
    var startToWaitTooLong by remember { mutableStateOf(false) }
    val dialogState = rememberDialogState()
    // Registers the dialog with dialogState; the BackNavigation branch below calls show() on this
    // same state, so a back press surfaces the network-error message.
    errorDialog(dialogState, errorMessage)

    // The content is revealed once the promo video has played for a while.
    LaunchedEffect(viewModel) {
        // 8000 ms; the effect is keyed on viewModel, so a different view model cancels and
        // restarts the wait, while recomposition with the same one does not rerun it.
        delay(8000L)
        startToWaitTooLong = true
    }

    // Add a branch here for every new OnboardingEffect subclass, since each emitted effect is
    // dispatched through this when.
    viewModel.bindActionExecutor { action ->
        when (action) {
            is OnboardingEffect.OpenUrlInBrowser ->
                context.openUrl(action.url) {
                    // The lambda given to openUrl builds an error event with severity 1, category
                    // SETUP and domain IO, then reports it as UiEvent.ErrorOccurred through the
                    // view model's event tracker.
                    val openUrlEvent =
                        createErrorEvent(
                            error = IllegalStateException("No available activities for opening an url"),
                            severity = 1,
                            category = ReminiError.Category.SETUP,
                            domain = ReminiError.Domain.IO
                        )
                    viewModel.eventTracker.onStateChanged(UiEvent.ErrorOccurred(openUrlEvent))
                }
            OnboardingEffect.BackNavigation -> dialogState.show()
        }
    }

    // visible carries the timer flag, so only the video shows for the first 8000 ms; the three
    // click handlers are view-model method references.
    OnboardingContent(
        context = context,
        state = viewModel.viewState,
        visible = startToWaitTooLong,
        onGetStartedClick = viewModel::onGetStartedClicked,
        onTermsClick = viewModel::onTermsOfServiceClicked,
        onPrivacyClick = viewModel::onPrivacyPolicyClicked
    )
}

/**
 * The visible flag alone decides whether the overlay is composed; everything else comes from the
 * callbacks and resources.
 */
@Composable
fun OnboardingContent(
    context: Context,
    state: OnboardingState,
    visible: Boolean,
    onGetStartedClick: () -> Unit,
    onTermsClick: (String) -> Unit,
    onPrivacyClick: (String) -> Unit
) {
    // A Box draws its children in order, so the video goes first and the overlay column paints on
    // top of it.
    Box {
        PromoVideo(context)
        // While visible is false the column is not composed at all; once it turns true the column
        // fades in over 1000 ms.
        AnimatedVisibility(
            visible = visible,
            enter = fadeIn(animationSpec = tween(durationMillis = 1000))
        ) {
            // With reverseScrolling, scroll position 0 is the bottom end, so on short screens the
            // button and legal text start in view and the user scrolls up toward the logo.
            Column(
                modifier =
                Modifier
                    .fillMaxSize()
                    .background(color = Color.Transparent)
                    .verticalScroll(rememberScrollState(), reverseScrolling = true),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                val height = max(445f, LocalConfiguration.current.screenWidthDp * 0.7633f)

                Spacer(
                    modifier = Modifier.weight(1f)
                )

                Spacer(modifier = Modifier.weight(1f))

                Image(
                    painter = painterResource(id = R.drawable.ic_logo),
                    contentDescription = null,
                    modifier =
                    Modifier
                        .padding(horizontal = 21.5.dp)
                        .align(Alignment.Start)
                )

                Spacer(modifier = Modifier.height(23.dp))

                // The `as` cast throws ClassCastException if localTypography provides anything
                // other than Typography.
                val typographies = (AppTheme.localTypography.current as Typography)

                // The {purple}…{/purple} markers use the tag of the ResultMessage below, which
                // recolours "words" and "AI" with ColorPalette.blueLight while the rest stays
                // white.
                annotatedText(
                    text = "Turn {purple}words{/purple}\n into art with {purple}AI{/purple}",
                    modifier = Modifier.padding(horizontal = 25.dp).fillMaxWidth(),
                    color = ColorPalette.white,
                    style = typographies.body35Wide,
                    annotations =
                    listOf(
                        ResultMessage(
                            tag = "purple",
                            stringTransformation =
                            StringTransformation(color = ColorPalette.blueLight)
                        )
                    )
                )

                Spacer(modifier = Modifier.height(30.dp))

                // A tap goes straight to onGetStartedClick, which the screen binds to the view
                // model's onGetStartedClicked.
                NextStepButton(
                    onClick = onGetStartedClick,
                    text = "Get Started",
                    iconRes = R.drawable.ic_next,
                    modifier = Modifier.fillMaxWidth(1f).padding(horizontal = 20.dp),
                    style = ButtonStyle.PRIMARY_DEFAULT_BLACK,
                    shape = RoundedCornerShape(15),
                    contentPadding = PaddingValues(vertical = 22.dp)
                )

                Spacer(modifier = Modifier.height(25.dp))

                LegalLinks(onTermsClick = onTermsClick, onPrivacyClick = onPrivacyClick)

                Spacer(modifier = Modifier.height(25.dp))
            }
        }
    }
}

/**
 * Plays the raw resource named onboarding_video full screen. It is looked up by name at run time
 * rather than through a compiled R constant.
 */
@Composable
fun PromoVideo(context: Context) {
    val resId: Int = context.resources.getIdentifier("onboarding_video", "raw", context.packageName)
    // getIdentifier returns 0 when no resource matches, so no player is created and the screen
    // shows only the overlay once it fades in.
    if (resId == 0) {
        return
    }

    val uriVideo =
        Uri.parse("android.resource://${LocalContext.current.packageName}/$resId")

    val mediaItem = MediaItem.Builder().setUri(uriVideo).build()

    VideoPlayer(
        mediaItem = mediaItem,
        modifier = Modifier.fillMaxSize(),
        resizeMode = 0,
        onError = {}
    )
}

/**
 * Builds the acceptance sentence with tappable terms and privacy spans, each handing its URL to
 * the matching callback.
 */
@Composable
fun LegalLinks(onTermsClick: (String) -> Unit, onPrivacyClick: (String) -> Unit) {
    // These are read during composition, so the click lambdas below capture plain strings: a tap
    // passes tos_url to onTermsClick and pp_url to onPrivacyClick.
    val url1 = stringResource(R.string.tos_url)
    val url2 = stringResource(R.string.pp_url)
    // The tags tos and pp must match the tags in the legal_update_onboarding_acceptance text for
    // the underline, colour and click handler to attach to those spans.
    val annotations =
        listOf(
            ResultMessage(
                tag = "tos",
                stringTransformation =
                StringTransformation(
                    underline = true,
                    color = ColorPalette.blueLight,
                    onClick = { onTermsClick.invoke(url1) }
                )
            ),
            ResultMessage(
                tag = "pp",
                stringTransformation =
                StringTransformation(
                    underline = true,
                    color = ColorPalette.blueLight,
                    onClick = { onPrivacyClick.invoke(url2) }
                )
            )
        )
    // The text colour comes from the theme's background colour rather than from ColorPalette as in
    // the headline, and the text is centred, unlike the left-aligned logo.
    annotatedText(
        text = stringResource(id = R.string.legal_update_onboarding_acceptance),
        modifier = Modifier.padding(horizontal = 30.dp),
        textAlign = TextAlign.Center,
        color = AppTheme.localThemeColors.current.background,
        style = (AppTheme.localTypography.current as Typography).body15Wide,
        annotations = annotations
    )
}
