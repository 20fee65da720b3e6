package com.dormevan.remini.ui.legal

import analytics.AnalyticsStateListener
import androidx.compose.ui.platform.d1_2
import androidx.compose.ui.platform.m1_2
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import com.dormevan.remini.domain.legal.entities.LegalRequirementValue
import app.error.ReminiError
import app.analytics4.UiEvent
import featureflags.FeatureFlagsRepository
import base.functional.getOrNull
import java.time.format.DateTimeFormatter
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import legaldata.LegalRequirementsRepository
import legaldata.LegalStorageImpl
import app.legal3.LegalEffect
import app.legal3.LegalUpdate
import app.listeners.StateListener
import app.navigation2.Navigator
import cyderel.StatefulViewModel
import app.texttoimage.repositories.PreferencesRepositoryImpl
import reporting.reportError
import app.altemex.Sketch2ImageService
import storage.LegalStorage
import app.util2.SharedHelpers

/**
 * Drives the legal-update screen. The initial state is only a placeholder until initialize() reads
 * the navigation arguments from savedStateHandle.
 */
class LegalViewModel(
   internal val legalRequirementsManager: Sketch2ImageService,
   internal val hapticFeedback: d1_2,
   internal val clipboard: m1_2,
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
    private val featureFlagsManager: FeatureFlagsRepository = featureFlagsManager

    // Reads the flag used when leaving the legal screen; falls back to false when it can't be read.
    suspend fun isLegalFlowFlagEnabled(): Boolean =
        featureFlagsManager.get(PreferencesRepositoryImpl.LEGAL_FLOW_KEY, false).getOrNull() ?: false

    override fun initialize() {
        // A missing "force_update" argument counts as false. When it is true, it takes precedence
        // and "legal_requirement_value" is never read.
        val forceUpdate = savedStateHandle.get<Boolean>("force_update") ?: false
        if (forceUpdate) {
            updateState(LegalUpdate.TermsOfServiceAccepted)
        } else {
            // A missing argument falls back to NothingChanged. That value lands in the else branch
            // below, so it is reported and the screen is left.
            val legalRequirementValue =
                savedStateHandle.get<LegalRequirementValue>(
                    key = "legal_requirement_value",
                ) ?: LegalRequirementValue.NothingChanged
            when (legalRequirementValue) {
                LegalRequirementValue.TosChanged -> {
                    // The effective date is shown as an ISO local date (yyyy-MM-dd), without time
                    // or zone.
                    updateState(
                        update = LegalUpdate.TermsOfServiceChanged(
                            effectiveDate =
                                legalRequirementsManager
                                    .expiryTime.format(
                                        DateTimeFormatter.ISO_LOCAL_DATE,
                                    ),
                        ),
                    )
                    // Only the terms changed, so the privacy versions are sent as empty strings. A
                    // missing old terms version is also sent as an empty string rather than null.
                    analyticsTracker.onStateChanged(
                        event = UiEvent.LegalUpdateDisplayed(
                            oldTermsAndConditionsVersion =
                                legalRequirementsManager
                                    .termsVersions
                                    .oldVersion
                                    .orEmpty(),
                            newTermsAndConditionsVersion =
                                legalRequirementsManager
                                    .termsVersions
                                    .newVersion,
                            oldPrivacyPolicyVersion =
                                "",
                            newPrivacyPolicyVersion =
                                "",
                        ),
                    )
                }

                LegalRequirementValue.PrivacyChanged -> {
                    updateState(
                        update = LegalUpdate.TermsOfServiceDismissed,
                    )
                    // Mirror of the terms case: here only the privacy versions are filled and the
                    // terms versions are empty strings.
                    analyticsTracker.onStateChanged(
                        event = UiEvent.LegalUpdateDisplayed(
                            oldTermsAndConditionsVersion =
                                "",
                            newTermsAndConditionsVersion =
                                "",
                            oldPrivacyPolicyVersion =
                                legalRequirementsManager
                                    .privacyVersions
                                    .oldVersion
                                    .orEmpty(),
                            newPrivacyPolicyVersion =
                                legalRequirementsManager
                                    .privacyVersions
                                    .newVersion,
                        ),
                    )
                }

                else -> {
                    // Reaching this screen with any other value, including the NothingChanged
                    // default, is treated as an inconsistent setup. It is reported at priority 3
                    // and then the screen is left rather than shown.
                    reportError(
                        event = SharedHelpers.createErrorEvent(
                            error = IllegalStateException(legalRequirementValue.toString()),
                            priority = 3,
                            category = ReminiError.Category.SETUP,
                            domain = ReminiError.Domain.INCONSISTENT_STATE,
                        ),
                        analyticsTracker = analyticsTracker,
                    )
                    startLegalCheck()
                }
            }
        }
    }

    /**
     * Runs in viewModelScope, so the navigation is cancelled if the view model is cleared first.
     * The Job is returned so callers can wait on or cancel it.
     */
    fun startLegalCheck(): Job =
        viewModelScope.launch {
            navigateAwayFromLegal()
        }
}
