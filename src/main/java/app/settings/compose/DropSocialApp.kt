/*
 * Accepts a SocialApp and ignores it, so invoking has no effect.
 */
package app.settings.compose

object DropSocialApp: (SocialApp) -> Unit {
  override fun invoke(it: SocialApp) = Unit
}
