package brimedex

import uv.w0_2

interface BrimeDex {
    abstract val items: List<MenuItem>
    abstract val visibleItems: List<MenuItem>

    /**
     * When true, the touch trigger uses the development finger count and delay.
     */
    val developmentDeviceFlow: w0_2<Boolean>

    abstract fun show()
}
