/*
 * Builds the app's service container. Construction blocks until the lifecycle observer, oracle
 * client, analytics, experiment segment tracking and optional billing are started. It may then
 * launch setup on its own scope, and it asks Play services to update the security provider. setup
 * downloads oracle settings under one of two timeouts and turns the response's force-update type
 * into a Loaded state. Progress, temporary failures, errors and completion all flow through one
 * state flow. A nullable deferred lets concurrent setup calls share one in-flight result and is
 * cleared after each attempt, so a later call retries.
 */
package com.dormevan.ramen

import android.app.Application
import android.content.Context
import android.content.Intent
import androidx.annotation.Keep
import com.dormevan.oracle.api.ErrorResponse
import com.dormevan.oracle.api.OracleService
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.gms.security.ProviderInstaller
import app.domain.account.AccountRepository as Concierge
import customersupport.CustomerSupportApi
import concurrency.Dispatchers
import app.experiments2.ExperimentSegmentReceivedManager
import base.functional.Result
import app.oracle2.OracleListener as GimmeFive
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeoutOrNull
import legal.Legal
import activities.ActivityProvider
import app.debug.DebugLogger
import app.debug3.LogEvent
import logging.sendDebugEvent
import app.billing.BillingRepository
import network.NetworkErrorMapper
import app.network.result.NetworkResult
import app.oracle.OracleClient
import pico2.EventSink as Pico
import pico.logDebugEvent
import setup.AppComponent
import setup.AppServices
import app.analytics.startup.TheirsService
import app.values.ValueMap

