/*
 * Shows the paywall as a full-screen dialog driven by PaywallViewModel. PaywallScreen reads the
 * view model's state and derives the price text, the trial checkbox flag and the loading flags. It
 * passes these, with click callbacks, to the stateless PaywallContent, which sends every user
 * action back to the view model. PaywallContent stacks a cropped banner, a top gradient and a
 * Restore row. Over them sits a bottom-aligned column holding the title, an optional trial
 * checkbox, the price, the Continue button and the legal links built by TermsAndPrivacyText.
 */
package app.paywall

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
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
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
import app.billing.formatPrice
import app.paywall3.PaywallState
import app.paywall3.TrialCheckbox
import text.style.StringTransformation
import app.ui.components.ButtonStyle
import app.ui.components.NextStepButton as ContentButton
import app.ui.components.Switch
import app.ui.components.ResultMessage as TaggedTextEntry
import app.ui.components.ThreeSlotRow
import app.ui.components.annotatedText
import app.ui.hooks.HandlePaywallActions
import app.ui.theme.AppTheme
import theme.ColorPalette
import com.dormevan.dawn.ai.R
import com.dormevan.remini.ui.monetization.PaywallViewModel

@Composable
fun PaywallScreen(
    viewModel: PaywallViewModel,
) {
    // System back goes to the same view model call as the dialog's dismiss request further down.
    BackHandler { viewModel.onBackClicked() }
    val context = LocalContext.current
    // The safe cast yields null for any state that is not Content. In that case the arguments
    // below fall back to no price, isLoading true, trial forced off and no checkbox.
    val finalViewState = (viewModel.viewState as? PaywallState.Content)
    val selectedSubscription = finalViewState?.getDisplayedSubscriptionDetails()
    // A price string is built only when there is a Content state and it reports displayed
    // subscription details. Otherwise price stays null and the price line below is hidden.
    val subscriptionPrice =
        if (finalViewState != null && selectedSubscription != null) {
            formatPrice(selectedSubscription, context)
        } else null

    PaywallContent(
        price = subscriptionPrice,
        isLoading = finalViewState?.isLoading ?: true,
        forceFreeTrialEnabled = finalViewState?.forceFreeTrialEnabled ?: false,
        showTrialCheckbox = finalViewState?.getActiveSubscriptionPrice() != null,
        onTrialControllerClicked = { leaveTrialEnabled ->
            viewModel.onTrialControllerClicked(leaveTrialEnabled)
        },
        onBackClicked = { viewModel.onBackClicked() },
        onCloseClicked = { viewModel.onCloseClicked() },
        onContinueClicked = { viewModel.onContinueClicked() },
        onRestoreClicked = { viewModel.onRestorePurchasesClicked() },
        onTermsClicked = { url -> viewModel.openTermsUrl(url) },
        onPrivacyClicked = { url -> viewModel.openPrivacyUrl(url) },
    )
    // Receives the ad-loading flag, which is false whenever the state is not Content.
    Switch(finalViewState?.isLoadingAd ?: false, false)
    HandlePaywallActions(viewModel, context)
}

