/*
 * These are one-off effects the legal screen can emit: dismiss, open a URL, or navigate away.
 */
package app.legal3

sealed class LegalEffect {
  public object Dismiss : LegalEffect()

  public data class OpenUrlInBrowser(
    public val url: String,
  ) : LegalEffect()

  public object NavigateAway : LegalEffect()
}