@Keep
@Suppress("LongParameterList")
internal class RamenImpl(
    context: Application,
    config: AppComponent,
    dispatcherProvider: Dispatchers,
    private val debugLogger: DebugLogger,
    override val concierge: Concierge,
    override val oracle: OracleClient,
    override val legal: Legal,
    val theirs: TheirsService,
    private val currentActivityProvider: ActivityProvider,
    override val gimmeFive: GimmeFive,
    monopoly: BillingRepository?,
    override val customerSupport: CustomerSupportApi,
    override val pico: Pico,
    private val experimentsSegmentReceivedManager: ExperimentSegmentReceivedManager,
) : AppServices {

    /**
     * Held apart from the throwing monopoly getter so initDependencies can set billing up only
     * when it was supplied, without triggering that exception.
     */
    private val _monopoly: BillingRepository? = monopoly

    val appLifecycleObserver = config.appLifecycleObserver

    /**
     * The scope runs on the provider's default dispatcher and is used for the setup call launched
     * from init.
     */
    private val scope = CoroutineScope(dispatcherProvider.default)

    internal val setupOptions = config.setupOptions

    /**
     * Starts at Loading(0.0). setup moves it to Loading(0.1), then Loading(1.0), then Error or
     * Loaded, and onSetupUpdate may insert TemporaryError while the download runs.
     */
    private val _setupStatus = MutableStateFlow<AppServices.SetupState>(
        AppServices.SetupState.Loading(0.0),
    )

    /**
     * A read-only view, so only this class can change the state.
     */
    val setupStatus: StateFlow<AppServices.SetupState>
        get() = _setupStatus

    // monopoly is null when it is disabled; accessing it in that case throws
    override val monopoly: BillingRepository
        get() = _monopoly ?: throw IllegalStateException("Trying to retrieve monopoly even though it is disabled. Double check your Ramen configuration!")

    /**
     * runBlocking holds the constructing thread until initDependencies returns, so oracle.setup
     * and oracle.start have run before setup can be launched below.
     */
    init {
        debugLogger.sendDebugEvent(listOf("instantiated"), description = "Sent when Ramen is instantiated.")

        runBlocking {
            initDependencies()
        }
        // When enabled, setup runs in the background; a caller that also calls setup joins it
        // through the deferred or gets the Loaded short-circuit.
        if (setupOptions.callSetupFromInit) {
            scope.launch { setup() }
        }
        updateSecurityProviderAsync(context)
    }

    /**
     * Non-null only while an attempt is in flight; concurrent callers await it instead of starting
     * a second download.
     */
    private var ramenSetupResultDeferred:
            CompletableDeferred<Result<AppServices.SetupState.Error, AppServices.SetupState.Loaded>>? = null

    /**
     * Returns Success with the Loaded state or Error with the failure description; an exception or
     * cancellation propagates to this caller and to any callers waiting on the same attempt.
     */
    override suspend fun setup(): Result<AppServices.SetupState.Error, AppServices.SetupState.Loaded> {
        // if the app has already been set up we return immediately:
        // this short-circuits repeated calls to setup once ramen is active.
        _setupStatus.value.let {
            if (it is AppServices.SetupState.Loaded) {
                return Result.Success(it)
            }
        }

        // a setup already in progress: wait for it and share its result
        ramenSetupResultDeferred?.await()?.let {
            debugLogger.sendDebugEvent(
                listOf("setup", "concurrent-init"),
                description = "Ramen setup was called more than once concurrently.",
            )
            // If the in-flight attempt threw, await rethrows that exception here instead of
            // returning a result.
            return it
        }

        val ramenSetupDebugLogEvent = LogEvent(
            category = listOf("setup"), message = "Ramen setup started."
        )
        debugLogger.logSink.onWarning(event = ramenSetupDebugLogEvent, null)

        // Created before the try so the catch block can complete it exceptionally.
        ramenSetupResultDeferred = CompletableDeferred()
        try {
            // setup oracle first
            _setupStatus.value = AppServices.SetupState.Loading(0.1)

            // A snapshot of the cached response taken before downloading; it picks the timeout
            // branch and serves as the fallback when choosing setupResponse.
            val cachedSetupResponse = oracle.safeSetup.value

            // a null result means the download timed out
            val timeoutSetupResult: NetworkResult<OracleService.OracleResponse, ErrorResponse>? =
                when {
                    // With a cache, the download is capped, e.g. fastSetupTimeoutSeconds 3 gives
                    // 3000 ms; on timeout withTimeoutOrNull yields null and the cached response is
                    // used instead.
                    cachedSetupResponse != null && setupOptions.doFastSetupWhenCacheExists -> {
                        withTimeoutOrNull(setupOptions.fastSetupTimeoutSeconds * 1000L) {
                            oracle.downloadSettings(
                                setupOptions.retries,
                                onUpdate = ::onSetupUpdate
                            )
                        }
                    }

                    else -> {
                        val initialSetupTimeoutSeconds = setupOptions.initialSetupTimeoutSeconds
                        // With no configured timeout the download is bounded only by its retries,
                        // so this result is never null on this path.
                        if (initialSetupTimeoutSeconds == null) {
                            oracle.downloadSettings(setupOptions.retries, onUpdate = ::onSetupUpdate)
                        } else {
                            withTimeoutOrNull(initialSetupTimeoutSeconds * 1000L) {
                                oracle.downloadSettings(
                                    setupOptions.retries,
                                    onUpdate = ::onSetupUpdate
                                )
                            }
                        }
                    }
                }

            // we proceed with normal setup in either case

            _setupStatus.value = AppServices.SetupState.Loading(1.0)

            // A successful download wins. Otherwise the cache is used only on the fast-setup path.
            // If a cache exists but doFastSetupWhenCacheExists is false and the download fails,
            // this is null and setup fails.
            val setupResponse = when {
                timeoutSetupResult is NetworkResult.Success -> timeoutSetupResult.data
                cachedSetupResponse != null && setupOptions.doFastSetupWhenCacheExists -> cachedSetupResponse
                else -> null
            }

            // if the setup response is null either we time-out or we failed to retrieve
            // the settings from network, and we don't have a cached value.
            // in either case, we consider the setup a failure.
            val result = if (setupResponse == null) {
                // A Failure's error is mapped to a type and description; any other result, such as
                // a null from a timeout, gets the fixed pair below.
                val (errorType, errorDescription) = if (timeoutSetupResult is NetworkResult.Failure) {
                    NetworkErrorMapper.type(timeoutSetupResult.error) to NetworkErrorMapper.description(
                        timeoutSetupResult.error
                    )
                } else {
                    "successWithNullSetupModel" to "Response is success, but setupModel is null"
                }
                debugLogger.logSink.onError(
                    event = ramenSetupDebugLogEvent.copy(
                        severity = DebugLogger.Severity.ERROR,
                        message = "Ramen setup returned an error.",
                        info = ValueMap().apply {
                            put(ERROR_TYPE_KEY, errorType)
                            put(ERROR_DESCRIPTION_KEY, errorDescription)
                        },
                    ),
                    null,
                )
                // Publishing Error lets observers react; because the deferred is cleared
                // afterwards, the next setup call starts a new attempt.
                val error = AppServices.SetupState.Error(errorDescription)
                _setupStatus.value = error
                Result.Error(error)
            } else {
                // Maps the three update types one to one: DO_NOTHING to SUCCESS, SUGGEST_UPDATE to
                // UPDATE_SUGGESTED, FORCE_UPDATE to UPDATE_REQUIRED.
                val setupResult = when (setupResponse.forceUpdater.updateType) {
                    OracleService.ForceUpdater.UpdateType.DO_NOTHING -> AppServices.SetupResult.SUCCESS
                    OracleService.ForceUpdater.UpdateType.SUGGEST_UPDATE -> AppServices.SetupResult.UPDATE_SUGGESTED
                    OracleService.ForceUpdater.UpdateType.FORCE_UPDATE -> AppServices.SetupResult.UPDATE_REQUIRED
                }

                // we now must ensure that this value has been propagated to the central cache
                oracle.safeSetup.filter { it == setupResponse }.first()

                // we publish the new value
                val loaded = AppServices.SetupState.Loaded(setupResult)
                // Loaded is published only after safeSetup has emitted a value equal to this
                // response, so anything reading safeSetup already sees these settings once the
                // status says Loaded.
                _setupStatus.value = loaded
                debugLogger.logSink.onInfo(
                    event = ramenSetupDebugLogEvent.copy(
                        message = "Ramen setup completed with success."
                    ),
                    null,
                )

                Result.Success(loaded)
            }

            // Waiters are completed before the field is cleared, so they receive this exact result
            // and later calls begin fresh.
            ramenSetupResultDeferred?.complete(result)
            ramenSetupResultDeferred = null

            return result
        } catch (e: Throwable) {
            // A setup that throws or is cancelled hands the same end to its waiting callers and, as
            // after an Error, lets the next call start a fresh attempt.
            ramenSetupResultDeferred?.completeExceptionally(e)
            ramenSetupResultDeferred = null
            throw e
        }
    }

    /**
     * Passed to downloadSettings as onUpdate; only a Failure changes the state, to TemporaryError
     * with the mapped description, while successes leave it at Loading(0.1) until setup moves on.
     */
    private fun onSetupUpdate(response: NetworkResult<OracleService.OracleResponse, ErrorResponse>) {
        if (response is NetworkResult.Failure) {
            _setupStatus.value = AppServices.SetupState.TemporaryError(
                NetworkErrorMapper.description(
                    response.error
                )
            )
        }
    }

    /**
     * The order matters: the lifecycle observer and oracle.setup come first, and oracle.start
     * comes last, after analytics, segment tracking and billing have started.
     */
    private suspend fun initDependencies() {
        appLifecycleObserver.startObserving()

        oracle.setup()

        theirs.start()

        // Launched in the manager's own scope, so runBlocking in init does not wait for segment
        // tracking to finish.
        experimentsSegmentReceivedManager.scope.launch {
            experimentsSegmentReceivedManager.trackSegments()
        }

        // Skipped when billing was not supplied, which is why the nullable field is used rather
        // than the monopoly getter.
        _monopoly?.setup()

        oracle.start()
    }

    /**
     * Asks Google Play services to install the latest security provider asynchronously,
     * logging whether the installation succeeded or failed.
     */
    private fun updateSecurityProviderAsync(context: Context) {
        // One event with this category is reused for the start warning, the failure error and the
        // success info log.
        val message = "updateSecurityProvider"
        val logEvent = LogEvent(category = listOf(message))
        debugLogger.logSink.onWarning(logEvent, null)
        ProviderInstaller.installIfNeededAsync(
            context,
            object : ProviderInstaller.ProviderInstallListener {

                // isUserResolvableError reports whether the user can resolve the error code; that
                // flag goes to both the event sink and the debug log.
                override fun onProviderInstallFailed(errorCode: Int, recoveryIntent: Intent?) {
                    val apiAvailability = GoogleApiAvailability.getInstance()
                    val isUserRecoverable = apiAvailability.isUserResolvableError(errorCode)
                    pico.logDebugEvent(
                        name = "security_provider_installer_failure", info = mapOf(
                            "isUserResolvable" to isUserRecoverable,
                        )
                    )
                    debugLogger.logSink.onError(
                        event = logEvent.copy(
                            info = ValueMap().apply {
                                put("isUserResolvable", isUserRecoverable)
                            }
                        ),
                        null,
                    )
                }

                // Success is logged as info with the unchanged start event and reported to the
                // event sink.
                override fun onProviderInstalled() {
                    debugLogger.logSink.onInfo(event = logEvent, null)
                    pico.logDebugEvent("security_provider_installer_success")
                }
            })
    }

    @Suppress("ktlint:standard:max-line-length")
    companion object {
        /**
         * Keys for the ValueMap attached to the setup error log entry.
         */
        private const val ERROR_TYPE_KEY = "errorType"
        private const val ERROR_DESCRIPTION_KEY = "errorDescription"
        private const val RETRIES_KEY = "retries"
        private const val WARMUP_ERRORS_KEY = "warmupErrors"
        private const val CONCIERGE_WARMUP_TENTATIVES = 60

        private const val CONCIERGE_REPETITIVE_WARMUP_DELAY = 500L // 0.5s
        private const val CONCIERGE_SECOND_WARMUP_DELAY = 5000L // 5s
    }
}
