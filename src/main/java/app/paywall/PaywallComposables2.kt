/*
 * Builds a full-screen paywall as a Compose dialog: PaywallScreen reads the view model's state and
 * passes plain values and callbacks down to PaywallContent, which lays out the header image,
 * marketing text, optional trial checkbox, price subtitle, continue button and legal links. Every
 * user action goes straight back to a PaywallViewModel method, and no UI state is held locally.
 * The trial checkbox and the subtitle therefore change only when the view model publishes a new
 * state. TermsAndPrivacyText and BackgroundGradient are small pieces reused by the content.
 */
package app.paywall

import android.content.Context
import androidx.activity.compose.BackHandler
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import com.dormevan.dawn.ai.R
import com.dormevan.remini.ui.monetization.PaywallViewModel
import app.ui.components.ButtonStyle
import app.ui.components.LinkClickAction
import app.ui.components.NextStepButton
import app.ui.components.Switch
import app.ui.components.ThreeSlotRow
import app.ui.components.annotatedText
import app.ui.theme.AppTheme
import theme.ColorPalette

@Composable
internal fun PaywallContent(
    context: Context,
    subtitle: String?,
    isLoading: Boolean,
    onBackClicked: () -> Unit,
    onCloseClicked: () -> Unit,
    onContinueClicked: () -> Unit,
    forceFreeTrialEnabled: Boolean,
    hasChoicePaywall: Boolean,
    onTrialControllerClicked: (Boolean) -> Unit,
    onRestorePurchasesClicked: () -> Unit,
    onTermsOfServiceClicked: (String) -> Unit,
    onPrivacyPolicyClicked: (String) -> Unit,
) {
    // Turning off the platform default width lets the dialog window span the whole screen, so the
    // fillMaxSize box below covers everything; a dismiss request is handled the same way as the
    // back key.
    Dialog(
        onDismissRequest = onBackClicked,
        properties = DialogProperties(usePlatformDefaultWidth = false),
    ) {
        // Children are stacked in order, so each later one draws over the earlier ones: header
        // image, blue gradient, restore row, bottom column, then the switch.
        Box(modifier = Modifier
            .fillMaxSize()
            .background(ColorPalette.background)
            ) {
            Box {
                Image(
                    painter = painterResource(R.drawable.dreambooth_paywall_small),
                    contentDescription = null,
                    modifier = Modifier,
                    contentScale = ContentScale.Fit,
                )
                // Fades the bottom of the header image into the background colour
                val offsetBrush = Brush.linearGradient(
                    listOf(
                        Color(ColorPalette.ivory.value).copy(alpha = 0f),
                        Color(ColorPalette.ivory.value),
                    )
                )
                // The strip takes 33.8% of the height offered to the header box, so 800dp of
                // available height gives a strip of about 270dp pinned to its bottom. With no
                // start or end offsets, the gradient runs diagonally from top-left to
                // bottom-right.
                Box(modifier = Modifier.fillMaxWidth().fillMaxHeight(0.338f).background(offsetBrush).align(Alignment.BottomCenter))
            }
            // The tint has a fixed 263dp height and sits at the top, over the header image.
            BackgroundGradient(Modifier.align(Alignment.TopCenter).fillMaxWidth().height(263.dp))
            ThreeSlotRow(
                modifier = Modifier.align(Alignment.TopCenter),
                center = {
                    RestorePurchasesButton(onClick = onRestorePurchasesClicked)
                },
            )
            Column(
                modifier = Modifier.padding(horizontal = 30.dp).align(Alignment.BottomCenter).fillMaxWidth(),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                // The name given here must match the {purple} tags in the styled text below, or
                // the word keeps the plain colour.
                val purpleAnnotations = listOf(
                    LinkClickAction("purple", AnnotatedTextStyle(color = ColorPalette.purple))
                )
                annotatedText(
                    styledText = "Create {purple}avatars{/purple} \n" +
                        "from your face",
                    modifier = Modifier.align(Alignment.Start),
                    color = ColorPalette.white,
                    textAlign = TextAlign.Start,
                    textStyle = AppTheme.typography.body35Wide.copy(lineHeight = 46.sp),
                    annotations = purpleAnnotations,
                )
                Spacer(Modifier.height(8.dp))
                Text(
                    text = "Get 50+ ready to use avatars, and create infinite " +
                        "custom versions.",
                    color = ColorPalette.grey,
                    textAlign = TextAlign.Start,
                    style = AppTheme.typography.body18,
                )
                Spacer(Modifier.height(16.dp))
                // The checkbox appears only when the state carries a choice paywall configuration.
                // Its checked value comes from state, and a tap is only reported upward, so it
                // moves only after the view model updates forceFreeTrialEnabled.
                if (hasChoicePaywall) {
                    TrialCheckbox(
                        checked = forceFreeTrialEnabled,
                        onCheckedChange = onTrialControllerClicked,
                        modifier = Modifier.fillMaxWidth(),
                        title = stringResource(R.string.paywall_checkbox_trial_enabled_text),
                        mainText = stringResource(R.string.paywall_checkbox_enable_trial_main_text),
                        secondaryText = stringResource(R.string.paywall_checkbox_enable_trial_secondary_text),
                    )
                    Spacer(Modifier.height(16.dp))
                }
                val priceAnnotations = listOf(LinkClickAction("price", AnnotatedTextStyle.Default))
                // The subtitle fades in once a price text exists. orEmpty keeps the call valid
                // while the exit animation still composes after subtitle has become null.
                AnimatedVisibility(visible = subtitle != null) {
                    annotatedText(
                        styledText = subtitle.orEmpty(),
                        annotations = priceAnnotations,
                    )
                }
                Spacer(Modifier.height(16.dp))
                // RoundedCornerShape(15) sets the corner radius to 15 percent of the button's
                // shorter side, so a 60dp-tall button gets 9dp corners.
                NextStepButton(
                    onClick = onContinueClicked,
                    text = "Generate Avatars",
                    icon = R.drawable.ic_next,
                    modifier = Modifier.fillMaxWidth(),
                    buttonStyle = ButtonStyle.PRIMARY_DEFAULT_BLACK,
                    shape = RoundedCornerShape(15),
                    contentPadding = PaddingValues(vertical = 22.dp),
                )
                Spacer(Modifier.height(21.dp))
                TermsAndPrivacyText(
                    onTermsClicked = onTermsOfServiceClicked,
                    onPrivacyClicked = onPrivacyPolicyClicked
                )
                Spacer(Modifier.height(14.dp))

            }
            // The switch mirrors isLoading with enabled set to false, so the user can see the
            // state but cannot toggle it.
            Switch(
                checked = isLoading,
                enabled = false,
            )
        }
    }
}

