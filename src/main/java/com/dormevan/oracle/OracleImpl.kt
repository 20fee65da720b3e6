/*
 * Keeps the app's setup response and its settings section, loaded from SetupPreferences and
 * updated whenever the stored value changes. Stored JSON goes through handleStoreValues, which
 * fills setup, safeSetup and a settings-only JSON string that appSettings decodes into typed,
 * cached flows. setup() must run before setup, currentSettings, currentUser or appSettings are
 * read, because their backing flows only exist after the first stored value. start() turns trigger
 * events into downloads, and concurrent downloadSettings calls share one in-flight result.
 */
package com.dormevan.oracle

import android.content.Context
import androidx.annotation.Keep
import app.network.result.NetworkResult
import app.oracle.OracleClient
import app.oracle.OracleConfig
import app.oracle.OracleRepository
import app.oracle.OracleRepositoryImpl
import app.oracle.SetupPreferences
import com.dormevan.oracle.api.ErrorResponse
import com.dormevan.oracle.api.OracleService
import concurrency.Dispatchers
import data.install.InstallInfoProvider
import data.install.InstallInfoProviderImpl
import dispatchers.DefaultDispatchers
import flows.MappedStateFlow
import json.fromJson
import kotlin.reflect.KClass
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.buffer
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import oracle.OracleRetrofit
import util.retry

