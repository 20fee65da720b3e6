/*
 * Declares the settings and collaborators an Oracle client is built from, plus a refresh hook,
 * with no logic of its own.
 */
package app.oracle

import app.domain.account.AccountRepository
import com.squareup.moshi.Moshi
import platform.Timer

interface OracleConfig {
    val labelProvider: () -> String
    val retryCount: Int
    val moshi: Moshi
    val timer: Timer
    val trigger: SettingsTrigger
    val token: String
    val isEnabled: Boolean
    val concierge: AccountRepository
    fun refresh()
}
