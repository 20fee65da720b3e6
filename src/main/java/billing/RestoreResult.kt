/*
 * Two restore outcomes: something was restored, or nothing was.
 */
package billing

enum class RestoreResult {
    RESTORED,
    NOTHING_TO_RESTORE
}
