package brimedex

import kotlinx.coroutines.flow.StateFlow as w0_2

interface BrimeDex {
    abstract val items: List<MenuItem>
    abstract val actions: List<MenuItem>

    /**
     * When true, the settings allow the touch trigger to open the menu.
     */
    val developmentDeviceFlow: w0_2<Boolean>

    abstract fun show()
}
