package setup

import cache.CacheProvider
import com.dormevan.base.lifecycle.AppLifecycleObserverImpl
import com.dormevan.concierge.domain.entities.Id
import app.device.id.CustomIdsProvider
import network.Network
import ramen.PackageNameSupplier
import ramen.ReviewDecisionProvider
import sql.SqlUtil
import storage.Storage

abstract class AppComponent {

    /**
     * Created once per component instance at construction, not injected, so subclasses share this
     * setup.
     */
    val helper = LifecycleHelper()
    val appLifecycleObserver = AppLifecycleObserverImpl()
    internal abstract val diskCache: CacheProvider
    abstract val analytics: PackageNameSupplier
    abstract val clock: SqlUtil
    abstract val network: Network
    abstract val storage: Storage
    abstract val tracker: ReviewDecisionProvider
    /**
     * Open so a subclass can replace the defaults without overriding the other members.
     */
    open val setupOptions: AppServices.SetupOptions = AppServices.SetupOptions()
    abstract fun shutdown()
    /**
     * By default no custom ids are supplied. Override this to supply them.
     */
    open val customIdSource: CustomIdsProvider = EmptyCustomIdSource()

    class EmptyCustomIdSource : CustomIdsProvider{
        override suspend fun fetchCustomIds(): Set<Id.CustomId> = emptySet()

    }

    class LifecycleHelper(
    )
}
