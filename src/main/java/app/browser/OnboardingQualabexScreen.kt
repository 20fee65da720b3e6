/*
 * Shows an onboarding screen made of a bundled video, an ivory fade over its lower part, a
 * highlighted heading and, after a delay, a button with terms and privacy links.
 * OnboardingQualabexScreen owns the state: it starts a 4250 ms timer, sends view-model actions to
 * URL opening or dialog hiding, and passes the timer flag down as isCompact. OnboardingContent
 * stacks the video, the fade and a scrolling column anchored to the bottom. LegalLinks turns
 * tagged spans of a string resource into links that pass their URL back to the view model.
 */
package app.browser

import app.viewmodel.bindActionExecutor
import android.content.Context
import android.net.Uri
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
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
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import theme.ColorPalette
import com.dormevan.dawn.ai.R
import com.dormevan.remini.ui.onboarding.qualabex.OnboardingQualabexViewModel
import com.google.android.exoplayer2.MediaItem
import app.ui.components.ButtonStyle
import app.ui.components.NextStepButton
import app.ui.components.ResultMessage
import app.ui.components.VideoPlayer
import app.ui.components.annotatedText
import app.ui.components.errorDialog
import app.ui.components.rememberDialogState
import app.analytics4.UiEvent
import app.error.ReminiError as AppError
import app.onboarding.getstarted.openUrl
import kotlin.math.max
import kotlinx.coroutines.delay
import errors.createErrorEvent
import text.style.StringTransformation
import app.ui.theme.AppTheme

/**
 * Stacks three layers in one Box, each drawn over the one before: the video, the fade overlay,
 * then the text column. The button and links stay hidden until isCompact turns true, and until
 * then fixed spacers hold part of the vertical space.
 */
@Composable
fun OnboardingContent(
    context: Context,
    viewState: BrowserState,
    isCompact: Boolean,
    onGetStartedClicked: () -> Unit,
    onTermsClicked: (String) -> Unit,
    onPrivacyClicked: (String) -> Unit,
) {
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(
                color = Color.Transparent,
                shape = RectangleShape,
            ),
    ) {
        PreviewVideo(
            context = context,
        )
        // Covers the lower 57% of the box. On a screen 800 dp tall that is 456 dp. The first 42.1%
        // of it, about 192 dp, fades from transparent ivory to solid ivory, and the rest is solid,
        // so the video blends into a plain background behind the text.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .fillMaxHeight(0.57f)
                .align(Alignment.BottomCenter),
            contentAlignment = Alignment.BottomCenter,
        ) {
            Column(
                modifier = Modifier.fillMaxSize(),
            ) {
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .fillMaxHeight(0.421f)
                        .background(
                            brush = Brush.verticalGradient(
                                colors = listOf(
                                    ColorPalette.ivory.copy(alpha = 0.0f),
                                    ColorPalette.ivory,
                                ),
                            ),
                        ),
                )
                // Fills the height the column has left after the gradient strip.
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .fillMaxHeight()
                        .background(ColorPalette.ivory),
                )
            }
        }
        // Arrangement.Bottom pushes the content to the bottom edge, and reverseScrolling puts
        // scroll offset zero at the bottom. When the content is taller than the screen, the button
        // and links show first and the user scrolls up toward the spacers.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .background(Color.Transparent)
                .verticalScroll(rememberScrollState(), reverseScrolling = true),
            verticalArrangement = Arrangement.Bottom,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            max(445.0f, LocalConfiguration.current.screenWidthDp * 0.7633f)
            Spacer(
                modifier = Modifier.aspectRatio(1.0f),
            )
            Spacer(
                modifier = Modifier.aspectRatio(1.0f),
            )
            Spacer(
                modifier = Modifier
                    .height(23.dp),
            )
            // Text between {purple} and {/purple} gets the blueLight colour from the ResultMessage
            // tagged purple, and the rest is white.
            annotatedText(
                text = "Infinite versions of {purple}you{/purple}, with {purple}AI{/purple}.",
                modifier = Modifier
                    .padding(horizontal = 25.dp)
                    .fillMaxWidth(),
                color = ColorPalette.white,
                textAlign = TextAlign.Center,
                style = AppTheme.localTypography.current.heading,
                annotations = listOf(
                    ResultMessage(
                        tag = "purple",
                        stringTransformation = StringTransformation(
                            color = ColorPalette.blueLight,
                        ),
                    ),
                ),
            )
            // While the delayed block is hidden, three 25 dp spacers add 75 dp below the heading.
            // They are removed in the same recomposition in which the block starts to fade in.
            if (!isCompact) {
                Spacer(
                    modifier = Modifier
                        .height(25.dp),
                )
                Spacer(
                    modifier = Modifier
                        .height(25.dp),
                )
                Spacer(
                    modifier = Modifier
                        .height(25.dp),
                )
            }
            // Fades in over 1000 ms once isCompact is true. The block then takes 30 dp, the
            // button, 25 dp, the legal text and another 25 dp.
            AnimatedVisibility(
                visible = isCompact,
                enter = fadeIn(animationSpec = tween(durationMillis = 1000)),
            ) {
                Column {
                    Spacer(
                        modifier = Modifier
                            .height(30.dp),
                    )
                    NextStepButton(
                        onClick = onGetStartedClicked,
                        text = "Get your avatars",
                        iconRes = R.drawable.ic_next,
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(horizontal = 20.dp),
                        style = ButtonStyle.PRIMARY_DEFAULT_BLACK,
                        shape = RoundedCornerShape(15),
                        contentPadding = PaddingValues(vertical = 22.dp),
                    )
                    Spacer(
                        modifier = Modifier
                            .height(25.dp),
                    )
                    LegalLinks(
                        onTermsClicked = onTermsClicked,
                        onPrivacyClicked = onPrivacyClicked,
                    )
                    Spacer(
                        modifier = Modifier
                            .height(25.dp),
                    )
                }
            }
        }
    }
}

