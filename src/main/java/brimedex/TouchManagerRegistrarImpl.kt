package brimedex

import android.app.Application
import lifecycle.ActivityCallbacks
import lifecycle.TouchLifecycleManager

internal class TouchManagerRegistrarImpl : TouchManagerRegistrar {
    override fun register(
        application: Application,
        brimeDex: BrimeDex,
        params: TouchManagerRegistrar.Params
    ) {
        // One touch manager instance serves every activity through the lifecycle manager.
        val touchManager =
            BrimeDexTouchManagerImpl(brimeDex.developmentDeviceFlow, params, brimeDex)
        val touchLifecycleManager = TouchLifecycleManager(
            touchListener = touchManager
        )
        // Application callbacks only fire for activities created after this call.
        application.registerActivityLifecycleCallbacks(
            ActivityCallbacks(
                touchLifecycleManager
            )
        )
    }
}
