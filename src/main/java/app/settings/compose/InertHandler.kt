/*
 * Zero-argument function object that does nothing when invoked, returning Unit.
 */
package app.settings.compose

object InertHandler: () -> Unit {
  override fun invoke() = Unit
}
