/*
 * Answers true only when p1.U0().u() is a t0_2 whose c_5() result is an s0_2, and false in every
 * other case.
 */
package app.belribex

import fv.h1_2
import qt.s0_2
import qt.t0_2

object ClassifierIsTypeAliasPredicate : Function1<h1_2, Boolean> {
    override fun invoke(p1: h1_2): Boolean = when (val usage = p1.U0().u()) {
        !is t0_2 -> {
            false
        }

        else -> with(usage as? t0_2) {
            this?.c_5() is s0_2
        }
    }
}
