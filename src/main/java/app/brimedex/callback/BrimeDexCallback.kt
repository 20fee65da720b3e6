/*
 * Single-method functional interface that maps a menu item to a result of any type.
 */
package app.brimedex.callback

import brimedex.MenuItem as BrimeDexItem

fun interface BrimeDexCallback {
    fun apply(value: BrimeDexItem): Any
}
