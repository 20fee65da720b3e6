/*
 * Builds the paywall screen. PaywallRoute reads the view model's state and keeps it only if it is
 * a PaywallState.Content. It maps that state, with fallbacks, onto plain values and view-model
 * callbacks for PaywallBody. PaywallBody draws a full-screen dialog whose Box stacks a picture, a
 * top band, a row with close and restore buttons, and a bottom column of headline, features,
 * optional trial checkbox, Continue button and price line. User input leaves only through the
 * passed lambdas, so the body keeps no state of its own.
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
import app.paywall3.PaywallState
import app.monetization.TrialCheckbox
import app.paywall.actions.PaywallActionHandler
import app.subscription.SubscriptionDetailsFormatter
import app.text.TextAnnotationStyle
import app.ui.colors.AppColors
import app.ui.components.AnnotatedText
import app.ui.components.ButtonStyle
import app.ui.components.CloseButton
import app.ui.components.LoadingOverlay
import app.ui.components.NextStepButton
import app.ui.components.TextAnnotation
import app.ui.components.ThreeSlotRow
import app.ui.theme.AppTheme
import app.ui.window.DialogWindowEffect
import com.dormevan.dawn.ai.R
import com.dormevan.remini.ui.monetization.PaywallViewModel

/**
 * Every value and callback comes from the caller, so the content changes only when it is
 * recomposed with new arguments; switchChecked only drives the loading overlay at the bottom of
 * the Box.
 */
@Composable
fun PaywallBody(
    context: Context,
    features: List<String>,
    price: String?,
    switchChecked: Boolean,
    trialChecked: Boolean,
    showTrialCheckbox: Boolean,
    onBack: () -> Unit,
    onClose: () -> Unit,
    onContinue: () -> Unit,
    onRestore: () -> Unit,
    onTrialToggle: (Boolean) -> Unit
) {
    // usePlatformDefaultWidth = false lets the dialog span the full screen width, and
    // decorFitsSystemWindows = false lets its content reach under the system bars; any dismiss
    // request goes to onBack.
    Dialog(
        onDismissRequest = onBack,
        properties = DialogProperties(usePlatformDefaultWidth = false, decorFitsSystemWindows = false)
    ) {
        // Box draws its children in order, so each later child sits above the earlier ones:
        // picture, top band, button row, bottom column, then the overlay.
        Box(Modifier.fillMaxSize().background(AppColors.background)) {
            Image(
                painter = painterResource(R.drawable.dreambooth_paywall_with_benefits),
                contentDescription = null,
                modifier = Modifier,
                contentScale = ContentScale.Fit
            )
            // The 321dp band is aligned to the top edge, above the picture and beneath the button
            // row.
            GradientBackground(Modifier.align(Alignment.TopCenter).fillMaxWidth().height(321.dp))
            // Only the center and end slots are filled, with close in the middle and restore at
            // the end.
            ThreeSlotRow(
                modifier = Modifier.align(Alignment.TopCenter),
                centerContent = { CloseButtonContent(onClose) },
                endContent = { RestoreButtonContent(onRestore) }
            )
            Column(
                Modifier.padding(horizontal = 30.dp).align(Alignment.BottomCenter).fillMaxWidth()
            ) {
                // The embedded newlines split the headline into three lines spaced at 46sp; the
                // single annotation pairs the key "purple" with AppColors.purple.
                AnnotatedText(
                    text = "Start your \nmembership \nnow",
                    textColor = Color.Black,
                    textAlign = TextAlign.Start,
                    textStyle = AppTheme.typography.headline.copy(lineHeight = 46.sp),
                    annotations = listOf(
                        TextAnnotation("purple", TextAnnotationStyle(color = AppColors.purple))
                    )
                )
                Spacer(Modifier.height(20.dp))

                // With an empty list nothing is emitted, not even the trailing 28dp gap, so the
                // next item follows the 20dp spacer directly.
                if (features.isNotEmpty()) {
                    // Each row is a 16dp check icon, a 16dp gap and the feature text; with three
                    // features the gaps below the rows are 16, 16 and 28dp.
                    features.forEachIndexed { index, feature ->
                        Row(verticalAlignment = Alignment.CenterVertically) {
                            Icon(
                                painter = painterResource(R.drawable.ic_check_small),
                                contentDescription = null,
                                modifier = Modifier.size(16.dp),
                                tint = Color.Black
                            )
                            Spacer(Modifier.width(16.dp))
                            Text(
                                text = feature,
                                color = Color.Black,
                                style = AppTheme.typography.body
                            )
                        }
                        // The last feature gets a larger gap before the rest of the content
                        if (index == features.lastIndex) {
                            Spacer(Modifier.height(28.dp))
                        } else {
                            Spacer(Modifier.height(16.dp))
                        }
                    }
                }

                // PaywallRoute turns this on only when the active subscription price is non-null;
                // a toggle goes straight to onTrialToggle, and the box shows whatever trialChecked
                // the caller passes next.
                if (showTrialCheckbox) {
                    TrialCheckbox(
                        checked = trialChecked,
                        onCheckedChange = onTrialToggle,
                        modifier = Modifier.fillMaxWidth(),
                        enabledText = stringResource(R.string.paywall_checkbox_trial_enabled_text),
                        mainText = stringResource(R.string.paywall_checkbox_enable_trial_main_text),
                        secondaryText = stringResource(R.string.paywall_checkbox_enable_trial_secondary_text)
                    )
                    Spacer(Modifier.height(12.dp))
                }

                // The Int passed to RoundedCornerShape is a percent, so each corner is rounded by
                // 15% of the button's smaller side; the 22dp vertical padding adds to its height.
                NextStepButton(
                    icon = R.drawable.ic_next,
                    title = "Continue",
                    onClick = onContinue,
                    modifier = Modifier.fillMaxWidth(),
                    style = ButtonStyle.PRIMARY_DEFAULT_BLACK,
                    shape = RoundedCornerShape(15),
                    contentPadding = PaddingValues(vertical = 22.dp)
                )
                Spacer(Modifier.height(16.dp))

                val priceAnnotations = listOf(TextAnnotation("price", TextAnnotationStyle.Default))
                // The price line animates in when a formatted price appears and out when it
                // becomes null; PriceTextContent itself draws nothing for a null title.
                AnimatedVisibility(visible = price != null) {
                    PriceTextContent(price, priceAnnotations)
                }
                Spacer(Modifier.height(20.dp))
            }
            // Drawn last in the Box, so it lies over the whole dialog content; its first argument
            // is switchChecked.
            LoadingOverlay(switchChecked, false)
        }
        DialogWindowEffect()
    }
}

