/*
 * Zero-argument function object that does nothing when invoked, returning Unit.
 */
package app.settings.compose

object SilentHandler: () -> Unit {
  override fun invoke() = Unit
}
