/*
 * Accepts a String and does nothing with it, returning Unit.
 */
package app.settings.compose

object DiscardValue: (String) -> Unit {
  override fun invoke(it: String) = Unit
}
