/*
 * Accepts a String and ignores it, so invoking has no effect.
 */
package app.settings.compose

object IgnoreValue: (String) -> Unit {
  override fun invoke(it: String) = Unit
}
