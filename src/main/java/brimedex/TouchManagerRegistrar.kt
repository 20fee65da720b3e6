package brimedex

import android.app.Application

interface TouchManagerRegistrar {
    /**
     * Registers the touch listener that will open the secret menu activity.
     *
     * @param [application] The [Application] where the secret menu will be accessible from.
     * @param [listener] The [BrimeDex] instance that will display the menu.
     * @param [config] A [TouchParams] object with the parameters that will determine when the secret menu should be displayed.
     */
    fun register(application: Application, listener: BrimeDex, config: TouchParams)

    /**
     * The menu opens when [fingers] fingers are held [seconds] seconds on a device the settings
     * allow; [numberOfTaps] is kept as given.
     */
    data class TouchParams(
        val numberOfTaps: Int,
        val fingers: Int,
        val seconds: Int
    )
}
