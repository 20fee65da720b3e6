/*
 * Builds the consumable paywall screen from a ConsumablePaywallViewModel. ConsumablePaywall reads
 * the view model's state, uses defaults when it is not PaywallState2.Content, and formats the
 * consumable details into price text. It then passes plain values and view-model callbacks to
 * PaywallContent, which holds no state of its own. PaywallContent layers a full-size yellow Box: a
 * bottom-aligned column with the image, copy, price line, continue button and "why not free" link,
 * then a top gradient from GradientBackground, a top bar with a restore link, and a loading
 * overlay.
 */
package app.paywall2

import text.style.StringTransformation as TagStyle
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
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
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
import app.billing.formatPrice
import com.dormevan.dawn.ai.R
import com.dormevan.remini.ui.monetization.screens.consumables.ConsumablePaywallViewModel
import app.ui.theme.AppTheme
import theme.ColorPalette
import app.ui.components.ButtonStyle
import app.ui.components.Switch as LoadingOverlay
import app.ui.components.NextStepButton
import app.ui.components.annotatedText as TaggedText
import app.ui.components.TextLinkButton
import app.ui.components.ResultMessage as TextTag
import app.ui.components.ThreeSlotRow as TopBar

@Composable
fun ConsumablePaywall(viewModel: ConsumablePaywallViewModel) {
    // System back goes to onCloseClicked, the same handler passed below as onBackClicked.
    BackHandler { viewModel.onCloseClicked() }

    val context = LocalContext.current
    // The as? cast gives null for any other state, and every value below then falls back to a
    // default.
    val content = viewModel.viewModelState as? PaywallState2.Content

    // Without content the copy falls back to PaywallTarget.TRAIN, so the screen still has a title,
    // description and button text.
    val target = content?.target ?: PaywallTarget.TRAIN
    // This stays null when there is no content or no consumable details, which keeps the price
    // line hidden.
    val whyNotFreeText = content?.consumableDetails?.let { details -> formatPrice(details, context) }

    // isLoading falls back to true when there is no content, so the overlay stays up until content
    // state arrives.
    PaywallContent(
        target = target,
        whyNotFreeText = whyNotFreeText,
        isLoading = content?.isLoading ?: true,
        onWhyNotFreeClicked = viewModel::onWhyNotFreeClicked,
        onBackClicked = viewModel::onCloseClicked,
        onContinueClicked = viewModel::onContinueClicked,
        onRestorePurchasesClicked = viewModel::onRestorePurchasesClicked
    )
    // This runs after PaywallContent in the same composition, each time this function recomposes.
    viewModel.showDialogs()
}

@Composable
fun PaywallContent(
    target: PaywallTarget,
    whyNotFreeText: String?,
    isLoading: Boolean,
    onWhyNotFreeClicked: () -> Unit,
    onBackClicked: () -> Unit,
    onContinueClicked: () -> Unit,
    onRestorePurchasesClicked: () -> Unit
) {
    // Box children are drawn in declaration order, so the column is the bottom layer and the
    // gradient, top bar and overlay paint over it.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(ColorPalette.yellow)
    ) {
        Column(
            modifier = Modifier.align(Alignment.BottomCenter),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {

            // weight(1f) gives the image whatever column height is left after the text and
            // buttons; Crop fills that area and cuts off the overflowing edges.
            Image(
                painter = painterResource(id = R.drawable.dreambooth_paywall),
                contentDescription = null,
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(1f),
                contentScale = ContentScale.Crop
            )

            // Title and description
            Column(modifier = Modifier.padding(horizontal = 20.dp)) {

                // The title may contain "purple" tags, and this annotation paints tagged spans in
                // the palette purple. The 46 sp line height overrides the title24 default.
                TaggedText(
                    text = target.title,
                    modifier = Modifier.align(Alignment.Start),
                    color = Color.Black,
                    textAlign = TextAlign.Start,
                    style = AppTheme.typography.title24.copy(lineHeight = 46.sp),
                    annotations = listOf(TextTag("purple", TagStyle(color = ColorPalette.purple)))
                )

                Spacer(modifier = Modifier.height(12.dp))

                Text(
                    text = target.description,
                    color = Color.Black,
                    textAlign = TextAlign.Start,
                    style = AppTheme.typography.body16
                )
            }

            Spacer(modifier = Modifier.height(24.dp))

            // This pairs the "price" tag with TagStyle.DEFAULT for the tagged price span in the
            // formatted text.
            val priceTags = listOf(TextTag("price", TagStyle.DEFAULT))
            // The visible flag is not a null check the compiler can use, so the let unwraps the
            // text. Once the text turns null, the exit animation runs over empty content.
            AnimatedVisibility(visible = whyNotFreeText != null) {
                whyNotFreeText?.let {
                    TaggedText(
                        text = it,
                        modifier = Modifier.fillMaxWidth(),
                        color = Color.Black,
                        textAlign = TextAlign.Center,
                        style = AppTheme.typography.label16,
                        annotations = priceTags
                    )
                }
            }

            Spacer(modifier = Modifier.height(16.dp))

            // The button label comes from the target, and a tap calls onContinueClicked, which
            // ConsumablePaywall wires to the view model.
            NextStepButton(
                onClick = onContinueClicked,
                text = target.buttonText,
                iconRes = R.drawable.ic_next,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 12.dp),
                style = ButtonStyle.PRIMARY_DEFAULT_BLACK,
                shape = RoundedCornerShape(20.dp),
                contentPadding = PaddingValues(vertical = 20.dp)
            )

            Spacer(modifier = Modifier.height(24.dp))

            // The underline tag both underlines the phrase and makes it clickable, calling
            // onWhyNotFreeClicked.
            TaggedText(
                text = "{underline}Why is it not free?{/underline}",
                modifier = Modifier.padding(horizontal = 30.dp),
                color = ColorPalette.bodyText,
                textAlign = TextAlign.Center,
                style = AppTheme.typography.link,
                annotations = listOf(TextTag("underline", TagStyle(underline = true, onClick = onWhyNotFreeClicked)))
            )

            Spacer(modifier = Modifier.height(20.dp))
        }

        // The later height(263.dp) fixes the band at 263 dp. The band is drawn over the top of the
        // image.
        GradientBackground(
            modifier = Modifier
                .align(Alignment.TopCenter)
                .wrapContentHeight()
                .height(263.dp)
        )

        // Only the end slot is filled, with the same link that RestoreButton builds.
        TopBar(
            modifier = Modifier.align(Alignment.TopCenter),
            end = {
                TextLinkButton(
                    onClick = onRestorePurchasesClicked,
                    text = stringResource(R.string.paywall_restore_button_title),
                    modifier = Modifier.padding(vertical = 5.dp),
                    textStyle = AppTheme.typography.button,
                    color = Color.White,
                    textDecoration = TextDecoration.Underline
                )
            }
        )

        // Drawn last, so whatever it shows lies above every other layer. It receives isLoading
        // first and a fixed false second.
        LoadingOverlay(isLoading, false)
    }
}

/** Empty box filled with a gradient from the palette's gradient start color to yellow. */
@Composable
fun GradientBackground(
    modifier: Modifier = Modifier
) {
    // With no start or end given, linearGradient runs diagonally across the whole box, from the
    // first gradientSunrise colour to Color.Yellow. first() throws if that list is empty.
    Box(
        modifier = modifier.background(
            brush = Brush.linearGradient(
                colors = listOf(
                    ColorPalette.gradientSunrise.first(),
                    Color.Yellow,
                )
            )
        )
    ) { }
}
