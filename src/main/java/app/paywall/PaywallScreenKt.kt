/*
 * Renders a full-screen paywall from a PaywallViewModel. PaywallScreen reads the view state, turns
 * it into plain values and callbacks, and passes them to the stateless PaywallContent.
 * PaywallContent stacks a bottom-aligned column under a top gradient and a top bar that holds a
 * restore link. The column holds the hero image, title, three benefit rows, an animated price
 * line, the continue button, an optional "why not free" link and the terms. Styled text uses
 * inline {key}...{/key} tags whose keys match the SpanStyle entries passed with them. Any state
 * other than Content falls back to zero counts, no price and no loading.
 */
package app.paywall

import actions.PaywallActionHandler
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
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import theme.ColorPalette
import com.dormevan.dawn.ai.R
import com.dormevan.remini.ui.monetization.PaywallViewModel
import components.AnnotatedText
import components.ButtonType
import components.LoadingOverlay
import components.NextStepButton
import components.SpanStyle
import components.TextLinkButton
import components.TopBar
import monetization.IconTextWithDivider
import app.paywall3.PaywallState
import pricing.formatPrice
import textstyle.TextFontStyle
import theme.LocalTypography
import kotlin.math.ceil
import kotlin.math.roundToInt

@Composable
fun PaywallScreen(viewModel: PaywallViewModel) {
    // Intercepts the system back press and routes it to the view model's onBackClicked.
    BackHandler { viewModel.onBackClicked() }

    val context = LocalContext.current
    // Read once into a local val so the is-check in showWhyNotFree can smart-cast it to Content.
    val viewState = viewModel.viewState

    // Null for any state other than Content; every argument below then falls back to its default
    // (0, true, false or a null price).
    val content: PaywallState.Content? = viewState as? PaywallState.Content

    PaywallContent(
        context = context,
        text = content?.activeSubscriptionDetails?.let { it.formatPrice(context) },
        avatarCount = content?.trainingGeneratedAvatarsCount ?: 0,
        themedPacks = content?.dailyProGenerationsNumber ?: 0,
        showWhyNotFree = viewState is PaywallState.Content &&
            viewState.hasFreeGenerationsRemaining.not() &&
            (viewState.dailyFreeGenerationsNumber ?: 0) > 0,
        isChecked = content?.forceFreeTrialEnabled ?: true,
        onWhyNotFreeClick = viewModel::onWhyNotFreeClicked,
        onDismiss = { viewModel.onBackClicked() },
        onContinue = { viewModel.onContinueClicked() },
        onRestore = { viewModel.onRestorePurchasesClicked() },
        onTermsClick = viewModel::onTermsOfServiceClicked,
        onPrivacyClick = viewModel::onPrivacyPolicyClicked
    )

    // The loading flag comes from isLoadingAd and is false for any state other than Content.
    LoadingOverlay(content?.isLoadingAd ?: false, false)

    PaywallActionHandler(viewModel, context)
}

/**
 * All data arrives as parameters and all interaction leaves through the callbacks, so this
 * function holds no state of its own.
 */
