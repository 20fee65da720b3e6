/*
 * Describes the services exposed by the app and the suspending setup call, which resolves to
 * either an Error state or a Loaded state carrying one of three outcomes.
 */
package setup

import base.functional.Result
import app.domain.account.AccountRepository
import customersupport.CustomerSupportApi
import app.oracle2.OracleListener
import legal.Legal
import app.billing.BillingRepository
import app.oracle.OracleClient
import pico2.EventSink

interface AppServices {

    val oracle: OracleClient

    val concierge: AccountRepository

    val customerSupport: CustomerSupportApi

    val monopoly: BillingRepository

    val legal: Legal

    val pico: EventSink

    val gimmeFive: OracleListener

    suspend fun setup(): Result<SetupState.Error, SetupState.Loaded>

    /**
     * All fields have defaults, so SetupOptions() means three retries, a five-second fast-setup
     * timeout and no initial-setup timeout.
     */
    data class SetupOptions(
        val callSetupFromInit: Boolean = true,
        val retries: Int = 3,
        val doFastSetupWhenCacheExists: Boolean = true,
        val fastSetupTimeoutSeconds: Int = 5,
        val initialSetupTimeoutSeconds: Int? = null,
    )

    enum class SetupResult {
        SUCCESS,
        UPDATE_REQUIRED,
        UPDATE_SUGGESTED
    }
    /**
     * Loading and TemporaryError cannot be returned from setup, whose result type admits only
     * Error and Loaded.
     */
    sealed class SetupState {
        data class Loading(val progress: Double) : SetupState()
        data class TemporaryError(val error: String) : SetupState()
        data class Error(val error: String) : SetupState()
        data class Loaded(val result: SetupResult) : SetupState()
    }
}
