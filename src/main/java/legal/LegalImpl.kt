/*
 * Implements Legal by combining injected provider functions, request actions and a
 * LegalDataSource. The read methods build LegalState and PrivacyNoticeInfo directly from the
 * current provider values. The accept and acknowledge methods first run their own check for
 * whether the action is needed, and return success without sending a request when it is not.
 * Otherwise they invoke the request and send an error debug event on failure. Clearing history and
 * marking the ToS notification dismissed go through the data source, which reports errors as Unit;
 * those errors are turned into LegalError.Unknown.
 */
package legal

import app.debug.DebugLogger
import app.legal2.EffectiveDateProvider
import app.legal2.FetchLegalContinuation
import app.legal2.FetchPrivacyNoticeContinuation
import app.legal2.FetchTermsOfServiceContinuation
import app.legal2.LegalNotificationsAProvider
import app.legal2.LegalNotificationsBProvider
import app.legal2.LegalRequestOne
import app.legal2.LegalRequestTwo
import app.legal2.MeDProvider
import app.legal2.MeEntryProvider
import app.legal2.SettingsAProvider
import app.legal2.SettingsBProvider
import app.legal2.SettingsCProvider
import app.legal2.SettingsDProvider
import debuglogging.withTag as forNamespace
import base.functional.Result
import legal.LegalRepositoryImpl as LegalDataSourceImpl
import logging.sendDebugEvent
import entities.LegalError
import entities.LegalState
import entities.PrivacyNoticeInfo

class LegalImpl(
    parentLogger: DebugLogger,
    dataSource: LegalDataSourceImpl,
    private val termsVersion: SettingsAProvider,
    private val currentTosVersion: SettingsCProvider,
    private val acceptanceDate: EffectiveDateProvider,
    private val lastAcceptedTosVersion: MeEntryProvider,
    private val tosAccepted: LegalNotificationsBProvider,
    private val privacyDate: SettingsBProvider,
    private val acceptedPrivacyVersion: SettingsDProvider,
    private val latestPrivacyVersion: MeDProvider,
    private val privacyRequired: LegalNotificationsAProvider,
    private val acceptTosRequest: FetchTermsOfServiceContinuation,
    private val acknowledgePrivacyRequest: FetchPrivacyNoticeContinuation,
    private val tosNotificationDismisser: FetchLegalContinuation,
    private val clearHistory: LegalRequestOne,
    private val clearLegalDataAction: LegalRequestTwo,
) : Legal {

    /**
     * The constructor takes the concrete class imported as LegalDataSourceImpl, but the methods
     * use it only through the LegalDataSource interface.
     */
    private val dataSource: LegalDataSource = dataSource

    /**
     * Every debug event sent from this class is tagged with the "legal" namespace plus the tag
     * list given with that event.
     */
    private val logger = parentLogger.forNamespace("legal")

    override fun getLegalState(): LegalState {
        return LegalState(
            version = currentTosVersion(),
            url = termsVersion(),
            acceptanceDate = acceptanceDate()
        )
    }

    override suspend fun acceptTermsOfService(): Result<LegalError, Unit> {
        // When no acceptance is needed, no request is sent and the caller still receives success.
        if (!shouldAcceptNewToSVersion()) {
            return Result.Success(Unit)
        }

        // The request result is returned unchanged; the also block only logs an error with tags
        // tos and error.
        return acceptTosRequest(currentTosVersion()).also {
            if (it is Result.Error) {
                logger.sendDebugEvent(
                    listOf("tos", "error"),
                    DebugLogger.Severity.ERROR,
                    "Unable to accept terms of service.",
                    throwable = it.error.toThrowable()
                )
            }
        }
    }

    override suspend fun shouldAcceptNewToSVersion(): Boolean {
        // For example, with current "3" and last accepted "3", takeIf gives null and the method
        // returns false. With current "4" and last accepted "3", version becomes "4" and the
        // checks continue. A null current version next to a non-null last accepted one also
        // returns false.
        val version = currentTosVersion().takeIf { it != lastAcceptedTosVersion() }
            ?: return false
        // Acceptance is required only when tosAccepted() is true and the data source has no record
        // of this version.
        return when (tosAccepted()) {
            true -> !dataSource.hasAcceptedTosVersion(version)
            false -> false
        }
    }

    override suspend fun clearToSHistory(): Result<LegalError, Unit> {
        // The data source is cleared first, and the clearHistory request runs only if that step
        // succeeds.
        return when (dataSource.clearToSHistory()) {
            is Result.Error -> Result.Error(LegalError.Unknown)
            is Result.Success -> clearHistory()
        }
    }

    override suspend fun clearLegalData(): Result<LegalError, Unit> {
        return clearLegalDataAction()
    }

    override fun getPrivacyNoticeInfo(): PrivacyNoticeInfo {
        return PrivacyNoticeInfo(
            version = acceptedPrivacyVersion(),
            url = privacyDate()
        )
    }

    override suspend fun isPrivacyNoticeRequired(): Boolean {
        // The && short-circuits, so privacyRequired() is not called when the two versions are
        // equal.
        return acceptedPrivacyVersion() != latestPrivacyVersion() &&
                privacyRequired()
    }

    override suspend fun acknowledgePrivacyNotice(): Result<LegalError, Unit> {
        if (!isPrivacyNoticeRequired()) {
            return Result.Success(Unit)
        }
        return acknowledgePrivacyRequest(
            acceptedPrivacyVersion()
        ).also {
            // On failure the error is logged with tags pp and error, and the result is passed
            // through unchanged.
            if (it is Result.Error) {
                logger.sendDebugEvent(
                    listOf("pp", "error"),
                    DebugLogger.Severity.ERROR,
                    "Unable to acknowledge privacy notice.",
                    throwable = it.error.toThrowable()
                )
            }
        }
    }

    override suspend fun notifyTermsOfServiceNotificationDimissed(): Result<LegalError, Unit> {
        // This requires currentTosVersion() to be non-null, since the !! throws a
        // NullPointerException otherwise. Any data source error is reported as LegalError.Unknown.
        return when (val result = dataSource.markTermsDismissed(currentTosVersion()!!)) {
            is Result.Error -> Result.Error(LegalError.Unknown)
            is Result.Success -> result
        }
    }
}
