/*
 * Serves the observer's resumed flow as this LifecycleSource's event flow, wrapped once at
 * construction in a LifecycleFlowCollector.
 */
package app.lifecycle

import adjust.LifecycleSource
import com.dormevan.base.lifecycle.AppLifecycleObserverImpl

class LifecycleFlowHolder(
    appLifecycleObserver: AppLifecycleObserverImpl
): LifecycleSource {
    override val eventFlow: LifecycleFlowCollector = LifecycleFlowCollector(appLifecycleObserver.resumedFlow)
}
