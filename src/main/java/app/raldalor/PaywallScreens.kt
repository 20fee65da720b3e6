package app.raldalor

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavBackStackEntry
import app.paywall.PaywallScreen
import app.paywall2.ConsumablePaywall
import app.viewmodel.reminiViewModelInitializer
import com.dormevan.remini.ui.monetization.PaywallViewModel
import com.dormevan.remini.ui.monetization.screens.consumables.ConsumablePaywallViewModel

/*
 * The paywall destinations of section_monetization (app/navigation2/AppNavHostKt.kt). Every variant
 * reads the paywall_trigger argument through its view model's SavedStateHandle; what a variant shows
 * (hard or soft, checkbox, benefits, creativity copy) comes from the settings for that trigger, read
 * by the view model. The full-screen routes take the composable() content type, the others dialog().
 */

/** The subscription paywall of a back stack entry, created by ViewModelCImpl (case 15) and initialized once. */
@Composable
private fun SubscriptionPaywall(entry: NavBackStackEntry) {
    val viewModel = hiltViewModel<PaywallViewModel>(entry)
    reminiViewModelInitializer(viewModel)
    PaywallScreen(viewModel)
}

/** The credit-pack paywall of a back stack entry, created by ViewModelCImpl (case 4) and initialized once. */
@Composable
private fun ConsumablePaywall(entry: NavBackStackEntry) {
    val viewModel = hiltViewModel<ConsumablePaywallViewModel>(entry)
    reminiViewModelInitializer(viewModel)
    ConsumablePaywall(viewModel)
}

val paywallSoftScreen: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = { SubscriptionPaywall(it) }
val paywallHardScreen: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = { SubscriptionPaywall(it) }

val paywallSoftInvertedCheckboxScreen: @Composable (NavBackStackEntry) -> Unit = { SubscriptionPaywall(it) }
val paywallSoftInvertedCheckboxWithBenefitsScreen: @Composable (NavBackStackEntry) -> Unit = { SubscriptionPaywall(it) }
val paywallSoftCreativityScreen: @Composable (NavBackStackEntry) -> Unit = { SubscriptionPaywall(it) }
val paywallSoftCreativityInvertedCheckboxScreen: @Composable (NavBackStackEntry) -> Unit = { SubscriptionPaywall(it) }
val paywallHardInvertedCheckboxScreen: @Composable (NavBackStackEntry) -> Unit = { SubscriptionPaywall(it) }
val paywallHardInvertedCheckboxWithBenefitsScreen: @Composable (NavBackStackEntry) -> Unit = { SubscriptionPaywall(it) }
val paywallHardCreativityScreen: @Composable (NavBackStackEntry) -> Unit = { SubscriptionPaywall(it) }
val paywallHardCreativityInvertedCheckboxScreen: @Composable (NavBackStackEntry) -> Unit = { SubscriptionPaywall(it) }

val paywallSoftConsumableScreen: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = { ConsumablePaywall(it) }
val paywallHardConsumableScreen: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = { ConsumablePaywall(it) }
