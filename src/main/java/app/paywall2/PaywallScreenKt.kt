/*
 * Builds a full-screen paywall dialog that offers a one-time avatar pack and a weekly
 * subscription. PaywallScreen reads the view model's state and turns the consumable and
 * subscription details into display strings. It passes those strings to PaywallContent, together
 * with click callbacks that route back into the view model, so PaywallContent only draws and
 * reports clicks. Until the state is Content, all prices are null, the price texts are left out
 * and the loading overlay stays on. TermsAndPrivacyText binds the legal URLs from string resources
 * into clickable tagged spans, and PaywallGradientBackground fades over the top of the artwork.
 */
package app.paywall2

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import com.dormevan.dawn.ai.R
import com.dormevan.remini.ui.monetization.screens.consumables.ConsumableAndSubscriptionPaywallViewModel
import app.analytics4.EntryPoint
import app.analytics4.UiEvent
import app.billing.formatPrice as getConsumablePrice
import app.monetization.getSubscriptionPeriod
import app.billing.formatPrice as getSubscriptionPrice
import app.ui.theme.AppTheme.localTypography as LocalTypography
import app.ui.components.Switch as LoadingOverlay
import app.ui.components.ResultMessage as TaggedSpan
import app.ui.components.TaggedText
import app.ui.components.ThreeSlotRow
import text.style.StringTransformation as SpanStyleHolder
import app.paywall2.PaywallState as ViewState
import app.typography.body3
import app.typography.bodyMedium
import app.typography.bodySmall
import app.typography.labelSmall
import app.typography.titleLarge
import app.typography.titleMedium
import app.ui.theme.AppTheme
import theme.ColorPalette

@Composable
fun PaywallScreen(
    viewModel: ConsumableAndSubscriptionPaywallViewModel
) {
    // System back goes to the view model rather than to the default handling. The dialog's
    // onDismissRequest and the close button end in the same onBackPressed, so every exit takes one
    // path.
    BackHandler { viewModel.onBackPressed() }
    val context = LocalContext.current

    // Only the content state carries prices; any other state shows the loader
    val content = viewModel.viewState as? ViewState.Content
    // Both detail values are null whenever the state is not Content, and the let blocks below then
    // pass null instead of formatting anything.
    val consumableDetails = content?.consumableDetails
    val subscriptionDetails = content?.subscriptionDetails

    // isLoading falls back to true while there is no content, so the overlay covers the screen.
    // isLoadingRestore is true only when the subscription details carry a non-null
    // freeTrialPeriod, and PaywallContent uses it to decide whether to show the badge. Before
    // opening a link, the terms and privacy callbacks log their analytics event with the LANDING
    // entry point.
    PaywallContent(
        consumablePrice = consumableDetails?.let { getConsumablePrice(it, context) },
        subscriptionPrice = subscriptionDetails?.let { getSubscriptionPrice(it, context) },
        subscriptionPeriod = subscriptionDetails?.let { getSubscriptionPeriod(it, context) },
        dailyPremiumGenerations = content?.dailyPremiumGenerations,
        isLoading = content?.isLoading ?: true,
        isLoadingRestore = subscriptionDetails?.freeTrialPeriod != null,
        onConsumableClick = { viewModel.onConsumableClicked() },
        onSubscriptionClick = { viewModel.onSubscriptionClicked() },
        onBackClick = viewModel::onBackPressed,
        onCloseClick = viewModel::onBackPressed,
        onRestoreClick = viewModel::onRestorePurchasesClicked,
        onTermsClick = { url ->
            viewModel.analyticsTracker.onStateChanged(UiEvent.TosExplored(EntryPoint.LANDING))
            viewModel.openUrl(PaywallAction.OpenUrlInBrowser(url))
        },
        onPrivacyClick = { url ->
            viewModel.analyticsTracker.onStateChanged(UiEvent.PnExplored(EntryPoint.LANDING))
            viewModel.openUrl(PaywallAction.OpenUrlInBrowser(url))
        },
    )

    // Composed after the content with the same view model and context.
    PaywallActionHandler(viewModel, context)
}

/**
 * Holds no view-model reference and only draws. A null price leaves out that card's price text,
 * and the subscription card's badge needs both isLoadingRestore and a non-null subscriptionPeriod.
 */
