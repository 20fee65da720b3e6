/*
 * Outcomes of a restore: connection failure, restored, or nothing found.
 */
package app.billing

enum class RestoreResult {
    CONNECTION_ERROR,
    RESTORED,
    NOTHING_TO_RESTORE
}
