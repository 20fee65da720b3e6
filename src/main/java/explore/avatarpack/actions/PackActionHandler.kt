/*
 * Contract of three suspend operations on a local setting (one also taking a FeatureFlagValue) and
 * a non-suspending call that returns a FeatureFlagValue.
 */
package explore.avatarpack.actions

import app.features.FeatureFlagValue
import settings.Setting

interface PackActionHandler {
    suspend fun loadCyveDex(localSetting: Setting.Local)
    suspend fun refreshCyveDex(localSetting: Setting.Local)
    suspend fun purchaseCyveDex(localSetting: Setting.Local, featureFlagValue: FeatureFlagValue)
    fun getPackRequest(localSetting: Setting.Local): FeatureFlagValue
}
