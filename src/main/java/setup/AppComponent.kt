/*
 * Abstract holder of app-wide dependencies, where subclasses supply the cache, network, storage,
 * clock, analytics and review tracker, and may override the defaulted setup options and custom ID
 * source.
 */
package setup

import cache.CacheProvider
import com.dormevan.base.lifecycle.AppLifecycleObserverImpl
import com.dormevan.concierge.domain.entities.Id
import app.device.id.CustomIdsProvider
import network.Network
import app.oracle2.ReviewAction
import app.oracle2.TriggerType
import sql.SqlUtil
import storage.Storage

abstract class AppComponent {

    val helper = LifecycleHelper()
    val appLifecycleObserver = AppLifecycleObserverImpl()
    internal abstract val diskCache: CacheProvider
    abstract val analytics: PackageValueSupplier
    abstract val clock: SqlUtil
    abstract val network: Network
    abstract val storage: Storage
    abstract val tracker: ReviewTrackerProvider
    /**
     * Defaults to every SetupOptions default; override it to change retries or timeouts.
     */
    open val setupOptions: AppServices.SetupOptions = AppServices.SetupOptions()
    abstract fun shutdown()
    /**
     * The default source reports no custom IDs, so subclasses that do not override it contribute
     * an empty set.
     */
    open val customIdSource: CustomIdsProvider = EmptyCustomIdSource()

    class EmptyCustomIdSource : CustomIdsProvider{
        override suspend fun fetchCustomIds(): Set<Id.CustomId> = emptySet()

    }

    class LifecycleHelper(
    )

    /** Supplies the package name the services report (ramen.PackageNameSupplier). */
    interface PackageValueSupplier : () -> String

    /** Decides what a review trigger leads to (ramen.ReviewDecisionProvider). */
    interface ReviewTrackerProvider {
        /**
         * Maps a trigger type, which may be null, to the review action to take.
         */
        fun invoke(triggerType: TriggerType?): ReviewAction
    }
}
