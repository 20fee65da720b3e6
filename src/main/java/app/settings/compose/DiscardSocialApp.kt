/*
 * Accepts a SocialApp and does nothing with it, returning Unit.
 */
package app.settings.compose

object DiscardSocialApp: (SocialApp) -> Unit {
  override fun invoke(it: SocialApp) = Unit
}
