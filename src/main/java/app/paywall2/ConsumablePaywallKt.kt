/*
 * Renders the paywall for a consumable purchase and wires it to ConsumablePaywallViewModel.
 * ConsumablePaywall reads the model's viewState and turns it into a target, an optional price
 * string and a loading flag. It hands those, plus callbacks, to PaywallContent, which keeps no
 * state and only lays them out. User actions, including the system back press, are forwarded
 * straight to view model methods, so no state changes here. GradientBackground is a decorative
 * strip that PaywallContent layers over the top of its image.
 */
package app.paywall2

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
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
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
import app.pricing.formattedPrice
import app.ui.components.AppTopBar
import app.ui.components.ButtonStyle
import app.ui.components.IconButton
import app.ui.components.LoadingOverlay
import app.ui.components.NextStepButton
import app.ui.components.StyledText
import app.ui.components.TextLinkButton
import app.ui.components.TextTag
import app.ui.text.TaggedTextStyle
import app.ui.theme.AppTheme
import theme.ColorPalette
import com.dormevan.dawn.ai.R
import com.dormevan.remini.ui.monetization.screens.consumables.ConsumablePaywallViewModel

/**
 * Only the Content state carries real data; any other state falls back to the TRAIN target with no
 * price and loading set to true. So before content arrives, the screen shows the TRAIN texts under
 * the loading overlay.
 */
@Composable
fun ConsumablePaywall(viewModel: ConsumablePaywallViewModel) {
    // Sends the system back press to the view model instead of letting the default back handling
    // run.
    BackHandler {
        viewModel.onBackClicked()
    }
    val context = LocalContext.current
    val screenState = viewModel.viewState

    // Every mapping below matches on the same screenState snapshot, so target, price and loading
    // always come from one state.
    val target = when (val state = screenState) {
        is ConsumablePaywallState.Content -> state.target
        else -> ConsumablePaywallTarget.TRAIN
    }

    // A Content state whose product is null also yields a null price, which hides the price line
    // while the rest of the content shows.
    PaywallContent(
        target = target,
        priceText = when (val state = screenState) {
            is ConsumablePaywallState.Content -> state.product?.formattedPrice(context)
            else -> null
        },
        isLoading = when (val state = screenState) {
            is ConsumablePaywallState.Content -> state.isLoading
            else -> true
        },
        onWhyNotFreeClicked = {
            viewModel.onWhyNotFreeClicked()
        },
        onContinueClicked = {
            viewModel.onContinueClicked() },
        onRestorePurchasesClicked = {
            viewModel.onRestorePurchasesClicked() },
        onBackClicked = {
            viewModel.onBackClicked() },
        onCloseClicked = {
            viewModel.onCloseClicked() }
    )

    ShowDialog(viewModel)

}

/**
 * Holds no state of its own: all text comes from target and priceText, and taps only call the
 * lambdas passed in.
 */