@Composable
fun PaywallContent(
    context: Context,
    text: String?,
    avatarCount: Int,
    themedPacks: Int,
    showWhyNotFree: Boolean,
    isChecked: Boolean,
    onWhyNotFreeClick: () -> Unit,
    onDismiss: () -> Unit,
    onContinue: () -> Unit,
    onRestore: () -> Unit,
    onTermsClick: (String) -> Unit,
    onPrivacyClick: (String) -> Unit
) {
    // A Box draws its children in order, so the gradient and top bar composed after the column sit
    // on top of the hero image.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(ColorPalette.paywallBackground),
    ) {
        Column(
            modifier = Modifier.align(Alignment.BottomCenter),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // weight(1f) gives the image whatever height the fixed-size content below leaves over,
            // and Crop fills that area. On short screens the image shrinks rather than the button
            // and terms.
            Image(
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(1f),
                painter = painterResource(R.drawable.paywall_background),
                contentDescription = null,
                contentScale = ContentScale.Crop,
            )
            Spacer(modifier = Modifier.height(32.dp))
            Column(
                modifier = Modifier.padding(horizontal = 20.dp),
                horizontalAlignment = Alignment.Start
            ) {
                // Overrides only the line height of the body35Wide style, setting it to 46sp.
                AnnotatedText(
                    modifier = Modifier.align(Alignment.Start),
                    text = "Infinite versions of you, with AI",
                    color = Color.Black,
                    textAlign = TextAlign.Start,
                    style = LocalTypography.current.body35Wide.copy(lineHeight = 46.sp)
                )
                Spacer(modifier = Modifier.height(26.dp))
                // The bold tag wraps just the count phrase; its key matches the "bold" SpanStyle,
                // so only that part is bold.
                IconTextWithDivider(
                    text = "{bold}$avatarCount avatars{/bold} instantly ready",
                    iconRes = R.drawable.ic_flash,
                    spanStyles = listOf(
                        SpanStyle("bold", TextFontStyle(bold = true))
                    )
                )
                Spacer(modifier = Modifier.height(16.dp))
                IconTextWithDivider(
                    text = "{bold}" + context.resources.getQuantityString(
                        R.plurals.themed_packs,
                        themedPacks,
                        themedPacks
                    ) + "{/bold} every day",
                    iconRes = R.drawable.ic_flash,
                    spanStyles = listOf(
                        SpanStyle("bold", TextFontStyle(bold = true))
                    )
                )
                // Worked example: 50 avatars and 3 packs give 50 × 3 × 7 = 1050; 1050 / 100.0 =
                // 10.5, ceil gives 11, and the row shows "1100+ avatars". A zero in either count
                // gives "0+". This last row has no divider.
                Spacer(modifier = Modifier.height(16.dp))
                // Weekly avatar estimate, rounded up to the next hundred
                IconTextWithDivider(
                    text = "{bold}" +
                        "${(ceil((avatarCount * themedPacks * 7) / 100.0) * 100).roundToInt()}+ avatars" +
                        "{/bold} per week",
                    iconRes = R.drawable.ic_flash,
                    showDivider = false,
                    spanStyles = listOf(
                        SpanStyle("bold", TextFontStyle(bold = true))
                    )
                )
            }
            Spacer(modifier = Modifier.height(34.dp))
            // The price line animates in and out as text becomes non-null or null. The inner null
            // check lets text be passed on as a non-null String.
            AnimatedVisibility(
                visible = text != null
            ) {
                if (text != null) {
                    // The "price" span uses TextFontStyle.Default rather than a custom style.
                    AnnotatedText(
                        modifier = Modifier.fillMaxWidth(),
                        text = text,
                        color = Color.Black,
                        textAlign = TextAlign.Center,
                        style = LocalTypography.current.subtitle,
                        spanStyles = listOf(
                            SpanStyle("price", TextFontStyle.Default)
                        )
                    )
                }
            }
            Spacer(modifier = Modifier.height(16.dp))
            // The continue button spans the full width minus 12dp on each side and calls
            // onContinue.
            NextStepButton(
                onClick = onContinue,
                text = "Get Your Avatars",
                iconRes = R.drawable.ic_next_no_arrow,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 12.dp),
                buttonType = ButtonType.PRIMARY_DEFAULT_ACCENT,
                shape = RoundedCornerShape(20.dp),
                contentPadding = PaddingValues(vertical = 20.dp)
            )
            // The link and its 24dp spacer are added together, so no extra gap is left when the
            // link is hidden.
            if (showWhyNotFree) {
                Spacer(modifier = Modifier.height(24.dp))
                // The click handler sits in the underline span's style, tying the tap to the
                // tagged words.
                AnnotatedText(
                    modifier = Modifier.padding(horizontal = 30.dp),
                    text = "{underline}" + "Why is it not free?" + "{/underline}",
                    color = ColorPalette.paywallBlue,
                    textAlign = TextAlign.Center,
                    style = LocalTypography.current.body18,
                    spanStyles = listOf(
                        SpanStyle(
                            key = "underline",
                            textStyle = TextFontStyle(
                                underline = true,
                                onClick = onWhyNotFreeClick
                            )
                        )
                    )
                )
            }
            Spacer(
                modifier = Modifier.height(16.dp)
            )
            TermsText(onTermsClick, onPrivacyClick)
            Spacer(
                modifier = Modifier.height(20.dp)
            )
        }
        // A fixed 263dp strip across the top, drawn over the top of the image and under the top
        // bar.
        GradientBackground(
            modifier = Modifier
                .align(Alignment.TopCenter)
                .fillMaxWidth()
                .height(263.dp)
        )
        // Composed after the gradient so it is drawn above it; the underlined white restore link
        // calls onRestore.
        TopBar(
            modifier = Modifier.align(Alignment.TopCenter),
            content = {
                TextLinkButton(
                    onClick = onRestore,
                    text = stringResource(R.string.paywall_restore_button_title),
                    modifier = Modifier.padding(vertical = 5.dp),
                    style = LocalTypography.current.title18,
                    color = Color.White,
                    textDecoration = TextDecoration.Underline
                )
            }
        )
        // This overlay always gets false for both arguments here; the state-driven loading overlay
        // is in PaywallScreen.
        LoadingOverlay(false, false)
    }
}

/**
 * The suppression permits the snake_case local names below.
 */
@Suppress("LocalVariableName")
@Composable
fun TermsText(
    onTermsClick: (String) -> Unit,
    onPrivacyClick: (String) -> Unit
) {
    // Both URLs are resolved from string resources during composition and captured by the span
    // click lambdas, so each callback receives its own URL.
    val tos_url = stringResource(R.string.tos_url)
    val pp_url = stringResource(R.string.pp_url)
    // Two tagged ranges, tos and pp, each map to an underlined span whose click passes its URL;
    // the " and " between them stays unstyled.
    AnnotatedText(
        modifier = Modifier.padding(horizontal = 30.dp),
        text = "{tos}" + "Terms of Service" + "{/tos} and {pp}Privacy Policy{/pp}",
        color = ColorPalette.paywallBlue,
        textAlign = TextAlign.Center,
        style = LocalTypography.current.footnote,
        spanStyles = listOf(
            SpanStyle(
                key = "tos",
                textStyle = TextFontStyle(
                    underline = true,
                    onClick = {
                        onTermsClick(tos_url)
                    }
                )
            ),
            SpanStyle(
                key = "pp",
                textStyle = TextFontStyle(
                    underline = true,
                    onClick = {
                        onPrivacyClick(pp_url)
                    }
                )
            )
        )
    )
}

/**
 * Fills its modifier's bounds with a gradient from overlayAlpha30 to transparent.
 * Brush.linearGradient with no start or end runs from the top-left corner to the bottom-right
 * corner.
 */
@Composable
fun GradientBackground(modifier: Modifier = Modifier) {
    Box(
        modifier = modifier
            .background(
                brush = Brush.linearGradient(listOf(ColorPalette.overlayAlpha30, Color.Transparent))
            )
    )
}
