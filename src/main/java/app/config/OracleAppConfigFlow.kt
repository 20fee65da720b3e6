package app.config

import app.oracle.OracleClient
import com.dormevan.remini.ramen.oracle.entities.OracleAppConfigurationEntity
import kotlinx.coroutines.flow.StateFlow

/**
 * The app's own settings (OracleAppConfigurationEntity) as the settings service's flow: the one member of
 * PaywallUtils (a merged library bag left out of the build) that the config adapters read.
 */
object OracleAppConfigFlow {
    fun getOracleAppConfigFlow(configProvider: OracleClient): StateFlow<OracleAppConfigurationEntity> =
        configProvider.appSettings(OracleAppConfigurationEntity::class)!!
}
