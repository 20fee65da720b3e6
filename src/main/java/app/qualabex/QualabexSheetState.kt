package app.qualabex

/**
 * Sealed set of singleton states; a `when` without else must list all eight.
 */
sealed class QualabexSheetState {
    object Hidden : QualabexSheetState()

    object ReadyToUpload : QualabexSheetState()

    object Uploading : QualabexSheetState()

    object Pending : QualabexSheetState()

    object Rejected : QualabexSheetState()

    object Started : QualabexSheetState()

    object Completed : QualabexSheetState()

    object Failed : QualabexSheetState()
}
