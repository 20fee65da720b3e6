/*
 * Builds a full-screen paywall dialog that offers a one-time avatar pack and a weekly
 * subscription, with a restore button and legal links. ConsumablePaywallScreen reads the view
 * model's viewState and turns a PaywallState.Content into display strings through the products
 * helpers. It hands those strings and the view model's handlers to the stateless
 * ConsumablePaywall. Any other state leaves every derived value null and isLoading true. Taps flow
 * back only through the lambdas, and the only local state is the measured badge height that shifts
 * the subscription card down.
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
import androidx.compose.material.Text
import androidx.compose.material.TextButton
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
import colors.AppColors
import com.dormevan.dawn.ai.R
import com.dormevan.remini.ui.monetization.screens.consumables.ConsumableAndSubscriptionPaywallViewModel
import components.LoadingOverlay
import components.TaggedText
import components.TextTag
import components.TopBar
import products.getConsumableTitle
import products.getSubscriptionPrice
import products.getSubscriptionTitle
import tags.TagStyle
import app.ui.theme.AppTheme

/**
 * Renders the paywall purely from its arguments, with no view model access. A null title or
 * tagline drops that price text from its card. The badge above the subscription card appears only
 * when isLoadingRestore is true and description is non-null. The screen wrapper passes the
 * subscription title as description and whether a free trial period exists as isLoadingRestore.
 */