@Composable
fun PaywallContent(
    consumablePrice: String?,

    subscriptionPrice: String?,
    subscriptionPeriod: String?,
    dailyPremiumGenerations: Int?,

    isLoading: Boolean,
    isLoadingRestore: Boolean,

    onConsumableClick: () -> Unit,
    onSubscriptionClick: () -> Unit,
    onBackClick: () -> Unit,
    onCloseClick: () -> Unit,
    onRestoreClick: () -> Unit,
    onTermsClick: (String) -> Unit,
    onPrivacyClick: (String) -> Unit
) {
    // Needed to convert the badge's measured pixel height into dp inside onGloballyPositioned.
    val density = LocalDensity.current
    // Measured height of the free-trial badge; the subscription button is shifted down by half of it
    var badgeHeight by remember { mutableStateOf(22.dp) }

    // Turning off usePlatformDefaultWidth lets the inner Box fill the whole screen width rather
    // than the platform's narrower dialog width.
    Dialog(
        onDismissRequest = onBackClick,
        properties = DialogProperties(usePlatformDefaultWidth = false),
    ) {
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(ColorPalette.background)
        ) {
            // Drawn first, so every later child of the Box paints on top of this artwork. Fit
            // keeps the image's aspect ratio.
            Image(
                painter = painterResource(R.drawable.dreambooth_paywall_with_benefits),
                contentDescription = null,
                modifier = Modifier,
                contentScale = ContentScale.Fit,
            )
            // Laid over the top 321dp of the artwork, running from transparent at the top to the
            // gradient's bottom colour.
            PaywallGradientBackground(
                Modifier
                    .align(Alignment.TopCenter)
                    .fillMaxWidth()
                    .height(321.dp)
            )
            // Close sits in the start slot and restore in the end slot. Both are icon-only, with
            // no content description.
            ThreeSlotRow(
                modifier = Modifier.align(Alignment.TopCenter),
                start = {
                    IconButton(onClick = onCloseClick) {
                        Icon(Icons.Default.Close, contentDescription = null)
                    }
                },
                end = {
                    IconButton(onClick = onRestoreClick) {
                        Icon(Icons.Default.Refresh, contentDescription = null)
                    }
                },
            )
            // Anchored to the bottom of the Box, so the text and both offer cards stack up from
            // the screen's lower edge over the artwork.
            Column(
                modifier = Modifier
                    .padding(horizontal = 30.dp)
                    .align(Alignment.BottomCenter)
                    .fillMaxWidth()
            ) {
                // Text inside {purple}…{/purple} gets the span style with the matching tag name,
                // so only the brand name turns purple.
                TaggedText(
                    text = "Start using \n{purple}Dawn AI{/purple}",
                    color = Color.Black,
                    textAlign = TextAlign.Start,
                    style = AppTheme.typography.titleLarge.copy(lineHeight = 46.sp),
                    spanStyles = listOf(TaggedSpan("purple", SpanStyleHolder(color = ColorPalette.purple))),
                )
                Spacer(Modifier.height(8.dp))
                Text(
                    text = "AI avatars require expensive machines to create, but we made them as affordable as possible ❤️",
                    color = ColorPalette.textPrimary,
                    textAlign = TextAlign.Start,
                    style = AppTheme.typography.bodyMedium,
                )
                Spacer(Modifier.height(32.dp))
                // clickable comes before clip in the chain, so the touch and ripple area is the
                // unclipped rectangle, not the rounded card. The 20dp padding comes after
                // background, so it sits inside the white card.
                Row(
                    modifier = Modifier
                        .clickable { onConsumableClick() }
                        .fillMaxWidth()
                        .clip(RoundedCornerShape(12.dp))
                        .background(Color.White)
                        .padding(20.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    Column(modifier = Modifier) {
                        TaggedText(
                            text = "{bold}1 pack{/bold} of avatars",
                            color = Color.Black,
                            style = AppTheme.typography.bodyMedium,
                            spanStyles = listOf(TaggedSpan("bold", SpanStyleHolder.Bold)),
                        )
                        Spacer(Modifier.height(8.dp))
                        // Limits the description to 60% of the available width, so it wraps before
                        // reaching the price.
                        Text(
                            text = "50 avatars, one time purchase",
                            modifier = Modifier.fillMaxWidth(0.6f),
                            color = ColorPalette.textSecondary,
                            style = AppTheme.typography.bodySmall,
                        )
                    }
                    // weight(1f) gives the price whatever width is left in the row, and
                    // TextAlign.End pushes it against the arrow. Any {price} tag in the formatted
                    // string is shown bold and purple.
                    if (consumablePrice != null) {
                        TaggedText(
                            text = consumablePrice,
                            modifier = Modifier.weight(1f),
                            color = ColorPalette.purple,
                            textAlign = TextAlign.End,
                            style = AppTheme.typography.titleMedium,
                            spanStyles = listOf(
                                TaggedSpan("price", SpanStyleHolder(bold = true, color = ColorPalette.purple))
                            ),
                        )
                    }
                    Spacer(Modifier.width(12.dp))
                    Icon(
                        painter = painterResource(R.drawable.ic_next),
                        contentDescription = null,
                        tint = Color.Black,
                    )
                }
                Spacer(Modifier.height(24.dp))
                // A plain Box, so the badge below can overlap the top edge of the subscription
                // card.
                Box(modifier = Modifier) {
                    // The top padding of half the badge height runs the card's top edge through
                    // the middle of the badge, which is aligned TopEnd in the same Box. With the
                    // initial 22dp, the padding is 11dp until the badge is measured.
                    Row(
                        modifier = Modifier
                            .padding(top = badgeHeight / 2)
                            .clickable { onSubscriptionClick() }
                            .fillMaxWidth()
                            .clip(RoundedCornerShape(12.dp))
                            .background(Color.White)
                            .padding(20.dp),
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        Column(modifier = Modifier) {
                            TaggedText(
                                text = "{bold}${dailyPremiumGenerations?.times(7)} packs{/bold} per week",
                                color = Color.Black,
                                style = AppTheme.typography.bodyMedium,
                                spanStyles = listOf(TaggedSpan("bold", SpanStyleHolder.Bold)),
                            )
                            Spacer(Modifier.height(8.dp))
                            Text(
                                text = "Keep creating with $dailyPremiumGenerations \nfree pack per day",
                                modifier = Modifier.fillMaxWidth(0.5f),
                                color = ColorPalette.textSecondary,
                                style = AppTheme.typography.bodySmall,
                            )
                        }
                        // The formatted subscription price may use both a {price} tag, shown bold
                        // and purple, and a {purple} tag, shown purple only.
                        if (subscriptionPrice != null) {
                            TaggedText(
                                text = subscriptionPrice,
                                modifier = Modifier.weight(1f),
                                color = ColorPalette.purple,
                                textAlign = TextAlign.End,
                                style = AppTheme.typography.bodyMedium,
                                spanStyles = listOf(
                                    TaggedSpan("price", SpanStyleHolder(bold = true, color = ColorPalette.purple)),
                                    TaggedSpan("purple", SpanStyleHolder(color = ColorPalette.purple)),
                                ),
                            )
                        }
                        Spacer(Modifier.width(12.dp))
                        Icon(
                            painter = painterResource(R.drawable.ic_next),
                            contentDescription = null,
                            tint = Color.Black,
                        )
                    }
                    // The badge appears only with a free trial and a known period.
                    // subscriptionPeriod is smart-cast to non-null inside this block.
                    if (isLoadingRestore && subscriptionPeriod != null) {
                        Box(
                            modifier = Modifier
                                .padding(horizontal = 20.dp, vertical = 3.dp)
                                .clip(RoundedCornerShape(7.dp))
                                .background(ColorPalette.purple)
                                .padding(horizontal = 6.dp, vertical = 3.dp)
                                .align(Alignment.TopEnd)
                                .onGloballyPositioned {
                                    // Writing this state recomposes the card with the new top
                                    // padding. For example, 60px at density 2.0 becomes 30dp,
                                    // giving a 15dp offset. An unchanged height causes no further
                                    // recomposition.
                                    badgeHeight = with(density) { it.size.height.toDp() }
                                }
                        ) {
                            Text(
                                text = subscriptionPeriod.uppercase(),
                                color = Color.White,
                                style = AppTheme.typography.labelSmall,
                            )
                        }
                    }
                }
                // Space between the subscription card and the legal links.
                Spacer(Modifier.height(32.dp))

                TermsAndPrivacyText(
                    onTermsClick = onTermsClick,
                    onPrivacyClick = onPrivacyClick
                )

                // Bottom margin below the legal links.
                Spacer(Modifier.height(14.dp))
            }
            // Placed last in the Box, so it draws above every other child. It gets isLoading,
            // which stays true until the state is Content.
            LoadingOverlay(isLoading, false)
        }
    }
}

