/*
 * Builds the full-screen paywall. Paywall reads the view model's state, turns it into a price
 * string and loading flags, and hands these plain values plus view-model callbacks to
 * PaywallContent. PaywallContent stacks a banner, a gradient, a top bar with a restore link and a
 * bottom column inside a Dialog window. LegalText turns tagged spans into links that send the
 * terms or privacy URL back to the caller.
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
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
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
import actions.PaywallActionsHandler
import colors.HaraColors
import com.dormevan.dawn.ai.R
import com.dormevan.remini.ui.monetization.PaywallViewModel
import components.ActionButton
import components.ButtonType
import components.LoadingOverlay
import app.ui.components.Text
import components.TextTag
import components.TopBar
import pricing.toPriceText
import app.paywall3.PaywallState
import tags.TagStyle
import theme.HaraTheme

/**
 * Draws only from its arguments and resources. A null price hides the price block, and isLoading
 * true covers the whole dialog with the overlay.
 */
@Composable
fun PaywallContent(
    price: String?,
    isLoading: Boolean,
    onBackClick: () -> Unit,
    onCloseClick: () -> Unit,
    onContinueClick: () -> Unit,
    onRestoreClick: () -> Unit,
    onTermsClick: (String) -> Unit,
    onPrivacyClick: (String) -> Unit
) {
    // With the platform default width and decor fitting turned off, the dialog can fill the whole
    // screen, behind the system bars too. Dismiss requests such as back presses go to onBackClick.
    Dialog(
        onDismissRequest = onBackClick,
        properties = DialogProperties(usePlatformDefaultWidth = false, decorFitsSystemWindows = false)
    ) {
        // Box children draw in order, so the loading overlay, added last, covers the banner, the
        // top bar and the buttons.
        Box(Modifier.fillMaxSize()) {
            Image(
                painter = painterResource(R.drawable.paywall_banner),
                contentDescription = null,
                contentScale = ContentScale.Fit
            )
            GradientBackground(Modifier.align(Alignment.TopCenter).fillMaxWidth().height(263.dp))
            TopBar(
                modifier = Modifier.align(Alignment.TopCenter),
                endContent = { RestoreButton(onClick = onRestoreClick) }
            )
            Column(
                modifier = Modifier.padding(horizontal = 30.dp).align(Alignment.BottomCenter).fillMaxWidth(),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Text(
                    stringResource(R.string.paywall_base_title),
                    color = HaraColors.textPrimary,
                    style = HaraTheme.typography.headline.copy(lineHeight = 46.sp),
                    textAlign = TextAlign.Center,
                    inlineContent = listOf(TextTag("purple", TagStyle(color = HaraColors.purple)))
                )
                Spacer(Modifier.height(24.dp))
                val priceTags = listOf(TextTag("price", TagStyle.Default))
                // The content stays composed while the exit animation runs, when price is already
                // null, so PriceContent must cope with null itself.
                AnimatedVisibility(visible = price != null) {
                    PriceContent(price, priceTags)
                }
                Spacer(Modifier.height(16.dp))
                ActionButton(
                    onClick = onContinueClick,
                    text = "Continue",
                    icon = R.drawable.ic_next,
                    modifier = Modifier.fillMaxWidth(),
                    type = ButtonType.PRIMARY_DEFAULT_BLACK,
                    shape = RoundedCornerShape(15),
                    contentPadding = PaddingValues(vertical = 22.dp)
                )
                Spacer(Modifier.height(21.dp))
                LegalText(
                    onTermsClick = onTermsClick,
                    onPrivacyClick = onPrivacyClick
                )
                Spacer(Modifier.height(14.dp))
            }
            LoadingOverlay(isLoading, false)
        }
    }
}

@Composable
fun Paywall(viewModel: PaywallViewModel) {
    // Sends system back in the host screen to the same handler as the dialog's dismiss request.
    BackHandler { viewModel.onBackClicked() }
    val context = LocalContext.current
    val currentState = viewModel.state
    // Any state other than Loaded becomes null here. Before loading finishes, for example, price
    // is null and isLoading falls back to true, so the overlay shows.
    val state = currentState as? PaywallState.Loaded
    PaywallContent(
        price = state?.product?.toPriceText(context),
        isLoading = state?.isLoading ?: true,
        onBackClick = viewModel::onBackClicked,
        onCloseClick = viewModel::onCloseClicked,
        onContinueClick = viewModel::onContinueClicked,
        onRestoreClick = viewModel::onRestorePurchasesClicked,
        onTermsClick = viewModel::onTermsOfServiceClicked,
        onPrivacyClick = viewModel::onPrivacyPolicyClicked
    )
    // A second overlay outside the dialog follows isProcessing and stays hidden unless the state
    // is Loaded.
    LoadingOverlay(state?.isProcessing ?: false, false)
    PaywallActionsHandler(viewModel, context)
}

@Composable
fun LegalText(onTermsClick: (String) -> Unit, onPrivacyClick: (String) -> Unit) {
    val termsUrl = stringResource(R.string.tos_url)
    val privacyUrl = stringResource(R.string.pp_url)
    // The tag names tos and pp match the {tos} and {pp} markers in the text below, so the two must
    // change together. remember, keyed on the callback and the URL, keeps the same click lambda
    // across recompositions.
    val inlineContentMap = listOf(
        TextTag(
            "tos",
            TagStyle(
                showBackground = true,
                actionOnClick = remember(onTermsClick, termsUrl) { { onTermsClick(termsUrl) } }
            )
        ),
        TextTag(
            "pp",
            TagStyle(
                showBackground = true,
                actionOnClick = remember(onPrivacyClick, privacyUrl) { { onPrivacyClick(privacyUrl) } }
            )
        )
    )
    Text(
        "{tos}Terms of Service{/tos} and {pp}Privacy Policy{/pp}",
        Modifier.padding(horizontal = 30.dp),
        HaraColors.textTertiary,
        style = HaraTheme.typography.caption,
        textAlign = TextAlign.Center,
        inlineContent = inlineContentMap
    )
}

/**
 * Draws nothing but its own background, so its size comes only from the modifier. With the default
 * modifier the empty Box has no size.
 */
@Composable
fun GradientBackground(modifier: Modifier = Modifier) {
    val gradientStops = listOf(
        HaraColors.paywallHeroStart,
        Color.Yellow
    )

    // Spreads the two colors from the top to the bottom of the area the modifier gives. In
    // PaywallContent that area is 263dp tall, so yellow is reached at the bottom edge.
    val gradientBrush = Brush.verticalGradient(gradientStops)
    val backgroundWithGradient = modifier.background(gradientBrush)

    Box(modifier = backgroundWithGradient) {}
}
