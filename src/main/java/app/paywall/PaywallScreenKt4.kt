/*
 * Renders a full-screen subscription paywall inside a dialog and connects it to a paywall view
 * model. PaywallScreen reads the view model's state once per composition and turns it into plain
 * values, using fallbacks whenever the state is not loaded. It passes those values, along with
 * method references on the view model, into PaywallContent, which keeps no state of its own and
 * only reports taps through its callbacks. TermsAndPrivacyText builds the footer links, and each
 * link hands its URL string back to the caller instead of opening it.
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
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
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
import app.billing.formatPrice
import app.paywall.actions.PaywallActionHandler
import app.paywall3.PaywallState
import app.paywall.common.TrialCheckbox
import app.ui.components.AnnotatedText
import app.ui.components.ButtonStyle
import app.ui.components.NextStepButton
import app.ui.components.PriceText
import app.ui.components.RestorePurchasesButton
import app.ui.components.Switch
import app.ui.components.TextAnnotation
import app.ui.components.TopBar
import app.ui.text.AnnotatedTextStyle
import app.ui.theme.AppColors
import app.ui.theme.AppTheme
import com.dormevan.dawn.ai.R
import com.dormevan.remini.ui.monetization.PaywallViewModel

/**
 * All data arrives as parameters and every user action leaves through a callback, so this
 * composable can be previewed or reused without a view model.
 */
@Composable
fun PaywallContent(
    context: Context,
    price: String?,
    switchChecked: Boolean,
    onBackClicked: () -> Unit,
    onCloseClicked: () -> Unit,
    features: List<String>,
    onContinueClicked: () -> Unit,
    trialChecked: Boolean,
    showTrialCheckbox: Boolean,
    onTrialToggle: (Boolean) -> Unit,
    onRestorePurchases: () -> Unit,
    onTermsClick: (String) -> Unit,
    onPrivacyClick: (String) -> Unit,
) {
    // Setting usePlatformDefaultWidth to false lets the dialog fill the whole screen width instead
    // of the platform's narrower dialog width; a dismiss request is routed to the same callback as
    // back.
    Dialog(
        onDismissRequest = onBackClicked,
        properties = DialogProperties(usePlatformDefaultWidth = false),
    ) {
        // Children of this Box stack in declaration order: header image, then top bar, then the
        // bottom column, then Switch. Each later child draws over the earlier ones.
        Box(modifier = Modifier.fillMaxSize().background(AppColors.Background)) {
            Box(modifier = Modifier) {
                // ContentScale.Fit keeps the entire header image visible. A null
                // contentDescription marks it as decorative for accessibility.
                Image(
                    painter = painterResource(R.drawable.dreambooth_paywall_with_benefits),
                    contentDescription = null,
                    modifier = Modifier,
                    contentScale = ContentScale.Fit,
                )
                // Fades the bottom of the header image into the background.
                Box(
                    modifier = Modifier
                        .fillMaxWidth(1f)
                        .fillMaxHeight(0.338f)
                        .background(
                            Brush.verticalGradient(
                                listOf(AppColors.ImageFade.copy(alpha = 0f), AppColors.ImageFade)
                            )
                        )
                        .align(Alignment.BottomCenter)
                )
            }
            // Aligned to the top so the restore button sits over the header image rather than
            // pushing the layout down.
            TopBar(
                modifier = Modifier.align(Alignment.TopCenter),
                content = { RestorePurchasesButton(onClick = onRestorePurchases) },
            )
            // Anchored to the bottom, so the column's content grows upward from the screen's lower
            // edge and overlaps the image when it is tall.
            Column(
                modifier = Modifier
                    .padding(horizontal = 30.dp)
                    .align(Alignment.BottomCenter)
                    .fillMaxWidth(),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                // Maps the tag name purple to a purple AnnotatedTextStyle for AnnotatedText.
                val purpleAnnotations = listOf(
                    TextAnnotation("purple", AnnotatedTextStyle(color = AppColors.Purple))
                )
                // Overrides only the line height of the theme headline. The explicit newlines
                // split the title onto three lines.
                val headlineStyle = AppTheme.typography.headline.copy(lineHeight = 46.sp)
                AnnotatedText(
                    "Start your \nmembership \nnow",
                    Modifier.align(Alignment.Start),
                    Color.Black,
                    TextAlign.Start,
                    headlineStyle,
                    purpleAnnotations,
                )
                Spacer(Modifier.height(20.dp))
                // Each feature row is followed by a 16dp gap, except the last, which gets 28dp.
                // For three features the gaps are 16, 16 and 28; an empty list draws no rows and
                // no gaps.
                features.forEachIndexed { index, feature ->
                    Row(
                        modifier = Modifier.fillMaxWidth(1f),
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        Icon(
                            painter = painterResource(R.drawable.ic_check_small),
                            contentDescription = null,
                            modifier = Modifier.size(16.dp),
                            tint = Color.Black,
                        )
                        Spacer(Modifier.width(16.dp))
                        Text(
                            text = feature,
                            color = Color.Black,
                            style = AppTheme.typography.body,
                        )
                    }
                    if (index == features.lastIndex) {
                        Spacer(Modifier.height(28.dp))
                    } else {
                        Spacer(Modifier.height(16.dp))
                    }
                }
                // The three strings are read only when the checkbox is shown, so a state without a
                // trial offer skips the checkbox and its 16dp spacer.
                if (showTrialCheckbox) {
                    val checkboxText = stringResource(R.string.paywall_checkbox_trial_enabled_text)
                    val buttonText = stringResource(R.string.paywall_checkbox_enable_trial_main_text)
                    val nextText = stringResource(R.string.paywall_checkbox_enable_trial_secondary_text)
                    TrialCheckbox(
                        checked = trialChecked,
                        onCheckedChange = onTrialToggle,
                        modifier = Modifier.fillMaxWidth(1f),
                        checkedText = checkboxText,
                        uncheckedText = buttonText,
                        uncheckedSecondaryText = nextText,
                    )
                    Spacer(Modifier.height(16.dp))
                }
                val priceAnnotations = listOf(TextAnnotation("price", AnnotatedTextStyle.Default))
                // While price is null the price text stays hidden; it animates in once a formatted
                // price arrives, for example when the state becomes loaded.
                AnimatedVisibility(visible = price != null) {
                    PriceText(price = price, annotations = priceAnnotations)
                }
                Spacer(Modifier.height(16.dp))
                // The first five arguments are positional: click callback, label, icon, modifier
                // and style.
                NextStepButton(
                    onContinueClicked,
                    "Continue",
                    R.drawable.ic_next,
                    Modifier.fillMaxWidth(1f),
                    ButtonStyle.PRIMARY_DEFAULT_BLACK,
                    shape = RoundedCornerShape(15.dp),
                    contentPadding = PaddingValues(vertical = 22.dp),
                )
                Spacer(Modifier.height(21.dp))
                // Both link callbacks are passed through unchanged; this function does not handle
                // them itself.
                TermsAndPrivacyText(onTermsClick, onPrivacyClick)
                Spacer(Modifier.height(14.dp))
            }
            Switch(switchChecked, false)
        }
    }
}

