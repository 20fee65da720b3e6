/*
 * Connects a BrimeDex to touches: builds the touch handler from the menu's settings flow and the
 * given params, wraps it in TouchLifecycleManager, and registers that with the application's
 * activity lifecycle callbacks.
 */
package brimedex

import android.app.Application
import lifecycle.ActivityCallbacks
import lifecycle.TouchLifecycleManager

internal class TouchManagerRegistrarImpl : TouchManagerRegistrar {
    override fun register(
        application: Application,
        listener: BrimeDex,
        config: TouchManagerRegistrar.TouchParams
    ) {
        val touchManager =
            BrimeDexTouchManagerImpl(listener.developmentDeviceFlow, config, listener)
        val touchLifecycleManager = TouchLifecycleManager(
            touchListener = touchManager
        )
        application.registerActivityLifecycleCallbacks(
            ActivityCallbacks(
                touchLifecycleManager
            )
        )
    }
}
