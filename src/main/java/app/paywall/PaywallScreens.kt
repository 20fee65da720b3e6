/*
 * Builds the avatar paywall screen. PaywallScreen reads the view model's state, turns it into
 * plain values and callbacks, and hands them to showPaywall, which lays them out in a full-screen
 * dialog. No UI state is held here: each value is read from the view model on recomposition, and
 * each tap, dismissal or trial toggle is forwarded to one of its methods. GradientBackground
 * supplies the fading strip behind the top bar, and RestoreButtonLambda builds the restore link.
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
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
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
import app.config.PaywallUtils
import app.paywall3.PaywallState
import app.paywall3.TrialCheckbox
import app.paywallevents.PaywallEventHandler
import app.ui.components.AppButton
import app.ui.components.ButtonStyle
import app.ui.components.LoadingOverlay
import app.ui.components.ResultMessage
import app.ui.components.TopBar
import app.ui.components.annotatedText
import app.ui.text.TextSpanStyle
import app.ui.theme.AppTheme
import com.dormevan.dawn.ai.R
import com.dormevan.remini.ui.monetization.PaywallViewModel
import theme.ColorPalette

/**
 * Full-screen paywall dialog for the avatar generation flow.
 */
@OptIn(ExperimentalComposeUiApi::class)
@Composable
fun showPaywall(
    context: Context,
    features: List<String>,
    price: String?,
    isTrialEnabled: Boolean,
    forceFreeTrial: Boolean,
    showTrialCheckbox: Boolean,
    onDismiss: () -> Unit,
    onClose: () -> Unit,
    onContinue: () -> Unit,
    onRestore: () -> Unit,
    onTrialToggle: (Boolean) -> Unit,
) {

    // Turning off the platform default width and system window fitting lets the dialog cover the
    // whole screen edge to edge; dismissal requests such as a back press go to onDismiss.
    Dialog(
        onDismissRequest = onDismiss,
        properties = DialogProperties(usePlatformDefaultWidth = false, decorFitsSystemWindows = false),
    ) {
        // Children of this Box are drawn in order: the image at the back, the gradient and top bar
        // over its upper part, the text column at the bottom, and the loading overlay last, above
        // everything.
        Box(
            modifier = Modifier.fillMaxSize().background(ColorPalette.background)
        ) {
            Image(
                painterResource(R.drawable.dreambooth_paywall_small),
                contentDescription = null,
                modifier = Modifier,
                contentScale = ContentScale.Fit
            )
            // The gradient spans the full width and 263dp down from the top, shading the artwork
            // behind the top bar.
            GradientBackground(Modifier.align(Alignment.TopCenter).fillMaxWidth().height(263.dp))
            // The first slot holds the close button and the second the restore link; both only
            // forward taps to the callbacks passed in.
            TopBar(
                Modifier.align(Alignment.TopCenter),
                {
                    IconButton(onClick = onClose) {
                        Icon(Icons.Default.Close, contentDescription = null)
                    }
                },
                {
                    // The wrapper is built and invoked at once, so this slot composes the
                    // underlined restore link wired to onRestore.
                    RestoreButtonLambda(onRestore)()
                },
            )
            // The column wraps its content and is aligned to the bottom, so its items stack upward
            // from the lower edge, with 30dp padding on each side.
            Column(
                modifier = Modifier.padding(horizontal = 30.dp).align(Alignment.BottomCenter).fillMaxWidth()
            ) {
                // Text between {purple} markers is styled by the matching span
                annotatedText(
                    text = "Create {purple}avatars{/purple} \nfrom your face",
                    color = ColorPalette.textPrimary,
                    textAlign = TextAlign.Start,
                    style = AppTheme.typography.title.copy(lineHeight = 46.sp),
                    tempMsg = listOf(ResultMessage("purple", TextSpanStyle(color = ColorPalette.purple))),
                )

                Spacer(
                    modifier = Modifier.height(8.dp)
                )

                Text(
                    text = "Get 50+ ready to use avatars, and create infinite custom versions.",
                    color = ColorPalette.textSecondary,
                    textAlign = TextAlign.Start,
                    style = AppTheme.typography.body,
                )

                Spacer(
                    modifier = Modifier.height(16.dp)
                )

                // The checkbox appears only when PaywallScreen found trial info. Its checked state
                // comes from forceFreeTrial, and a tap only reports the new value through
                // onTrialToggle, so the box changes only when the caller passes back an updated
                // value.
                if (showTrialCheckbox) {
                    TrialCheckbox(
                        checked = forceFreeTrial,
                        onCheckedChange = onTrialToggle,
                        modifier = Modifier.fillMaxWidth(1f),
                        checkedText = stringResource(R.string.paywall_checkbox_trial_enabled_text),
                        uncheckedText = null,
                        mainText = stringResource(R.string.paywall_checkbox_enable_trial_main_text),
                        secondaryText = stringResource(R.string.paywall_checkbox_enable_trial_secondary_text)
                    )

                    Spacer(
                        modifier = Modifier.height(16.dp)
                    )
                }
                AppButton(
                    onClick = onContinue,
                    text = "Generate Avatars",
                    icon = R.drawable.ic_next,
                    modifier = Modifier.fillMaxWidth(1f),
                    style = ButtonStyle.PRIMARY_DEFAULT_BLACK,
                    shape = RoundedCornerShape(15.dp),
                    contentPadding = PaddingValues(vertical = 22.dp),
                )
                Spacer(
                    modifier = Modifier.height(16.dp)
                )

                // Pairs the price tag with the default span style for the price text below.
                val priceTags = listOf(ResultMessage("price", TextSpanStyle.Default))
                // The price fades in once it is known. The inner null check gives annotatedText a
                // non-null String, and because price is already null while the block animates out,
                // the exiting content is empty.
                AnimatedVisibility(visible = price != null) {
                    if (price != null) {
                        annotatedText(
                            price,
                            Modifier.fillMaxWidth(1f),
                            ColorPalette.textPrimary,
                            TextAlign.Center,
                            AppTheme.typography.body,
                            priceTags,
                        )
                    }
                }

                Spacer(
                    modifier = Modifier.height(20.dp)
                )
            }
            // This overlay follows isTrialEnabled, which PaywallScreen sets from the content's
            // isLoading flag, and to true whenever the state is not Content.
            LoadingOverlay(isTrialEnabled, false)
        }
    }
}

