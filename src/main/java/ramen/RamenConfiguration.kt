/*
 * Implements the AppComponent that the ramen module runs on. It creates one disk cache, network,
 * storage and clock object per instance and returns those same objects from its overrides. The
 * package-name and review-decision suppliers are instead built again on every read. Each supplier
 * holds this configuration so it can reach the tracker, user status and lazily provided policies.
 */
package ramen

import android.content.Context
import tracking.AnalyticsTracker
import app.config2.ConfigSnapshot
import dagger.Lazy as Provider
import app.review.ReviewFlowPolicy
import repository.UserStatusProvider
import setup.AppComponent
import cache.CacheProvider as DiskCache
import network.Network as NetworkConfiguration
import storage.Storage as StorageConfiguration
import sql.SqlUtil as MonotonicClockSource
import sql.SqlUtil as DatabaseClockSource

internal class RamenConfiguration(
    context: Context,
    val analyticsTracker: AnalyticsTracker,
    val userStatusProvider: UserStatusProvider,
    val reviewFlowManager: Provider<ReviewFlowPolicy>,
    val appConfiguration: Provider<ConfigSnapshot>,
) : AppComponent() {
    private val disk = DiskCache()

    private val networkConfiguration: NetworkConfiguration = NetworkConfiguration()
    private val storageConfiguration: StorageConfiguration = StorageConfiguration()
    private val clockSource: MonotonicClockSource = DatabaseClockSource()
    /**
     * OracleConfiguration reads userStatusProvider while it is being constructed. This works
     * because constructor properties are assigned before this initializer runs.
     */
    val oracleParams: OracleConfiguration = OracleConfiguration(context, this)

    override val network: NetworkConfiguration get() {
        return networkConfiguration
    }

    override val storage: StorageConfiguration get() {
         return storageConfiguration
    }

    override val diskCache: DiskCache get() {
        return disk
    }

    /**
     * Builds a new supplier on each read, unlike the fields cached above.
     */
    override val analytics: PackageValueSupplier get() {
        return ramen.PackageNameSupplier(this)
    }

    override val tracker: ReviewTrackerProvider get() {
        return ramen.ReviewDecisionProvider(this)
    }

    override val clock: MonotonicClockSource get() {
        return clockSource
    }

    /**
     * Shutdown releases nothing.
     */
    override fun shutdown() = Unit
}
