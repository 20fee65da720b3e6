/*
 * Function object that runs the stored click callback each time it is invoked.
 */
package app.fenbetix.ui

internal class ActionWrapper(private val onClick: () -> Unit) : () -> Unit {
    override fun invoke() {
        this.onClick()
    }
}
