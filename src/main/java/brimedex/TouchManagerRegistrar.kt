package brimedex

import android.app.Application

interface TouchManagerRegistrar {
    /**
     * Registers the touch listener that will open the secret menu activity.
     *
     * @param [application] The [Application] where the secret menu will be accessible from.
     * @param [brimeDex] The [BrimeDex] instance that will display the menu.
     * @param [params] A [Params] object with the parameters that will determine when the secret menu should be displayed.
     */
    fun register(application: Application, brimeDex: BrimeDex, params: Params)

    /**
     * By default, four fingers held two seconds, or two fingers held one second on development
     * devices; delays are milliseconds.
     */
    data class Params(
        val fingers_count: Int = 4,
        val fingers_count_development: Int = 2,
        val delay: Long = 2_000,
        val delay_development: Long = 1_000
    )
}
