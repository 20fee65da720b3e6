package app.raldalor

import androidx.compose.runtime.Composable
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavBackStackEntry
import app.paywall2.PaywallScreen
import app.viewmodel.reminiViewModelInitializer
import com.dormevan.remini.ui.monetization.screens.consumables.ConsumableAndSubscriptionPaywallViewModel

/*
 * The two consumable-and-subscription paywall dialogs of section_monetization (see PaywallScreens.kt
 * for the others); the view model (ViewModelCImpl case 3) reads paywall_trigger from its SavedStateHandle.
 */

/** The credit-pack-or-subscription paywall of a back stack entry, initialized once. */
@Composable
private fun ConsumableAndSubscriptionPaywall(entry: NavBackStackEntry) {
    val viewModel = hiltViewModel<ConsumableAndSubscriptionPaywallViewModel>(entry)
    reminiViewModelInitializer(viewModel)
    PaywallScreen(viewModel)
}

val paywallSoftConsumableSubscriptionScreen: @Composable (NavBackStackEntry) -> Unit = { ConsumableAndSubscriptionPaywall(it) }
val paywallHardConsumableSubscriptionScreen: @Composable (NavBackStackEntry) -> Unit = { ConsumableAndSubscriptionPaywall(it) }
