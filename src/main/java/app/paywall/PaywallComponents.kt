/*
 * Builds the paywall screen. PaywallScreen reads the view model's state, turns a Content state
 * into plain values (with defaults for any other state) and hands them, with view-model callbacks,
 * to PaywallLayout. PaywallLayout stacks its children in a full-screen Box, where later children
 * draw on top: the bottom-aligned content column, then a top gradient, then the top bar, then the
 * purchase loader. The ad loader and the event handler come after the layout.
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
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.dormevan.dawn.ai.R
import com.dormevan.remini.ui.monetization.PaywallViewModel
import app.ui.Color2
import app.ui.theme.AppTheme
import theme.ColorPalette
import app.ui.components.ButtonStyle
import app.ui.components.CloseButton
import app.ui.components.DefaultLoader
import app.ui.components.IconText
import app.ui.components.NextStepButton
import app.ui.components.StyledText
import app.ui.components.TextAnnotation
import app.ui.components.TopBar
import app.text.style.TextAnnotationStyle
import app.paywall3.PaywallState
import kotlin.math.ceil
import kotlin.math.roundToInt

/**
 * Holds no state: every value and callback comes from the caller, and context is used only to
 * resolve the themed_packs plural string.
 */
@Composable
fun PaywallLayout(
    context: Context,
    features: List<String>,
    packPrice: String?,
    trainingGeneratedAvatarsCount: Int,
    dailyProGenerationsNumber: Int,
    shouldShowWhyNotFree: Boolean,
    isLoadingPurchase: Boolean,
    onWhyNotFreeClicked: () -> Unit,
    onBackClicked: () -> Unit,
    onCloseClicked: () -> Unit,
    onContinueClicked: () -> Unit,
    onRestorePurchasesClicked: () -> Unit,
) = Box(modifier = Modifier.fillMaxSize().background(ColorPalette.paywallBackground)) {
    Column(
        modifier = Modifier.align(Alignment.BottomCenter),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // Weight 1f gives the image whatever height the text, price and button below leave,
        // cropped to fill it, so the rest of the column stays pinned to the bottom.
        Image(
            painter = painterResource(R.drawable.paywall_background),
            contentDescription = null,
            modifier = Modifier.fillMaxWidth().weight(1f),
            contentScale = ContentScale.Crop,
        )
        Spacer(Modifier.height(32.dp))
        Column(
            modifier = Modifier.padding(horizontal = 20.dp),
            horizontalAlignment = Alignment.Start,
        ) {
            StyledText(
                text = "Infinite versions of you, with AI",
                modifier = Modifier.align(Alignment.Start),
                color = Color2.Black,
                textAlign = TextAlign.Start,
                style = AppTheme.localTypography.current.HEADLINE.copy(lineHeight = 46.sp),
            )
            Spacer(Modifier.height(26.dp))

            // The "bold" annotation is keyed by the same name as the {bold} tags around the avatar
            // count.
            IconText(
                text = "{bold}$trainingGeneratedAvatarsCount avatars{/bold} instantly ready",
                painter = R.drawable.ic_flash,
                spanStyles = listOf(
                    TextAnnotation("bold", TextAnnotationStyle(isBold = true))
                )
            )
            Spacer(Modifier.height(16.dp))

            IconText(
                text = "{bold}" + context.resources.getQuantityString(
                    R.plurals.themed_packs,
                    dailyProGenerationsNumber,
                    dailyProGenerationsNumber
                ) + "{/bold} every day",
                painter = R.drawable.ic_flash,
                spanStyles = listOf(
                    TextAnnotation("bold", TextAnnotationStyle(isBold = true))
                )
            )
            // The third line multiplies before dividing by 100.0. For example, 20 avatars × 3 per
            // day × 7 = 420, and 4.2 rounds up to 5, giving "500+ avatars". An exact 400 stays
            // 400, and zero counts show "0+".
            Spacer(Modifier.height(16.dp))

            // Weekly total, rounded up to the next hundred
            IconText(
                text = "{bold}" +
                    (ceil(trainingGeneratedAvatarsCount * dailyProGenerationsNumber * 7 / 100.0) * 100).roundToInt() +
                    "+ avatars{/bold} per week",
                painter = R.drawable.ic_flash,
                spanStyles = listOf(
                    TextAnnotation("bold", TextAnnotationStyle(isBold = true))
                ),
                false,
            )
        }
        Spacer(Modifier.height(34.dp))

        // AnimatedVisibility keeps composing its content during the exit animation, after
        // packPrice has already become null, so the inner check leaves it empty rather than
        // passing null text.
        AnimatedVisibility(visible = packPrice != null) {
            if (packPrice != null) {
                StyledText(
                    text = packPrice,
                    modifier = Modifier.fillMaxWidth(),
                    color = Color2.Black,
                    textAlign = TextAlign.Center,
                    style = AppTheme.localTypography.current.TITLE_18,
                    spanStyles = listOf(
                        TextAnnotation("price", TextAnnotationStyle.Default)
                    )
                )
            }
        }
        Spacer(Modifier.height(16.dp))

        NextStepButton(
            modifier = Modifier.fillMaxWidth().padding(horizontal = 12.dp),
            text = "Get Your Avatars",
            style = ButtonStyle.PRIMARY_DEFAULT_ACCENT,
            painter = R.drawable.ic_next_no_arrow,
            shape = RoundedCornerShape(20.dp),
            contentPadding = PaddingValues(vertical = 20.dp),
            onClick = onContinueClicked,
        )

        // The spacer sits inside the condition, so no gap is left when the link is hidden; tapping
        // the underlined span calls onWhyNotFreeClicked through the annotation's onClick.
        if (shouldShowWhyNotFree) {
            Spacer(Modifier.height(24.dp))
            StyledText(
                text = "{underline}Why is it not free?{/underline}",
                modifier = Modifier.padding(horizontal = 30.dp),
                color = ColorPalette.secondaryText,
                textAlign = TextAlign.Center,
                style = AppTheme.localTypography.current.BODY,
                spanStyles = listOf(
                    TextAnnotation(
                        "underline",
                        TextAnnotationStyle(isUnderlined = true, onClick = onWhyNotFreeClicked)
                    )
                )
            )
        }
        Spacer(Modifier.height(20.dp))
    }

    // Drawn after the column, the gradient lies over the top 263.dp of the image, beneath the top
    // bar and its white restore link.
    GradientBackground(
        modifier = Modifier.align(Alignment.TopCenter).fillMaxWidth().height(263.dp),
    )

    // TopBar takes a modifier and two slot lambdas by position: the circular white close button
    // and the restore link.
    TopBar(
        Modifier.align(Alignment.TopCenter),
        {
            CloseButton(
                modifier = Modifier.clip(CircleShape).background(Color2.White).padding(8.dp),
                painter = R.drawable.ic_small_close,
                color = Color2.Black,
                onClick = onCloseClicked,
            )
        },
        {
            PaywallRestoreButtonContent(
                onClick = onRestorePurchasesClicked,
            )
        },
    )

    // Composed last, so while isLoadingPurchase is true the loader is drawn over every other child
    // of the Box.
    DefaultLoader(isLoadingPurchase, false)
}