@Composable
fun PaywallScreen(
    viewModel: PaywallViewModel,
) {
    // Together with the dialog's dismiss request, this routes the back key to onBackClicked.
    BackHandler { viewModel.onBackClicked() }
    val context = LocalContext.current
    // Any state other than Content falls back to defaults: no subtitle, loading true, trial off
    // and no choice checkbox. The screen therefore shows a loading state until content arrives.
    val content: PaywallState.Content? = viewModel.viewState as? PaywallState.Content
    PaywallContent(
        context = context,
        subtitle = content?.activeSubscriptionDetails?.let { PaywallUtils.formatSubtitle(it, context) },
        isLoading = content?.isLoading ?: true,
        onBackClicked = viewModel::onBackClicked,
        onCloseClicked = viewModel::onCloseClicked,
        onContinueClicked = viewModel::onContinueClicked,
        forceFreeTrialEnabled = content?.forceFreeTrialEnabled ?: false,
        hasChoicePaywall = content?.choicePaywallConfiguration != null,
        onTrialControllerClicked = viewModel::onTrialControllerClicked,
        onRestorePurchasesClicked = viewModel::onRestorePurchasesClicked,
        onTermsOfServiceClicked = viewModel::onTermsOfServiceClicked,
        onPrivacyPolicyClicked = viewModel::onPrivacyPolicyClicked,
    )
    // This second switch reflects ad loading rather than purchase loading and is composed outside
    // the dialog content.
    Switch(
        checked = content?.isLoadingAd ?: false,
        enabled = false,
    )
    // The handler is composed on every recomposition of the screen and gets the same context that
    // is used to format the subtitle.
    PaywallActionsHandler(viewModel, context)
}

@Composable
fun TermsAndPrivacyText(
    onTermsClicked: (String) -> Unit,
    onPrivacyClicked: (String) -> Unit,
) {
    // The URLs come from string resources, so the text stays fixed while the link targets can vary
    // per resource configuration.
    val tosUrl = stringResource(id = R.string.tos_url)
    val ppUrl = stringResource(id = R.string.pp_url)

    // Each click lambda is remembered with the callback and URL as keys, so it is rebuilt only
    // when one of them changes, and the annotation gets a stable instance.
    val onTosClick: () -> Unit = remember(onTermsClicked, tosUrl) { { onTermsClicked(tosUrl) } }
    val onPpClick: () -> Unit = remember(onPrivacyClicked, ppUrl) { { onPrivacyClicked(ppUrl) } }
    // The names tos and pp must match the tags in the styled text; a mismatched tag gets neither
    // the underline nor the click.
    val annotations = listOf(
        LinkClickAction(
            "tos",
            AnnotatedTextStyle(underline = true, onClick = onTosClick)
        ),
        LinkClickAction(
            "pp",
            AnnotatedTextStyle(underline = true, onClick = onPpClick)
        )

    )

    annotatedText(
        styledText = "{tos}Terms of Service{/tos} and {pp}Privacy Policy{/pp}",
        modifier = Modifier.padding(horizontal = 30.dp),
        color = ColorPalette.blueDark,
        textAlign = TextAlign.Center,
        textStyle = AppTheme.typography.title14,
        annotations = annotations,
    )
}

@Composable
fun BackgroundGradient(modifier: Modifier = Modifier) {
    // With default offsets, the brush goes from light blue at the top-left corner to transparent
    // at the bottom-right across whatever size the modifier gives the box.
    val gradient = listOf(
        Color(ColorPalette.blueLight.value),
        Color.Transparent,
    )
    Box(
        modifier = modifier.background(brush = Brush.linearGradient(gradient)),
    ) {}
}
