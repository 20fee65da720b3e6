/*
 * A no-argument callback that does nothing when invoked.
 */
package app.home.screen

internal object EmptyAction : () -> Unit {
    override fun invoke() {}
}
