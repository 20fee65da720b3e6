package app.oracle

import app.network.result.NetworkResult
import com.dormevan.oracle.api.ErrorResponse
import com.dormevan.oracle.api.OracleService
import data.install.InstallInfoProvider
import kotlinx.coroutines.flow.StateFlow
import kotlin.reflect.KClass

/**
 * The onUpdate callback of downloadSettings defaults to IgnoreResultAction, so callers that only
 * need the returned result can omit it.
 */
interface OracleClient {

    val installManager: InstallInfoProvider
    val currentSettings: OracleService.Settings
    val repository: OracleRepository
    val setup: StateFlow<OracleService.OracleResponse>
    val safeSetup: StateFlow<OracleService.OracleResponse?>
    val currentUser: OracleService.User
    suspend fun setup()
    /**
     * The nullable return means callers must handle a type with no StateFlow available.
     */
    fun <T: Any>appSettings(type: KClass<T>): StateFlow<T>?
    suspend fun downloadSettings(settingsVersion: Int, onUpdate: (NetworkResult<OracleService.OracleResponse, ErrorResponse>) -> Unit = IgnoreResultAction): NetworkResult<OracleService.OracleResponse, ErrorResponse>
    fun start()
    fun isSetup(): Boolean

}
