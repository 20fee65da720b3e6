/*
 * Zero-argument function object whose invoke has no effect and returns Unit.
 */
package app.settings.compose

object SilentCallback: () -> Unit {
  override fun invoke() = Unit
}
