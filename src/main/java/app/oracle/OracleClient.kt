package app.oracle

import app.network.result.NetworkResult
import com.dormevan.oracle.api.ErrorResponse
import com.dormevan.oracle.api.OracleService
import data.install.InstallInfoProvider
import uv.w0_2
import kotlin.reflect.KClass

/**
 * The onResult callback of downloadSettings defaults to IgnoreResultAction, so callers that only
 * need the returned result can omit it.
 */
interface OracleClient {

    val installManager: InstallInfoProvider
    val currentSettings: OracleService.Settings
    val repository: OracleRepository
    val setup: w0_2<OracleService.OracleResponse>
    val safeSetup: w0_2<OracleService.OracleResponse>
    val currentUser: OracleService.User
    suspend fun setup()
    /**
     * The nullable return means callers must handle a type with no w0_2 available.
     */
    fun <T: Any>appSettings(type: KClass<T>): w0_2<T>?
    suspend fun downloadSettings(settingsVersion: Int, onResult: (NetworkResult<OracleService.OracleResponse, ErrorResponse>) -> Unit = IgnoreResultAction): NetworkResult<OracleService.OracleResponse, ErrorResponse>
    fun start()
    fun isSetup(): Boolean

}