@Composable
fun PaywallScreen(
    viewModel: PaywallViewModel,
) {
    val context = LocalContext.current
    // System back goes to viewModel.onBackClicked here; PaywallLayout's onBackClicked parameter
    // receives the same handler.
    BackHandler(
        onBack = viewModel::onBackClicked,
    )

    val viewState = viewModel.viewState
    // Any state other than PaywallState.Content becomes null, and each value below falls back to a
    // default: no price, zero counts and no features.
    val contentViewState = (viewState as? PaywallState.Content)

    // A price appears only when the content state has active subscription details; formatting it
    // needs the context.
    val packPrice = contentViewState?.getActiveSubscriptionDetails()?.let { details ->
        details.formattedPrice(context)
    }

    val trainingGeneratedAvatarsCount = contentViewState?.trainingGeneratedAvatarsCount ?: 0
    val dailyProGenerationsNumber = contentViewState?.dailyProGenerationsNumber ?: 0
    // The link shows only when no free generations remain and the daily free allowance is above
    // zero. For example, an allowance of 3 with none left shows it, while an allowance of 0 never
    // does.
    val shouldShowWhyNotFree = contentViewState != null &&
        !contentViewState.hasFreeGenerationsRemaining &&
        contentViewState.dailyFreeGenerationsNumber > 0

    // isLoadingPurchase defaults to true, so the purchase loader covers the layout until a Content
    // state arrives.
    PaywallLayout(
        context = context,
        features = contentViewState?.softPaywallFeatures ?: listOf(),
        packPrice = packPrice,
        trainingGeneratedAvatarsCount = trainingGeneratedAvatarsCount,
        dailyProGenerationsNumber = dailyProGenerationsNumber,
        shouldShowWhyNotFree = shouldShowWhyNotFree,
        isLoadingPurchase = contentViewState?.isLoading ?: true,
        onWhyNotFreeClicked = viewModel::onWhyNotFreeClicked,
        onBackClicked = viewModel::onBackClicked,
        onCloseClicked = viewModel::onCloseClicked,
        onContinueClicked = viewModel::onContinueClicked,
        onRestorePurchasesClicked = viewModel::onRestorePurchasesClicked,
    )

    // Ad loading has its own loader, composed after the layout so it overlays it; it stays hidden
    // without a content state.
    DefaultLoader(contentViewState?.isLoadingAd ?: false, false)

    PaywallEvents(
        viewModel = viewModel,
        context = context,
    )
}

/**
 * An empty Box whose only drawing is a vertical gradient from overlayAlpha30 at the top to
 * Color2.Unspecified; its size comes entirely from the caller's modifier.
 */
@Composable
fun GradientBackground(
    modifier: Modifier = Modifier,
) = Box(
    modifier = modifier.background(Brush.verticalGradient(listOf(ColorPalette.overlayAlpha30, Color2.Unspecified))),
    content = {}
)