@Composable
fun PaywallScreen(viewModel: PaywallViewModel) {
    // While this composable is in composition, the system back press is intercepted and forwarded
    // to the view model instead of using the default behaviour.
    BackHandler { viewModel.onBackClicked() }
    val context = LocalContext.current
    // A safe cast yields null for any state other than Loaded. Every value below then falls back:
    // price null, switch true, features empty, trial unchecked and checkbox hidden.
    val loadedState = viewModel.state as? PaywallState.Loaded
    // Null when the state is not loaded or has no subscription, which keeps the price text hidden.
    val price = loadedState?.subscription?.formatPrice(context)
    PaywallContent(
        context = context,
        price = price,
        switchChecked = loadedState?.switchChecked ?: true,
        onBackClicked = viewModel::onBackClicked,
        onCloseClicked = viewModel::onCloseClicked,
        features = loadedState?.features ?: emptyList(),
        onContinueClicked = viewModel::onContinueClicked,
        trialChecked = loadedState?.trialChecked ?: false,
        showTrialCheckbox = loadedState?.trialOffer != null,
        onTrialToggle = viewModel::onTrialControllerClicked,
        onRestorePurchases = viewModel::onRestorePurchasesClicked,
        onTermsClick = viewModel::onTermsOfServiceClicked,
        onPrivacyClick = viewModel::onPrivacyPolicyClicked,
    )
    // Reads screenSwitchChecked, which is separate from the switchChecked passed into the dialog,
    // and defaults to false.
    Switch(loadedState?.screenSwitchChecked ?: false, false)
    // Composed with the view model and context on every composition of this screen, next to the
    // dialog content.
    PaywallActionHandler(viewModel, context)
}

/**
 * Builds the footer line whose two tagged spans report the matching URL through the given
 * callbacks.
 */
@Composable
fun TermsAndPrivacyText(onTermsClick: (String) -> Unit, onPrivacyClick: (String) -> Unit) {
    // Both URLs come from string resources and are only handed to the callbacks, never opened
    // here.
    val tosUrl = stringResource(R.string.tos_url)
    val ppUrl = stringResource(R.string.pp_url)
    // Each click lambda is remembered with its callback and URL as keys, so its identity stays the
    // same across recompositions and changes only when one of those keys does.
    val annotations = listOf(
        TextAnnotation(
            "tos",
            AnnotatedTextStyle(
                isUnderlined = true,
                onClick = remember(onTermsClick, tosUrl) { { onTermsClick(tosUrl) } },
            ),
        ),
        TextAnnotation(
            "pp",
            AnnotatedTextStyle(
                isUnderlined = true,
                onClick = remember(onPrivacyClick, ppUrl) { { onPrivacyClick(ppUrl) } },
            ),
        ),
    )
    // The brace tags in this text use the same names as the annotations, tos and pp, so the
    // wrapped words receive the underline and click handler.
    AnnotatedText(
        "{tos}Terms of Service{/tos} and {pp}Privacy Policy{/pp}",
        Modifier.padding(horizontal = 30.dp),
        AppColors.Secondary,
        TextAlign.Center,
        AppTheme.typography.footnote,
        annotations,
    )
}
