/*
 * These are the updates the legal flow can report. Only a terms-of-service change carries data,
 * which is an effective-date string.
 */
package app.legal3

public sealed class LegalUpdate {
  public object TermsOfServiceAccepted : LegalUpdate()

  public object PrivacyPolicyUnderstood : LegalUpdate()

  public object TermsOfServiceDismissed : LegalUpdate()

  public data class TermsOfServiceChanged(
    public val effectiveDate: String,
  ) : LegalUpdate()
}