@Composable
fun ConsumablePaywall(
    title: String?,
    tagline: String?,
    description: String?,
    dailyPremiumGenerations: Int?,
    isLoading: Boolean,
    isLoadingRestore: Boolean,
    onConsumableClicked: () -> Unit,
    onBackClicked: () -> Unit,
    onSubscriptionClicked: () -> Unit,
    onRestorePurchasesClicked: () -> Unit,
    onTermsOfServiceClicked: (String) -> Unit,
    onPrivacyPolicyClicked: (String) -> Unit,
) {
    // Captured so the badge's measured pixel height can be converted to dp inside the layout
    // callback.
    val density = LocalDensity.current
    // Measured height of the badge; the subscription card is pushed down by half of it.
    var badgeHeight by remember { mutableStateOf(22.dp) }

    // The dialog's dismiss request goes to onBackClicked. usePlatformDefaultWidth = false lets the
    // content fill the screen width, and decorFitsSystemWindows = false lets it draw behind the
    // system bars.
    Dialog(
        onDismissRequest = onBackClicked,
        properties = DialogProperties(usePlatformDefaultWidth = false, decorFitsSystemWindows = false),
    ) {
        // Children stack in order, so each later one draws over the earlier ones: the image, then
        // the gradient, the top bar, the offer column and finally the loading overlay.
        Box(modifier = Modifier.fillMaxSize().background(AppColors.Background)) {
            Image(
                painter = painterResource(R.drawable.dreambooth_paywall_with_benefits),
                contentDescription = null,
                modifier = Modifier,
                contentScale = ContentScale.FillWidth,
            )
            // Gives the gradient a fixed 321.dp height pinned to the top, over the artwork and
            // under the top bar.
            PaywallFooter(
                modifier = Modifier.align(Alignment.TopCenter).fillMaxWidth().height(321.dp),
            )
            TopBar(
                modifier = Modifier.align(Alignment.TopCenter),
                actions = {
                    TextButton(onClick = onRestorePurchasesClicked) {
                        Text(text = "Restore", color = Color.White)
                    }
                },
            )
            // Anchored to the bottom, so the offers grow upward from the screen edge whatever the
            // screen height.
            Column(
                modifier = Modifier
                    .padding(horizontal = 30.dp)
                    .align(Alignment.BottomCenter)
                    .fillMaxWidth(),
            ) {
                // The brace markers in the text pair with the TextTag names in tags.
                TaggedText(
                    text = "Start using \n{purple}Dawn AI{/purple}",
                    color = Color.White,
                    textAlign = TextAlign.Start,
                    style = AppTheme.typography.headlineLarge.copy(lineHeight = 46.sp),
                    tags = listOf(TextTag("purple", TagStyle(color = AppColors.Purple))),
                )
                Spacer(modifier = Modifier.height(8.dp))
                Text(
                    text = "AI avatars require expensive machines to create, but we made them as affordable as possible \u2764\ufe0f",
                    color = AppColors.DescriptionText,
                    textAlign = TextAlign.Start,
                    style = AppTheme.typography.bodyLarge,
                )
                Spacer(modifier = Modifier.height(32.dp))
                // Tapping anywhere in this row calls onConsumableClicked. The title, if present,
                // takes the remaining width through weight(1f) and is right-aligned.
                Row(
                    modifier = Modifier
                        .clickable { onConsumableClicked() }
                        .fillMaxWidth()
                        .clip(RoundedCornerShape(12.dp))
                        .background(Color.DarkGray)
                        .padding(20.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    Column {
                        TaggedText(
                            text = "{bold}1 pack{/bold} of avatars",
                            color = Color.White,
                            style = AppTheme.typography.bodyLarge,
                            tags = listOf(TextTag("bold", TagStyle.Bold)),
                        )
                        Spacer(modifier = Modifier.height(8.dp))
                        Text(
                            text = "50 avatars, one time purchase",
                            modifier = Modifier.fillMaxWidth(0.6f),
                            color = AppColors.SubtitleText,
                            style = AppTheme.typography.bodySmall,
                        )
                    }
                    // The price tag is registered here because the title string may carry price
                    // markup.
                    if (title != null) {
                        TaggedText(
                            text = title,
                            modifier = Modifier.weight(1f),
                            color = AppColors.Purple,
                            textAlign = TextAlign.End,
                            style = AppTheme.typography.titleLarge,
                            tags = listOf(TextTag("price", TagStyle(bold = true, color = AppColors.Purple))),
                        )
                    }
                    Spacer(modifier = Modifier.width(12.dp))
                    Icon(
                        painter = painterResource(R.drawable.ic_next),
                        contentDescription = null,
                        tint = Color.White,
                    )
                }
                Spacer(modifier = Modifier.height(24.dp))
                // A plain Box lets the badge overlap the card's top edge instead of sitting above
                // it in a column.
                Box {
                    // The badge-based top padding comes before clickable, so the strip above the
                    // card, where half the badge hangs, lies outside the subscription tap area.
                    Row(
                        modifier = Modifier
                            .padding(top = badgeHeight / 2)
                            .clickable { onSubscriptionClicked() }
                            .fillMaxWidth()
                            .clip(RoundedCornerShape(12.dp))
                            .background(Color.DarkGray)
                            .padding(20.dp),
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        Column {
                            // Weekly packs are daily generations times seven, so 3 daily gives "21
                            // packs per week".
                            TaggedText(
                                text = "{bold}${dailyPremiumGenerations?.let { it * 7 }} packs{/bold} per week",
                                color = Color.White,
                                style = AppTheme.typography.bodyLarge,
                                tags = listOf(TextTag("bold", TagStyle.Bold)),
                            )
                            Spacer(modifier = Modifier.height(8.dp))
                            Text(
                                text = "Keep creating with $dailyPremiumGenerations \nfree pack per day",
                                modifier = Modifier.fillMaxWidth(0.5f),
                                color = AppColors.SubtitleText,
                                style = AppTheme.typography.bodySmall,
                            )
                        }
                        // Registers both price and purple tags because the tagline text may mark
                        // either one.
                        if (tagline != null) {
                            TaggedText(
                                text = tagline,
                                modifier = Modifier.weight(1f),
                                color = AppColors.Purple,
                                textAlign = TextAlign.End,
                                style = AppTheme.typography.bodyLarge,
                                tags = listOf(
                                    TextTag("price", TagStyle(bold = true, color = AppColors.Purple)),
                                    TextTag("purple", TagStyle(color = AppColors.Purple)),
                                ),
                            )
                        }
                        Spacer(modifier = Modifier.width(12.dp))
                        Icon(
                            painter = painterResource(R.drawable.ic_next),
                            contentDescription = null,
                            tint = Color.White,
                        )
                    }
                    // Placed after the card in the Box, so it draws on top of the card's top-right
                    // corner. Its height is measured on each layout pass and converted to dp with
                    // density.
                    if (isLoadingRestore && description != null) {
                        Box(
                            modifier = Modifier
                                .padding(horizontal = 20.dp, vertical = 3.dp)
                                .clip(RoundedCornerShape(7.dp))
                                .background(AppColors.Purple)
                                .padding(horizontal = 6.dp, vertical = 3.dp)
                                .align(Alignment.TopEnd)
                                .onGloballyPositioned { coordinates ->
                                    badgeHeight = with(density) { coordinates.size.height.toDp() }
                                },
                        ) {
                            Text(
                                text = description.uppercase(),
                                color = Color.DarkGray,
                                style = AppTheme.typography.labelSmall,
                            )
                        }
                    }
                }
                Spacer(modifier = Modifier.height(32.dp))
                // The 32.dp and 14.dp spacers around the links keep them clear of the cards and of
                // the screen bottom.
                LegalLinks(onTermsOfServiceClicked, onPrivacyPolicyClicked)
                Spacer(modifier = Modifier.height(14.dp))
            }
            // Drawn last so it covers the whole dialog content when shown.
            LoadingOverlay(isLoading, false)
        }
    }
}

/**
 * Adapts the view model to ConsumablePaywall by deriving display strings and wiring each callback
 * to a view model method.
 */
@Composable
fun ConsumablePaywallScreen(
    viewModel: ConsumableAndSubscriptionPaywallViewModel,
) {
    // Handles back presses that reach the host screen. Presses inside the dialog go to
    // onDismissRequest, which calls the same method.
    BackHandler { viewModel.onBackClicked() }
    val context = LocalContext.current
    val state = viewModel.viewState
    // Null for any state other than Content, which turns every value below into null.
    val content = (state as? PaywallState.Content)

    val consumableDetails = content?.consumableDetails?.let {
        getConsumableTitle(it, context)
    }
    val subscriptionDetails = content?.subscriptionDetails
    val subscriptionPrice = subscriptionDetails?.let { getSubscriptionPrice(it, context) }
    val subscriptionTitle = subscriptionDetails?.let { getSubscriptionTitle(it, context) }
    val dailyGenerations = content?.dailyPremiumGenerations
    // Defaults to true, so a non-Content state passes true to the overlay.
    val isLoading = content?.isLoading ?: true
    // True only when subscription details exist and have a non-null freeTrialPeriod.
    val hasTrial = subscriptionDetails?.freeTrialPeriod != null

    ConsumablePaywall(
        title = consumableDetails,
        tagline = subscriptionPrice,
        description = subscriptionTitle,
        dailyPremiumGenerations = dailyGenerations,
        isLoading = isLoading,
        isLoadingRestore = hasTrial,
        onBackClicked = viewModel::onBackClicked,
        onConsumableClicked = viewModel::onConsumableClicked,
        onSubscriptionClicked = viewModel::onSubscriptionClicked,
        onRestorePurchasesClicked = viewModel::onRestorePurchasesClicked,
        onTermsOfServiceClicked = viewModel::onTermsOfServiceClicked,
        onPrivacyPolicyClicked = viewModel::onPrivacyPolicyClicked,
    )
    // Called after the paywall in the same composition with the same context.
    ConsumablePaywallActions(viewModel, context)
}

/**
 * Resolves both legal URLs from string resources and attaches them to the underlined phrases. The
 * first callback receives the terms URL and the second receives the privacy URL.
 */
@Composable
fun LegalLinks(
    onFirstLink: (String) -> Unit,
    onSecondLink: (String) -> Unit,
) {
    // Read during composition so the click lambdas capture plain strings instead of looking up
    // resources on tap.
    val tosUrl = stringResource(R.string.tos_url)
    val ppUrl = stringResource(R.string.pp_url)
    TaggedText(
        text = "{tos}Terms of Service{/tos} and {pp}Privacy Policy{/pp}",
        modifier = Modifier.padding(horizontal = 30.dp).fillMaxWidth(),
        color = AppColors.LegalText,
        textAlign = TextAlign.Center,
        style = AppTheme.typography.labelMedium,
        tags = listOf(
            TextTag("tos", TagStyle(underline = true, onClick = { onFirstLink(tosUrl) })),
            TextTag("pp", TagStyle(underline = true, onClick = { onSecondLink(ppUrl) })),
        ),
    )
}

/**
 * Has no content of its own, so its size comes entirely from the caller's modifier; with the
 * default Modifier it takes zero size.
 */
@Composable
fun PaywallFooter(
    modifier: Modifier = Modifier,
) {
    // Fades from a fully transparent GradientStart at the top to solid black at the bottom.
    Box(
        modifier = modifier.background(
            Brush.verticalGradient(listOf(AppColors.GradientStart.copy(alpha = 0f), Color.Black)),
        ),
    ) {}
}