@Composable
@Suppress("LongParameterList")
fun PaywallContent(
    price: String?,
    isLoading: Boolean,
    forceFreeTrialEnabled: Boolean,
    showTrialCheckbox: Boolean,
    onTrialControllerClicked: (leaveTrialEnabled: Boolean) -> Unit,
    onBackClicked: () -> Unit,
    onCloseClicked: () -> Unit,
    onContinueClicked: () -> Unit,
    onRestoreClicked: () -> Unit,
    onTermsClicked: (String) -> Unit,
    onPrivacyClicked: (String) -> Unit,
) {
    // Turning off usePlatformDefaultWidth lets the dialog span the whole screen width instead of
    // the platform's narrower default. Dismiss requests are routed to onBackClicked.
    Dialog(
        onDismissRequest = onBackClicked,
        properties = DialogProperties(usePlatformDefaultWidth = false),
    ) {
        // Children of this Box are drawn in order, each over the previous one: the banner, then
        // the top gradient, then the Restore row, then the bottom column.
        Box(modifier = Modifier.fillMaxSize()) {
            Box {
                // Crop scales the banner to fill its bounds and cuts off whatever overflows.
                Image(
                    painter = painterResource(R.drawable.paywall_banner),
                    contentDescription = null,
                    contentScale = ContentScale.Crop,
                )
                // Fades the bottom of the banner into the background colour.
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .fillMaxHeight(0.338f)
                        .background(
                            Brush.verticalGradient(
                                listOf(
                                    ColorPalette.charcoal.copy(alpha = 0f),
                                    ColorPalette.charcoal,
                                )
                            )
                        )
                        .align(Alignment.BottomCenter)
                )
            }
            // Laid over the top 263dp of the banner. It fades from the first sunrise colour down
            // to transparent.
            GradientBackground(
                modifier = Modifier
                    .align(Alignment.TopCenter)
                    .fillMaxWidth()
                    .height(263.dp)
            )
            // Only the end slot is filled, so Restore sits alone at the top.
            ThreeSlotRow(
                modifier = Modifier.align(Alignment.TopCenter),
                end = {
                    TextButton(onClick = onRestoreClicked) {
                        Text(text = "Restore")
                    }
                },
            )
            // Aligned to the bottom, so the column grows upward over the banner as optional items
            // appear.
            Column(
                modifier = Modifier
                    .padding(horizontal = 30.dp)
                    .align(Alignment.BottomCenter)
                    .fillMaxWidth(),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                // The purple tag colours the marked parts of the title string resource. All other
                // text stays white.
                annotatedText(
                    text = stringResource(R.string.paywall_base_title),
                    color = ColorPalette.white,
                    textAlign = TextAlign.Start,
                    style = AppTheme.typography.title.copy(lineHeight = 46.sp),
                    annotations = listOf(
                        TaggedTextEntry("purple", StringTransformation(color = ColorPalette.purple))
                    ),
                )
                Spacer(modifier = Modifier.height(16.dp))
                // The checkbox and its trailing spacer are added or removed together, so the gap
                // before the price stays 16dp either way.
                if (showTrialCheckbox) {
                    TrialCheckbox(
                        checked = forceFreeTrialEnabled,
                        onTrialControllerClicked = onTrialControllerClicked,
                        modifier = Modifier.fillMaxWidth(),
                        title = stringResource(R.string.paywall_checkbox_trial_enabled_text),
                        text = stringResource(R.string.paywall_checkbox_enable_trial_main_text),
                        description = stringResource(R.string.paywall_checkbox_enable_trial_secondary_text),
                    )
                    Spacer(modifier = Modifier.height(16.dp))
                }
                // The "price" tag uses the default transformation, so tagged parts of the
                // formatted price keep the caption style.
                val priceTags = listOf(
                    TaggedTextEntry("price", StringTransformation.DEFAULT)
                )
                // While the price animates out it is already null, and orEmpty keeps the text
                // composable by rendering an empty string.
                AnimatedVisibility(visible = price != null) {
                    annotatedText(
                        text = price.orEmpty(),
                        color = ColorPalette.white,
                        textAlign = TextAlign.Center,
                        style = AppTheme.typography.caption,
                        annotations = priceTags,
                    )
                }
                Spacer(modifier = Modifier.height(16.dp))
                // RoundedCornerShape(15) rounds each corner by 15 percent of the button's shorter
                // side, not by 15dp.
                ContentButton(
                    onClick = onContinueClicked,
                    text = "Continue",
                    iconRes = R.drawable.ic_next,
                    modifier = Modifier.fillMaxWidth(),
                    style = ButtonStyle.PRIMARY_DEFAULT_BLACK,
                    shape = RoundedCornerShape(15),
                    contentPadding = PaddingValues(vertical = 22.dp),
                )
                Spacer(modifier = Modifier.height(21.dp))
                TermsAndPrivacyText(
                    onTermsClicked = onTermsClicked,
                    onPrivacyClicked = onPrivacyClicked,
                )
                Spacer(modifier = Modifier.height(14.dp))
            }
        }
        // Placed after the full-screen Box inside the dialog. It receives isLoading, which is true
        // until a Content state arrives.
        Switch(isLoading, false)
    }
}

@Composable
fun TermsAndPrivacyText(
    onTermsClicked: (String) -> Unit,
    onPrivacyClicked: (String) -> Unit,
) {
    // The URLs are resolved here and captured by the click lambdas, so the callbacks receive the
    // URL itself rather than the tag name.
    val tosUrl = stringResource(R.string.tos_url)
    val ppUrl = stringResource(R.string.pp_url)
    val tags = listOf(
        TaggedTextEntry(
            "tos",
            StringTransformation(
                underline = true,
                onClick = { onTermsClicked(tosUrl) }
            )
        ),
        TaggedTextEntry(
            "pp",
            StringTransformation(
                underline = true,
                onClick = { onPrivacyClicked(ppUrl) }
            )
        )
    )
    // The {tos} and {pp} markers must match the tag names above for the underline and click
    // handling to apply. The joining " and " stays plain grey text.
    annotatedText(
        text = "{tos}Terms of Service{/tos} and " +
                "{pp}Privacy Policy{/pp}",
        modifier = Modifier.padding(horizontal = 30.dp),
        color = ColorPalette.grey,
        textAlign = TextAlign.Center,
        style = AppTheme.typography.caption,
        annotations = tags
    )
}

@Composable
fun GradientBackground(
    modifier: Modifier = Modifier
) {
    // first() requires gradientSunrise to be non-empty, or composition throws.
    val colors = listOf(
        ColorPalette.gradientSunrise.first(),
        Color.Transparent
    )

    // The Box has no content, so its size comes only from the caller's modifier, for example the
    // full width and 263dp height in PaywallContent.
    Box(modifier = modifier.background(Brush.verticalGradient(colors))) {}
}