/**
 * Wires the view model into PaywallBody, adds a second loading overlay outside the dialog, and
 * hands the view model and context to PaywallActionHandler.
 */
@Composable
fun PaywallRoute(
    viewModel: PaywallViewModel
) {
    // System back calls onBackClicked, the same handler the dialog uses for dismiss requests.
    BackHandler { viewModel.onBackClicked() }
    val context = LocalContext.current

    // Any state that is not PaywallState.Content becomes null, and each argument below falls back:
    // no features, no price, switchChecked true, trialChecked false and no checkbox.
    val state = viewModel.getViewState() as? PaywallState.Content
    val activeSubscriptionDetails = state?.activeSubscriptionDetails
    PaywallBody(
        context = context,
        features = state?.softPaywallFeatures ?: emptyList(),
        price = activeSubscriptionDetails?.let {
            // The price line is the formatter's text for the active subscription details, or null
            // when there are none, which hides it.
            SubscriptionDetailsFormatter.format(it, context)
        },
        switchChecked = state?.forceFreeTrialEnabled ?: true,
        trialChecked = state?.isProPlanSelected ?: false,
        showTrialCheckbox = state?.getActiveSubscriptionPrice() != null,
        onBack = viewModel::onBackClicked,
        onClose = viewModel::onCloseClicked,
        onContinue = viewModel::onContinueClicked,
        onRestore = viewModel::onRestorePurchasesClicked,
        onTrialToggle = viewModel::onTrialControllerClicked
    )
    // This overlay is driven by isLoading, which is false when the state is not Content.
    LoadingOverlay(state?.isLoading ?: false, false)
    PaywallActionHandler(viewModel, context)
}

/**
 * An empty Box whose background is a brush built by Brush.a from two colors: AppColors.gradient
 * with alpha set to 0, then yellow; size and position come entirely from the modifier.
 */
@Composable
fun GradientBackground(modifier: Modifier = Modifier) {
    Box(
        modifier.background(
            Brush.a(listOf(AppColors.gradient.copy(alpha = 0f), Color.Yellow))
        )
    ) {}
}
