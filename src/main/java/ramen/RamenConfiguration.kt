package ramen

import android.content.Context
import app.analytics.AnalyticsTracker
import app.config2.ConfigSnapshot
import app.di.Provider
import app.review.ReviewFlowPolicy
import repository.UserStatusProvider
import setup.AppComponent

internal class RamenConfiguration(
    context: Context,
    val analyticsTracker: AnalyticsTracker,
    val userStatusProvider: UserStatusProvider,
    val reviewFlowManager: Provider<ReviewFlowPolicy>,
    val appConfiguration: Provider<ConfigSnapshot>,
) : AppComponent() {
    private val diskCache = DiskCache()

    private val network: NetworkConfiguration = NetworkConfiguration()
    private val storage: StorageConfiguration = StorageConfiguration()
    private val clock: MonotonicClockSource = DatabaseClockSource()
    /**
     * Passes this before construction finishes; OracleConfiguration reads only userStatusProvider,
     * which is already set as a constructor property.
     */
    val oracleParams: OracleConfiguration = OracleConfiguration(context, this)

    override fun getNetwork(): NetworkConfiguration {
        return network
    }

    override fun getStorage(): StorageConfiguration {
         return storage
    }

    override fun getDiskCache(): DiskCache {
        return diskCache
    }

    /**
     * A new supplier is returned on every call, unlike network, storage, disk cache and clock,
     * which are created once and reused.
     */
    override fun getAnalytics(): PackageValueSupplier {
        return ramen.PackageNameSupplier(this)
    }

    override fun getTracker(): ReviewTrackerProvider {
        // Also a new instance per call.
        return ramen.ReviewDecisionProvider(this)
    }

    override fun getClock(): MonotonicClockSource {
        return clock
    }

    /**
     * Nothing is released on shutdown.
     */
    override fun shutdown() = Unit
}