/**
 * Looks the raw resource up by name at runtime. getIdentifier returns 0 when no such resource
 * exists, and then no player is drawn, so the fade and text lie over an empty area.
 */
@Composable
fun PreviewVideo(context: Context) {
    val resId = context.resources.getIdentifier(
        "onboarding_qualabex_video",
        "raw",
        context.packageName,
    )
    if (resId != 0) {
        // Builds an android.resource URI from the package name and the numeric id, which is how
        // the platform addresses a packaged raw file.
        val mediaItem = MediaItem.Builder()
            .setUri(
                Uri.parse("android.resource://${LocalContext.current.packageName}/$resId"),
            )
            .build()
        // Takes the full width and 69% of the height at the top of the parent Box. Playback errors
        // go to PlaybackErrorHandler, which ignores them.
        VideoPlayer(
            mediaItem = mediaItem,
            modifier = Modifier
                .fillMaxWidth()
                .fillMaxHeight(0.69f),
            repeatMode = 2,
            resizeMode = 3,
            onError = PlaybackErrorHandler,
        )
    }
}

@Composable
fun OnboardingQualabexScreen(
    viewModel: OnboardingQualabexViewModel,
) {
    val context = LocalContext.current
    rememberCoroutineScope()
    // Held by remember across recompositions, so once it is true the delayed block never hides
    // again.
    var showDelayed by remember { mutableStateOf(false) }
    val dialogState = rememberDialogState()
    // Keyed on the view model, so the 4250 ms timer starts when the screen enters composition and
    // restarts only if a different view model instance is passed. Leaving composition cancels it.
    LaunchedEffect(viewModel) {
        delay(4250)
        showDelayed = true
    }
    errorDialog(
        dialogState = dialogState,
        message = stringResource(
            id = R.string.error_dialog_network_message,
        ),
    )
    // An OpenUrlInBrowser action opens its URL through the context. A Dismissed action hides the
    // error dialog.
    viewModel.bindActionExecutor { action ->
        when (action) {
            is BrowserAction.OpenUrlInBrowser -> {
                // If openUrl reports failure, an ErrorOccurred UI event is sent to the view
                // model's event tracker. The event is built from an IllegalStateException and
                // tagged with the SETUP category and the IO domain.
                context.openUrl(
                    url = action.url,
                    onFailure = {
                        viewModel.eventTracker.onStateChanged(UiEvent.ErrorOccurred(
                            createErrorEvent(
                                IllegalStateException(
                                    "No available activities for opening an url",
                                ),
                                1,
                                AppError.Category.SETUP,
                                AppError.Domain.IO,
                            ),
                        ))
                    },
                )
            }

            BrowserAction.Dismissed -> {
                dialogState.hide()
            }
        }
    }
    // isCompact receives showDelayed, so the button and links appear about 4.25 seconds after the
    // screen is first composed.
    OnboardingContent(
        context = context,
        viewState = viewModel.viewModelState,
        isCompact = showDelayed,
        onGetStartedClicked = viewModel::onGetStartedClicked,
        onTermsClicked = viewModel::onTermsOfServiceClicked,
        onPrivacyClicked = viewModel::onPrivacyPolicyClicked,
    )
}

/**
 * Builds the consent sentence with two underlined blueLight links. A click passes the terms or
 * privacy URL from string resources to the matching callback.
 */
@Composable
fun LegalLinks(
    onTermsClicked: (String) -> Unit,
    onPrivacyClicked: (String) -> Unit,
) {
    val tosUrl = stringResource(R.string.tos_url)
    val ppUrl = stringResource(R.string.pp_url)

    // Because remember is keyed on both the callback and the URL, the click lambda is rebuilt only
    // when one of them changes, not on every recomposition.
    val annotatedTos = StringTransformation(
        underline = true,
        color = ColorPalette.blueLight,
        onClick = remember(onTermsClicked, tosUrl) {
            {
                onTermsClicked(tosUrl)
            }
        },
    )
    val annotatedPp = StringTransformation(
        underline = true,
        color = ColorPalette.blueLight,
        onClick = remember(onPrivacyClicked, ppUrl) {
            {
                onPrivacyClicked(ppUrl)
            }
        },
    )
    // The tags tos and pp name the spans inside the legal_update_onboarding_acceptance string that
    // become links.
    val placeholders = listOf(
        ResultMessage(
            tag = "tos",
            stringTransformation = annotatedTos,
        ),
        ResultMessage(
            tag = "pp",
            stringTransformation = annotatedPp,
        ),
    )

    annotatedText(
        stringResource(
            id = R.string.legal_update_onboarding_acceptance,
        ),
        modifier = Modifier.padding(horizontal = 30.dp),
        color = AppTheme.localThemeColors.current.background,
        textAlign = TextAlign.Center,
        style = AppTheme.localTypography.current.caption,
        annotations = placeholders,
    )
}
