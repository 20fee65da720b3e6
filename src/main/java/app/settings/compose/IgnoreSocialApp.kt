/*
 * Accepts a SocialApp and does nothing with it, returning Unit.
 */
package app.settings.compose

object IgnoreSocialApp: (SocialApp) -> Unit {
  override fun invoke(it: SocialApp) = Unit
}