@Keep
class OracleImpl @JvmOverloads constructor(
  context: Context,
  private val config: OracleConfig,
  override val installManager: InstallInfoProvider = InstallInfoProviderImpl(context, config),
  private val oracleRetrofit: OracleRetrofit = OracleRetrofit(context, config, installManager),
  private val store: SetupPreferences = SetupPreferences(context),
  override val repository: OracleRepository = OracleRepositoryImpl(
    store = store,
    users = oracleRetrofit.retrofit.create(OracleService.Users::class.java),
    brimeDex = oracleRetrofit.retrofit.create(OracleService.BrimeDex::class.java),
    purchases = oracleRetrofit.retrofit.create(OracleService.Purchases::class.java),
  ),
  dispatcherProvider: Dispatchers = DefaultDispatchers,
) : OracleClient {

  companion object {
    const val NUM_DOWNLOAD_RETRIES = 1
  }

  private val scope = CoroutineScope(dispatcherProvider.default)

  private var _isSetup = false
  /**
   * Created by the first handleStoreValues call; reading setup before that throws
   * UninitializedPropertyAccessException.
   */
  private lateinit var _setup: MutableStateFlow<OracleService.OracleResponse>

  private val setupLock = Any()
  private var oracleSetupResponseDeferred:
      CompletableDeferred<NetworkResult<OracleService.OracleResponse, ErrorResponse>?>? = null

  private lateinit var settingsString: MutableStateFlow<String>

  /**
   * Null when nothing is stored, so unlike setup it can be read before setup() runs.
   */
  private val _safeSetup = MutableStateFlow(
    store.setup?.let {
      config.moshi
        .adapter(OracleService.OracleResponse::class.java).fromJson(it)
    },
  )
  override val safeSetup: StateFlow<OracleService.OracleResponse?> = _safeSetup

  private val mutex = Mutex()
  private val appSettingsCache = mutableMapOf<KClass<*>, StateFlow<*>>()

  internal fun handleStoreValues(rawJsonString: String) {
    val jhh = config.moshi.adapter(OracleService.OracleResponse::class.java)

    val typeAdapter = config.moshi.adapter(Any::class.java)
    // The JSON is parsed twice: typed for the full response, and untyped so the raw "settings"
    // object can be cut out.
    val typeAdapterValue: Any = typeAdapter.fromJson(rawJsonString)!!

    @Suppress("UNCHECKED_CAST")
    val value = typeAdapterValue as Map<String, Any>
    val asdsadsa = jhh.fromJson(rawJsonString)!!

    // getValue throws when the response has no "settings" key. Moshi reads untyped numbers as
    // Double, so {"settings":{"a":1}} yields the string {"a":1.0}.
    val settingsValue = value.getValue("settings")
    val sdasdad = typeAdapter.toJson(settingsValue)

    // Flows are created once and afterwards only get new values, so MappedStateFlows already
    // cached by appSettings, which hold this settingsString instance, keep seeing updates.
    synchronized(setupLock) {
      if (!isSetup()) {
        settingsString = MutableStateFlow(sdasdad)
        _setup = MutableStateFlow(asdsadsa)
        _safeSetup.value = asdsadsa
        _isSetup = true
      } else {
        settingsString.value = sdasdad
        _setup.value = asdsadsa
        _safeSetup.value = asdsadsa
      }
    }
  }

  @Suppress("UNCHECKED_CAST")
  override fun <T : Any> appSettings(kClass: KClass<T>): StateFlow<T> {
    synchronized(appSettingsCache) {
      if (!appSettingsCache.containsKey(kClass)) {
        // One flow per class. Decoding is strict, so settings JSON that doesn't fit T throws when
        // the value is read.
        appSettingsCache[kClass] =
          MappedStateFlow(settingsString) {
            // Always decodes the latest stored settings JSON
            config.moshi.fromJson(kClass, settingsString.value, lenient = false)!!
          }
      }

      return appSettingsCache.getValue(kClass) as StateFlow<T>
    }
  }

  inline fun <reified T : Any> appSettings(): StateFlow<T> = appSettings(T::class)

  /**
   * Returns null instead of touching the uninitialized settingsString before setup.
   */
  fun <T : Any> safeAppSettings(kClass: KClass<T>): T? = if (!isSetup()) null else appSettings(kClass).value

  override val currentSettings: OracleService.Settings
    get() = setup.value.settings

  override val currentUser: OracleService.User
    get() = setup.value.me

  override val setup: StateFlow<OracleService.OracleResponse>
    get() = _setup

  override fun isSetup(): Boolean = _isSetup

  override suspend fun setup() {
    store.setup?.let {
      handleStoreValues(it)
    }
    // The stored value is applied before the listener is set; null changes are ignored.
    store.onSettingChanged = { value -> value?.let(::handleStoreValues) }
  }

  override fun start() {
    config.trigger.events
      .buffer(Channel.CONFLATED)
      .onEach { scope.launch { downloadSettings(retries = NUM_DOWNLOAD_RETRIES) {} } }
      .launchIn(scope)
  }

  override suspend fun downloadSettings(
    retries: Int,
    onIntermediateFailure:
    (NetworkResult<OracleService.OracleResponse, ErrorResponse>) -> Unit,
  ): NetworkResult<OracleService.OracleResponse, ErrorResponse> {
    // A download already in progress is awaited instead of starting a new one
    mutex.lock()
    val currentCompletableDeferred = oracleSetupResponseDeferred
    if (currentCompletableDeferred == null) {
      oracleSetupResponseDeferred = CompletableDeferred()
    }
    mutex.unlock()

    // A null result means the other call ended with an exception, so this caller falls through and
    // downloads itself.
    currentCompletableDeferred?.await()?.let { return it }

    try {
      val res = retry(
        times = retries,
        block = { repository.setup() },
        retryIf = { it is NetworkResult.Failure },
        onIntermediateFailure = onIntermediateFailure,
      )

      oracleSetupResponseDeferred?.complete(res)
      return res
    } finally {
      // Does nothing if the result was already completed; otherwise it releases waiters when
      // repository.setup() throws. Clearing lets the next call start a fresh download.
      oracleSetupResponseDeferred?.complete(null)
      oracleSetupResponseDeferred = null
    }
  }

  /**
   * Builds other service interfaces on the same configured Retrofit instance used by the
   * repository.
   */
  fun <T : Any> customServiceApi(apiClass: KClass<T>): T = oracleRetrofit.retrofit.create(apiClass.java)
}
