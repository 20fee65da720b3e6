/*
 * Backs the settings screen. initialize logs the display and then collects the upgrade flow,
 * rebuilding SettingsState.Content on every emission from three sources: the emitted subscription
 * flag, the user-settings config and the upgrade-to-pro check. Button handlers either emit
 * one-shot SettingsNavigationEvent actions for the UI to perform (URLs, social apps, the store
 * subscription page, the help center) or launch navigation and purchase calls in viewModelScope.
 */
package com.dormevan.remini.ui.settings

import androidx.lifecycle.viewModelScope
import app.analytics4.UiEvent
import app.config3.StringTask as CustomerSupportNavigationManager
import app.error.ReminiError
import app.logging2.CompositeLogger
import app.monetization.impl.GetActiveSubscriptionDetailsUseCaseImpl
import app.monetization.domain.ShouldShowUpgradeToProUseCase
import app.navigation2.Navigator
import app.navigation2.NavigationCommand
import app.raldalor.TutorialRoute
import app.settings.compose.SocialApp
import app.settings.compose.upgradeToPremium
import app.settings.compose.SettingsNavigationEvent
import app.settings.compose.SettingsState
import errors.createErrorEvent
import app.upgrade.UpgradeRepository
import app.settings.user.UserSettings
import base.functional.onSuccess
import kotlinx.coroutines.launch
import cyderel.StatefulViewModel

/**
 * Until the upgrade flow first emits, the screen shows these defaults: not subscribed, with both
 * the upgrade and manage-subscription entries turned on.
 */
internal class SettingsViewModel(
    val navigationManager: Navigator,
    val eventTracker: CompositeLogger,
    private val subscriptionManager: UpgradeRepository,
    private val accountManager: GetActiveSubscriptionDetailsUseCaseImpl,
    private val customerSupportNavigator: CustomerSupportNavigationManager,
    private val userSettings: UserSettings,
    private val userStateFlow: ShouldShowUpgradeToProUseCase
) : StatefulViewModel<SettingsState, SettingsNavigationEvent>(
    initialState = SettingsState.Content(
        hasNotificationEnabled = false,
        isUserSubscribed = false,
        shouldUpgradeToPro = true,
        shouldManageSubscription = true
    )
) {

    override fun initialize() {
        viewModelScope.launch {
            eventTracker.onStateChanged(UiEvent.SettingsScreenDisplayed)
            // collect suspends for as long as the flow emits, so this coroutine lives until
            // viewModelScope is cancelled. The lambda parameter shadows the subscriptionManager
            // field; it is the emitted subscription flag, not the repository.
            subscriptionManager.observeUpgrade().collect { subscriptionManager ->
                val userSettings = userSettings.config.isActive
                val shouldUpgradeToPro = userStateFlow.shouldShowUpgradeToPro()

                // hasNotificationEnabled is false both here and in the initial state, so this
                // class never reports notifications as enabled.
                updateState(
                    SettingsState.Content(
                        hasNotificationEnabled = false,
                        isUserSubscribed = subscriptionManager,
                        shouldUpgradeToPro = shouldUpgradeToPro,
                        shouldManageSubscription = userSettings
                    )
                )
            }
        }
    }

    fun onOpenUrlNoAvailableActivities() {
        // Nothing is thrown. The exception only feeds the error event, which the tracker reports
        // under the settings category and the IO domain.
        val error = IllegalStateException("No available activities for opening an url")
        val event = createErrorEvent(
            error,
            3,
            ReminiError.Category.SETTINGS,
            ReminiError.Domain.IO
        )
        eventTracker.onStateChanged(UiEvent.ErrorOccurred(event))
    }

    /** Opens the store's subscriptions page for the active subscription product. */
    fun onCancelSubscriptionClicked() {
        viewModelScope.launch {
            // Only the success branch acts. If the subscription details can't be loaded, no event
            // is sent and the tap has no visible effect.
            accountManager.getActiveSubscriptionDetails().onSuccess {
                sendAction(SettingsNavigationEvent.OpenSubscriptionManager(it.id))
            }
        }
    }

    /** Sends [contactSupportMessage] to customer support; the e-mail carries the user's IDs. */
    suspend fun contactSupport(contactSupportMessage: String) =
        customerSupportNavigator.execute(contactSupportMessage)

    fun onTermsOfServiceClicked(url: String) = sendAction(SettingsNavigationEvent.OpenUrlInBrowser(url))

    fun onPrivacyPolicyClicked(url: String) = sendAction(SettingsNavigationEvent.OpenUrlInBrowser(url))

    fun onCopyrightPolicyClicked(url: String) = sendAction(SettingsNavigationEvent.OpenUrlInBrowser(url))

    fun onSocialAppClicked(app: SocialApp) = sendAction(SettingsNavigationEvent.OpenApp(app))

    /** The help center opens through [SettingsNavigationEvent.PlainEvent], the event without data. */
    fun onHelpCenterClicked() = sendAction(SettingsNavigationEvent.PlainEvent)

    /** The tutorial opened from settings returns to settings. */
    fun onTutorialClicked() {
        viewModelScope.launch {
            navigationManager.navigateTo(NavigationCommand.NavigateTo(TutorialRoute.Text2ImgTutorialRoute(true)))
        }
    }

    fun onCloseIconClicked() {
        viewModelScope.launch { navigationManager.navigateBack(false) }
    }

    fun onUpgradeToPremium() {
        // Passes this ViewModel to upgradeToPremium in viewModelScope, so the call is cancelled
        // when the ViewModel is cleared.
        viewModelScope.launch { upgradeToPremium(this@SettingsViewModel) }
    }
}
