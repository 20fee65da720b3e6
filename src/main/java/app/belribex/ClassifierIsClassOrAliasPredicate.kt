/*
 * Answers true only when p1.U0().u() is an s0_2 or a t0_2, and false otherwise, including for
 * null.
 */
package app.belribex

import fv.h1_2
import qt.s0_2
import qt.t0_2

object ClassifierIsClassOrAliasPredicate : Function1<h1_2, Boolean> {
    override fun invoke(p1: h1_2): Boolean = when (p1.U0().u()) {
        is s0_2, is t0_2 -> {
            true
        }

        else -> {
            false
        }
    }
}