@Composable
fun TermsAndPrivacyText(
    onTermsClick: (String) -> Unit,
    onPrivacyClick: (String) -> Unit
) {
    // Both URLs come from string resources and are passed to the callbacks. The text never holds
    // them directly.
    val tosUrl = stringResource(id = R.string.tos_url)
    val ppUrl = stringResource(id = R.string.pp_url)

    // Keyed on the callback and the URL, so the span's onClick lambda keeps the same identity
    // across recompositions until one of them changes.
    val onTermsClickRemembered = remember(onTermsClick, tosUrl) {
        { onTermsClick(tosUrl) }
    }
    val onPrivacyClickRemembered = remember(onPrivacyClick, ppUrl) {
        { onPrivacyClick(ppUrl) }
    }

    // The tag names here must match the {tos} and {pp} markers in the text below, or those words
    // lose their underline and click handling.
    val spanStyles = listOf(
        TaggedSpan("tos", SpanStyleHolder(underline = true, onClick = onTermsClickRemembered)),
        TaggedSpan("pp", SpanStyleHolder(underline = true, onClick = onPrivacyClickRemembered))
    )

    // Only the two tagged phrases are clickable; the word "and" between them has no handler.
    TaggedText(
        text = "{tos}Terms of Service{/tos} and {pp}Privacy Policy{/pp}",
        modifier = Modifier
            .padding(horizontal = 30.dp)
            .fillMaxWidth(),
        color = ColorPalette.overlayFaint,
        textAlign = TextAlign.Center,
        style = LocalTypography.current.body3,
        spanStyles = spanStyles,
    )
}

@Composable
fun PaywallGradientBackground(modifier: Modifier = Modifier) {
    // The gradient goes from the first sunrise colour at zero alpha to opaque yellow.
    // Brush.verticalGradient spreads it over the full height of whatever size the caller's
    // modifier gives.
    Box(
        modifier = modifier
            .background(
                Brush.verticalGradient(
                    colors = listOf(
                        ColorPalette.gradientSunrise.first().copy(alpha = 0f),
                        Color.Yellow
                    )
                )
            )
    )
}
