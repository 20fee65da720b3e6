/*
 * Binds one navigation section to a click callback, giving a no-argument function.
 */
package app.mainscreen.ui

internal class ItemClickAction(
    private val onClick: (NavigationSection) -> Unit,
    private val item: NavigationSection,
) : Function0<Unit> {
    override fun invoke() {
        onClick(item)
    }
}
