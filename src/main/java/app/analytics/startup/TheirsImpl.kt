/*
 * Builds optional analytics, push-token and monitoring components, each only when its factory
 * handler is enabled, then publishes itself through TheirsService.TheirsHolder. start sets up the
 * tracker and sends non-null push tokens from the FCM source to it, and any component left null is
 * skipped.
 */
package app.analytics.startup

import android.app.Application
import adjust.AdjustImpl
import adjust.AdjustIntegration
import app.messaging.FcmTokenSource
import app.messaging.FirebaseFCMImpl
import app.monitoring.Monitoring
import app.monitoring.MonitoringImpl
import com.dormevan.ramen.RamenHandlerFactory
import com.google.firebase.FirebaseApp
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch

class TheirsImpl(application: Application,
    factory: RamenHandlerFactory
) : TheirsService{



    var analyticsTracker: AdjustIntegration? = null
    var firebaseProvider: FcmTokenSource? = null
    var monitoring: Monitoring? = null


    init {
        if(factory.createEventHandler().enabled) {
            analyticsTracker = AdjustImpl(
                application,
                factory.createEventHandler()
            )
        }
       // Runs whatever the flags say, and before the FCM source is constructed.
       FirebaseApp.initializeApp(application)
        if(factory.createConciergeHandler().enabled) {
            firebaseProvider = FirebaseFCMImpl(
                application,
                factory.createConciergeHandler(),
            )
        }
        if(factory.createStateHandler().enabled) {
            monitoring = MonitoringImpl(application)
        }

        // Assigned last, so readers of the holder see every field already set; a later instance
        // replaces this one.
        TheirsService.TheirsHolder.instance = this

    }

    override fun start() {
        analyticsTracker?.setup()
        // Copied to a local val because a mutable property cannot be smart-cast to non-null.
        val provider = firebaseProvider
        if(provider != null) {
            // Forwards every push token to the analytics tracker
            GlobalScope.launch {
                provider.tokenFlow.filterNotNull().collect { token->
                    analyticsTracker?.setPushToken(token)
                }

            }
        }

    }

    override fun getProvider(): FcmTokenSource? {
      return firebaseProvider
    }

}