@Composable
fun PaywallScreen(viewModel: PaywallViewModel) {
    // System back goes to onBackClicked, the same method the dialog's onDismiss uses.
    BackHandler { viewModel.onBackClicked() }
    val context = LocalContext.current
    val state = viewModel.state

    // Any state other than Content leaves this null, so each value below falls back: no price,
    // overlay shown, trial unchecked, checkbox hidden, no features.
    val content: PaywallState.Content? = state as? PaywallState.Content
    // Price text is formatted by PaywallUtils only when a product is present; with no product it
    // stays null and the price line stays hidden.
    val price = content?.product?.let { product ->
        PaywallUtils.price(
            product = product,
            context = context
        )
    }

    val isTrialEnabled = content?.isLoading ?: true
    val forceFreeTrial = content?.isFreeTrialEnabled ?: false
    val showTrialCheckbox = content?.trialInfo != null
    val features = content?.features ?: emptyList()
    showPaywall(
        context = context,
        features = features,
        price = price,
        isTrialEnabled = isTrialEnabled,
        forceFreeTrial = forceFreeTrial,
        showTrialCheckbox = showTrialCheckbox,
        onDismiss = viewModel::onBackClicked,
        onClose = viewModel::onCloseClicked,
        onContinue = viewModel::onContinueClicked,
        onRestore = viewModel::onRestorePurchasesClicked,
        onTrialToggle = viewModel::onTrialControllerClicked,
    )

    // A second overlay, keyed to the content's isProcessing flag, is composed after the dialog
    // call and is off when there is no content.
    LoadingOverlay(content?.isProcessing ?: false, false)
    PaywallEventHandler(viewModel, context)
}

/**
 * The empty Box only paints its background, so its size comes wholly from the modifier. With the
 * default Modifier and no content it takes no space, so callers such as showPaywall give it a
 * width and a height.
 */
@Composable
fun GradientBackground(modifier: Modifier = Modifier) {
    // Fades from the palette colour at the top to transparent
    val brush = Brush.verticalGradient(
        listOf(ColorPalette.gradientTop, Color.Transparent)
    )
    Box(
        modifier = modifier.background(brush)
    ) {}
}
