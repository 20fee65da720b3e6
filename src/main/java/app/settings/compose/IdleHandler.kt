/*
 * Zero-argument function object that does nothing when invoked, returning Unit.
 */
package app.settings.compose

object IdleHandler: () -> Unit {
  override fun invoke() = Unit
}
