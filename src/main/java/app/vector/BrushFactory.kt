/*
 * Implements e and zza_3 for k0_2 and en0, and keeps shared instances in its companion. The
 * companion also holds a color-or-shader brush conversion and a renderer factory that builds its
 * own coroutine scope on each call.
 */
package app.vector

import app.ui.q_2
import app.ui.r
import app.ui.w0_2
import a3.d_2
import b1.g_2
import en.nb_2
import fw.o_2
import measurement.internal.c0_2
import measurement.internal.k0_2
import measurement.internal.m0_2
import rv.o0_2
import sl.n_2
import app.component.en0
import app.component.mv0

class BrushFactory : k0_2, en0 {

    /**
     * The target must be an n_2; any other value, null included, makes the cast throw.
     */
    override fun e(target: Any?) {
        (target as n_2).j4()
    }

    override fun zza_3(): Any? {
        // Reads m0_2.a only for its side effect; the value is discarded.
        m0_2.a
        return nb_2.I.zza().b()
    }

    companion object {
        @JvmField
        val defaultBrush = BrushFactory()

        /**
         * This is a separate instance from defaultBrush; with no equals override, the two compare
         * unequal.
         */
        @JvmField
        val solidBrush = BrushFactory()

        @JvmField
        val colorMapper: mv0 = mv0()

        /**
         * Uses the shader if one is set, else the color if it is not 0; null when neither is set.
         */
        @JvmStatic
        fun d_2.toBrush(): q_2? =
            if (this.a != null || this.c != 0) {
                // Example: with a null a and c = 0xFF000000, the result is w0_2(c0_2.i(c)). With a
                // set, c is never read.
                this.a?.let {
                    r(it)
                } ?: w0_2(c0_2.i(this.c))
            } else {
                null
            }

        @JvmStatic
        fun createRenderer(name: String): u3.c_2 {
            // Each call builds its own scope by passing o0_2.c + o_2.a() to g_2.c.
            val scope = g_2.c(o0_2.c + o_2.a())
            return u3.c_2(name, u3.a_2.I, scope)
        }
    }
}
