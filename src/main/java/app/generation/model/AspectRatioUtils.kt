/*
 * Turns AspectRatio values into display strings and back, and implements the Disposer, Lockable
 * and ConfigProvider contracts through three separate companion instances. ratioText and
 * ratioLabel map each value to a fixed string. parseAspectRatio accepts either form in any letter
 * case, so both outputs parse back to the value they came from.
 */
package app.generation.model

import app.component.ConfigProvider
import app.component.Releasable
import app.core.Lockable
import app.core.Registry
import app.lifecycle.Disposer
import app.shared.FeatureFlags
import java.util.Locale
import kotlin.coroutines.Continuation

class AspectRatioUtils : Disposer, Lockable, ConfigProvider {
    /**
     * The argument must implement Releasable; any other object makes the cast throw
     * ClassCastException.
     */
    override fun dispose(obj: Any) {
        (obj as Releasable).release()
    }

    override fun lock() {
    }

    override fun provideConfig(): Any {
        // Reading the field forces its class to be initialized.
        val entries = Registry.ENTRIES
        // Calls get() on the supplier again each time, so nothing is cached here.
        return FeatureFlags.SUPPLIER.get().value()
    }

    override fun unlock() {
    }

    companion object {
        @JvmField
        val INSTANCE = AspectRatioUtils()

        @JvmField
        val SHARED = AspectRatioUtils()

        @JvmField
        val EMPTY_CONTINUATIONS = emptyArray<Continuation<*>>()

        @JvmField
        val DEFAULT = AspectRatioUtils()

        @JvmStatic
        fun ratioText(aspectRatio: AspectRatio): String {
            return when (aspectRatio) {
                AspectRatio.VERTICAL -> "3:2"
                AspectRatio.HORIZONTAL -> "2:3"
                AspectRatio.SQUARE -> "1:1"
            }
        }

        @JvmStatic
        fun ratioLabel(aspectRatio: AspectRatio): String {
            return when (aspectRatio) {
                AspectRatio.VERTICAL -> "Vertical"
                AspectRatio.HORIZONTAL -> "Horizontal"
                AspectRatio.SQUARE -> "Square"
            }
        }

        @JvmStatic
        fun parseAspectRatio(s: String): AspectRatio {
            // The root locale keeps lowercasing independent of the device language. Any unmatched
            // text, including "vertical" and "3:2", falls to VERTICAL.
            val lowerCase = s.lowercase(Locale.ROOT)
            return when (lowerCase) {
                "horizontal", "2:3" -> AspectRatio.HORIZONTAL
                "square", "1:1" -> AspectRatio.SQUARE
                else -> AspectRatio.VERTICAL
            }
        }
    }
}
