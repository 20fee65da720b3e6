package app.verification

/** Told when a newly bought purchase has been verified and is active. */
fun interface VerificationCallback {
    fun onVerified()
}
