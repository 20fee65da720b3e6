/*
 * Zero-argument function object whose invoke has no effect and returns Unit.
 */
package app.settings.compose

object IdleCallback: () -> Unit {
  override fun invoke() = Unit
}
