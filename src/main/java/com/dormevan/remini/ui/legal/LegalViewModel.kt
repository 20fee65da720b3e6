/*
 * Decides once, from two saved-state arguments, what the legal screen shows, and reports the
 * choice to analytics. A forced update wins and sets a single state with no event. Otherwise the
 * legal requirement value selects either a terms-changed state carrying a formatted effective date
 * or a privacy state, each followed by a LegalUpdateDisplayed event. Any other value is logged as
 * an error and leads away from the screen through startLegalCheck. Clicks and the two no-activity
 * callbacks only hand effects or actions back through this view model.
 */
package com.dormevan.remini.ui.legal

import app.logging2.CompositeLogger as AnalyticsStateListener
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import com.dormevan.remini.domain.legal.entities.LegalRequirementValue
import app.error.ReminiError
import app.analytics4.UiEvent
import preferences.PreferencesRepository as FeatureFlagsRepository
import base.functional.getOrNull
import java.time.format.DateTimeFormatter
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import legaldata.LegalRequirementsRepository
import wrappers.SketchRepository as LegalStorageImpl
import app.legal3.LegalEffect
import app.legal3.LegalUpdate
import app.legal3.OpenUrlNoActivityFallback
import app.legal3.OpenUrlNoActivityHandler
import app.legal3.navigateAwayFromLegal
import app.listeners.StateListener
import app.navigation2.Navigator
import cyderel.StatefulViewModel
import app.texttoimage.repositories.PreferencesRepositoryImpl
import app.altemex.Sketch2ImageService
import com.dormevan.remini.ui.appsetup.LegalChecker as LegalStorage
import errors.createErrorEvent

/**
 * PrivacyPolicyUnderstood stays the state whenever initialize takes the error branch, because that
 * branch never calls updateState.
 */
class LegalViewModel(
   internal val legalRequirementsManager: Sketch2ImageService,
   internal val hapticFeedback: Sketch2ImageService,
   internal val clipboard: Sketch2ImageService,
   internal val legalRequirementsRepository: LegalRequirementsRepository,
   legalStorage: LegalStorageImpl,
   internal val navigationManager: Navigator,
   internal val savedStateHandle: SavedStateHandle,
   analyticsTracker: AnalyticsStateListener,
   featureFlagsManager: PreferencesRepositoryImpl,
) : StatefulViewModel<LegalUpdate, LegalEffect>(
    initialState = LegalUpdate.PrivacyPolicyUnderstood,
) {
    // Injected as concrete implementations, kept behind their interfaces.
    internal val legalStorage: LegalStorage = legalStorage
    internal val analyticsTracker: StateListener = analyticsTracker
    /**
     * Only isLegalFlowFlagEnabled reads this.
     */
    private val featureFlagsManager: FeatureFlagsRepository = featureFlagsManager

    // The terms link opens the terms' URL, the privacy link the privacy notice's URL.
    fun onTermsOfServiceClicked() = sendAction(LegalEffect.OpenUrlInBrowser(legalRequirementsManager.sketchUrl))
    fun onPrivacyPolicyClicked() = sendAction(LegalEffect.OpenUrlInBrowser(legalRequirementsManager.sketchId))
    // Dismiss is the effect that opens the store page; there is no other way out of the forced update.
    fun onGoToPlayStoreClicked() = sendAction(LegalEffect.Dismiss)
    // Run when no activity can open the store page or a link.
    internal val onClose: () -> Unit = OpenUrlNoActivityHandler(this)
    internal val onUrlFallback: () -> Unit = OpenUrlNoActivityFallback(this)

    // Reads the flag used when leaving the legal screen; falls back to false when it can't be read.
    suspend fun isLegalFlowFlagEnabled(): Boolean =
        featureFlagsManager.loadPreference(PreferencesRepositoryImpl.onboardingCompletedKey, false).getOrNull() as Boolean? ?: false

    /**
     * force_update is checked before legal_requirement_value, so with both set (true and
     * TosChanged) the state becomes TermsOfServiceAccepted and no analytics event is sent.
     */
    override fun initialize() {
        // A missing key and a stored null both count as no forced update.
        val forceUpdate = savedStateHandle.get<Boolean>("force_update") ?: false
        if (forceUpdate) {
            updateState(LegalUpdate.TermsOfServiceAccepted)
        } else {
            // A missing value becomes NothingChanged, which falls through to the else branch, so
            // the error is logged and the screen is left.
            val legalRequirementValue =
                savedStateHandle.get<LegalRequirementValue>(
                    key = "legal_requirement_value",
                ) ?: LegalRequirementValue.NothingChanged
            when (legalRequirementValue) {
                LegalRequirementValue.TosChanged -> {
                    // ISO_LOCAL_DATE writes expiryTime as year-month-day with a zero-padded month
                    // and day, for example month 7 and day 5 become "-07-05".
                    updateState(
                        newState = LegalUpdate.TermsOfServiceChanged(
                            effectiveDate =
                                legalRequirementsManager
                                    .expiryTime.format(
                                        DateTimeFormatter.ISO_LOCAL_DATE,
                                    ),
                        ),
                    )
                    // The event is sent after the state update; a null old terms version is sent
                    // as an empty string, and both privacy fields stay empty because only the
                    // terms changed.
                    analyticsTracker.onStateChanged(
                        event = UiEvent.LegalUpdateDisplayed(
                            oldTosVersion =
                                legalRequirementsManager
                                    .termsVersions
                                    .old
                                    .orEmpty(),
                            newTosVersion =
                                legalRequirementsManager
                                    .termsVersions
                                    .new,
                            oldPnVersion =
                                "",
                            newPnVersion =
                                "",
                        ),
                    )
                }

                // A privacy change is shown through the TermsOfServiceDismissed state.
                LegalRequirementValue.PrivacyChanged -> {
                    updateState(
                        newState = LegalUpdate.TermsOfServiceDismissed,
                    )
                    // This mirrors the terms event, with the terms fields empty and a null old
                    // privacy version sent as an empty string.
                    analyticsTracker.onStateChanged(
                        event = UiEvent.LegalUpdateDisplayed(
                            oldTosVersion =
                                "",
                            newTosVersion =
                                "",
                            oldPnVersion =
                                legalRequirementsManager
                                    .privacyVersions
                                    .old
                                    .orEmpty(),
                            newPnVersion =
                                legalRequirementsManager
                                    .privacyVersions
                                    .new,
                        ),
                    )
                }

                else -> {
                    // This branch covers NothingChanged and every other value: the value's
                    // toString becomes the exception message, and it is reported with severity 3
                    // under SETUP and INCONSISTENT_STATE.
                    analyticsTracker.onStateChanged(
                        event = UiEvent.ErrorOccurred(createErrorEvent(
                            error = IllegalStateException(legalRequirementValue.toString()),
                            severity = 3,
                            category = ReminiError.Category.SETUP,
                            domain = ReminiError.Domain.INCONSISTENT_STATE,
                        )),
                    )
                    // Navigation starts only after the error event has been sent.
                    startLegalCheck()
                }
            }
        }
    }

    /**
     * The returned Job lets a caller wait for or cancel the navigation, and viewModelScope cancels
     * it when the view model is cleared.
     */
    fun startLegalCheck(): Job =
        viewModelScope.launch {
            navigateAwayFromLegal()
        }
}
