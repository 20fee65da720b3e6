/*
 * Closed set of sheet states. Each is a stateless singleton, so callers can match exhaustively
 * with when and compare by identity.
 */
package app.qualabex

sealed class QualabexSheetState {
    object Empty : QualabexSheetState()

    object ReadyToUpload : QualabexSheetState()

    object Uploading : QualabexSheetState()

    object Pending : QualabexSheetState()

    object Rejected : QualabexSheetState()

    object Started : QualabexSheetState()

    object Stopped : QualabexSheetState()

    object Skipped : QualabexSheetState()
}
