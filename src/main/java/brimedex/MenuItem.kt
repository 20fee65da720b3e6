/*
 * A titled menu entry whose run action subclasses must supply.
 */
package brimedex

abstract class MenuItem(
    val title: String
) {
    abstract fun run()
}
