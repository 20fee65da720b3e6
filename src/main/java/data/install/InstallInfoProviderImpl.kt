/*
 * Reports install facts to the oracle. Dates come from the package manager, and the old-user and
 * installed-before-Pico flags come from the config's `isEnabled`. The install event reads the
 * version and bundle stored by the previous call, overwrites them with this run's, and asks the
 * concierge where both persistent ids came from. Call order matters: only the first call in a run
 * sees the previous run's version.
 */
package data.install

import android.content.Context
import app.debug.getVersionCode
import app.debug.getVersionName
import app.oracle.OracleConfig
import base.functional.getOrNull
import com.dormevan.concierge.domain.entities.Id
import com.dormevan.oracle.install.InstallEventData
import concierge.id.model.IdSource
import kotlinx.coroutines.runBlocking
import java.util.Date

/**
 * Install dates come from the package manager; whether the user is old is the oracle config's
 * flag. The install event data compares this run's app version with the one stored by the last
 * run, then stores this run's.
 */
class InstallInfoProviderImpl(
    private val context: Context,
    private val config: OracleConfig,
) : InstallInfoProvider {

    /**
     * Private file holding the version name and version code written by the last
     * `getInstallEventData` call.
     */
    private val preferences = context.getSharedPreferences("InstallInfo", Context.MODE_PRIVATE)

    /**
     * Reads the package info on each call, with no caching.
     */
    override fun getInstallInfo(): InstallInfo {
        // `lastUpdateTime` equals `firstInstallTime` until the app is first updated.
        val packageInfo = context.packageManager.getPackageInfo(context.packageName, 0)
        return InstallInfo(
            firstInstallDate = Date(packageInfo.firstInstallTime),
            lastInstallDate = Date(packageInfo.lastUpdateTime),
            isOldUser = config.isEnabled,
        )
    }

    override fun getInstallEventData(): InstallEventData {
        // Both are null when nothing was stored yet, such as on the first run that calls this.
        val oldAppVersion = preferences.getString(APP_VERSION_KEY, null)
        val oldBundleVersion = preferences.getString(BUNDLE_VERSION_KEY, null)
        val newAppVersion = context.getVersionName()
        // Writes after reading, so the old values are kept for this event. `apply` saves
        // asynchronously, and a second call in the same run already returns the new version as
        // old.
        preferences.edit()
            .putString(APP_VERSION_KEY, newAppVersion)
            .putString(BUNDLE_VERSION_KEY, context.getVersionCode().toString())
            .apply()
        // Each `runBlocking` blocks the calling thread until the concierge answers. A failed or
        // empty fetch counts as `JUST_GENERATED`.
        return InstallEventData(
            installedBeforePico = config.isEnabled,
            backupPersistentIdStatus = runBlocking {
                config.concierge.fetchPredefinedInternal(Id.Predefined.Internal.BackupPersistentId::class)
            }.getOrNull()?.source ?: IdSource.JUST_GENERATED,
            nonBackupPersistentIdStatus = runBlocking {
                config.concierge.fetchPredefinedInternal(Id.Predefined.Internal.NonBackupPersistentId::class)
            }.getOrNull()?.source ?: IdSource.JUST_GENERATED,
            newAppVersion = newAppVersion,
            oldAppVersion = oldAppVersion,
            oldBundleVersion = oldBundleVersion,
        )
    }

    /**
     * Keys inside the "InstallInfo" preferences; renaming one makes the next run see no old
     * version.
     */
    private companion object {
        const val APP_VERSION_KEY = "app_version"
        const val BUNDLE_VERSION_KEY = "bundle_version"
    }
}
