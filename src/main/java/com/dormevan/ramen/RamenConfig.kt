/*
 * Adapts the Ramen configuration to OracleConfig: token, trigger, enabled flag and label come from
 * the oracle parameters at construction, while moshi and timer are read on each access. The retry
 * count is fixed at 2 and refresh does nothing.
 */
package com.dormevan.ramen

import app.domain.account.AccountRepository
import ramen.PackageNameSupplier
import ramen.RamenConfiguration
import com.squareup.moshi.Moshi
import json.moshi
import app.oracle.OracleConfig
import app.oracle.SettingsTrigger
import platform.Timer
import app.concierge.ConciergeImpl as AccountRepositoryImpl

internal class RamenConfig(
    ramenConfiguration: RamenConfiguration,
    override val concierge: AccountRepositoryImpl,
    private val telemetry: Timer,
) : OracleConfig {
    /**
     * Holds the oracle base URL despite the name.
     */
    override val token: String = ramenConfiguration.oracleParams.oracleBaseUrl
    override val trigger: SettingsTrigger = ramenConfiguration.oracleParams.createOracleParamsProvider()
    override val retryCount: Int = 2
    override val isEnabled: Boolean = ramenConfiguration.oracleParams.isOldUser
    override val labelProvider: () -> String = PackageNameSupplier(ramenConfiguration)
    override val moshi: Moshi
        get() = json.moshi
    override fun refresh() {
    }

    override val timer: Timer get() = telemetry
}
