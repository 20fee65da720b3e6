/*
 * Adapts a one-argument Int callback to a no-argument call by binding a fixed value.
 */
package app.home.screen

import kotlin.jvm.functions.Function0
import kotlin.jvm.functions.Function1

private class InvokeWithIntAction(val value: Int, val callback: Function1<Int, Unit>) : Function0<Unit> {
    override fun invoke() = callback(value)
}