@Composable
fun PaywallContent(
    target: ConsumablePaywallTarget,
    priceText: String?,
    isLoading: Boolean,
    onWhyNotFreeClicked: () -> Unit,
    onBackClicked: () -> Unit,
    onCloseClicked: () -> Unit,
    onContinueClicked: () -> Unit,
    onRestorePurchasesClicked: () -> Unit
) {

    // Children of a Box are drawn in order, so the gradient, the top bar and then the loading
    // overlay are layered over the bottom-aligned column.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(ColorPalette.background)
    ) {

        Column(
            modifier = Modifier.align(Alignment.BottomCenter),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {


            // weight(1f) gives the image whatever height the texts and buttons below leave over.
            // Crop fills that area by scaling and trimming the image rather than letterboxing it.
            Image(
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(1f),
                painter = painterResource(R.drawable.dreambooth_paywall),
                contentDescription = null,
                contentScale = ContentScale.Crop
            )


            Column(
                modifier = Modifier.padding(horizontal = 20.dp),
                horizontalAlignment = Alignment.Start
            ) {

                // The "purple" tag colors whatever part of the target's title is marked with that
                // tag. The 68dp end padding keeps the title short of the right edge.
                StyledText(
                    text = target.title,
                    modifier = Modifier
                        .align(Alignment.Start)
                        .padding(end = 68.dp),
                    color = Color.Black,
                    textAlign = TextAlign.Start,
                    style = AppTheme.typography.title24.copy(lineHeight = 46.sp),
                    tags = listOf(TextTag("purple", TaggedTextStyle(color = ColorPalette.purple)))
                )
                Spacer(modifier = Modifier.height(12.dp))
                Text(
                    text = target.description,
                    modifier = Modifier.padding(end = 46.dp),
                    style = AppTheme.typography.body20,
                    color = Color.Black,
                    textAlign = TextAlign.Start
                )
            }
            Spacer(modifier = Modifier.height(24.dp))

            // Styles the span marked "price" in the price string with the default tagged style.
            val priceTags = listOf(TextTag("price", TaggedTextStyle.DEFAULT))
            // The price line animates in once a price string exists. The inner null check lets
            // priceText be passed as a non-null String.
            AnimatedVisibility(visible = priceText != null) {
                if (priceText != null) {
                    StyledText(
                        text = priceText,
                        modifier = Modifier.fillMaxWidth(),
                        color = Color.Black,
                        textAlign = TextAlign.Center,
                        style = AppTheme.typography.body16Wide,
                        tags = priceTags
                    )
                }
            }
            Spacer(modifier = Modifier.height(16.dp))
            // The label follows the target, but a tap always goes to onContinueClicked.
            NextStepButton(
                onClick = onContinueClicked,
                text = target.buttonText,
                icon = R.drawable.ic_next,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 12.dp),
                buttonStyle = ButtonStyle.PRIMARY_DEFAULT_BLACK,
                color = ColorPalette.purple,
                shape = RoundedCornerShape(20.dp),
                contentPadding = PaddingValues(vertical = 20.dp)
            )
            Spacer(modifier = Modifier.height(24.dp))
            // Only the span wrapped in the underline tag gets the click handler, and a tap on it
            // calls onWhyNotFreeClicked.
            StyledText(
                text = "{underline}Why is it not free?{/underline}",
                modifier = Modifier.padding(horizontal = 30.dp),
                color = ColorPalette.blueDark,
                textAlign = TextAlign.Center,
                style = AppTheme.typography.label14,
                tags = listOf(
                    TextTag(
                        "underline",
                        TaggedTextStyle(underline = true, onClick = onWhyNotFreeClicked)
                    )
                )
            )
            Spacer(modifier = Modifier.height(20.dp))


        }

        // Composed after the column, so it sits over the top 263dp of the image, beneath the top
        // bar composed next.
        GradientBackground(
            modifier = Modifier
                .align(Alignment.TopCenter)
                .fillMaxWidth()
                .height(263.dp)
        )

        // Close button on the leading side, restore purchases on the trailing side
        AppTopBar(
            modifier = Modifier.align(Alignment.TopCenter),
            leadingContent = {
                IconButton(
                    icon = R.drawable.ic_small_close,
                    tint = Color.Black,
                    onClick = onCloseClicked,
                    modifier = Modifier
                        .clip(CircleShape)
                        .background(Color.White)
                        .padding(8.dp)
                )
            },
            trailingContent = {
                TextLinkButton(
                    onClick = onRestorePurchasesClicked,
                    text = stringResource(R.string.paywall_restore_button_title),
                    modifier = Modifier.padding(vertical = 5.dp),
                    style = AppTheme.typography.button,
                    color = Color.White,
                    textDecoration = TextDecoration.Underline
                )
            }
        )

        // Composed last, so anything it draws sits above every other child of the Box.
        LoadingOverlay(isLoading)

    }

}

/**
 * Fills whatever bounds the caller's modifier gives with a gradient from
 * ColorPalette.overlayAlpha30 to transparent. With no start or end given, Brush.linearGradient
 * runs from the top-left corner to the bottom-right.
 */
@Composable
fun GradientBackground(modifier: Modifier = Modifier) {
    val gradientColors = listOf(
        ColorPalette.overlayAlpha30,
        Color.Transparent
    )

    val gradient = Brush.linearGradient(
        colors = gradientColors
    )

    Box(
        modifier = modifier
            .background(gradient)
    )
}
