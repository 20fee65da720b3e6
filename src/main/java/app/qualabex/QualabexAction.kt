package app.qualabex

/**
 * The one-shot actions the avatars tab screen (QualabexScreen) handles: each shows or hides one of
 * its dialogs, opens the store, or shows a toast. They travel on the view model's [QualabexEvent]
 * channel, so they are events of that sealed family.
 */
sealed class QualabexAction : QualabexEvent() {
    object ShowInfoPopup : QualabexAction()
    object HideInfoPopup : QualabexAction()
    object ShowErrorDialog : QualabexAction()
    object HideErrorDialog : QualabexAction()
    object ShowNetworkTrainingErrorDialog : QualabexAction()
    object HideNetworkTrainingErrorDialog : QualabexAction()
    object ShowCheckpointErrorDialog : QualabexAction()
    object HideCheckpointErrorDialog : QualabexAction()
    object ShowCancelGenerationDialog : QualabexAction()
    object HideCancelGenerationDialog : QualabexAction()
    object ShowUpdateAppDialog : QualabexAction()
    object ShowPlaceholderDialog : QualabexAction()
    object HidePlaceholderDialog : QualabexAction()
    object OpenStore : QualabexAction()
    object ShowGalleryImage : QualabexAction()
    object HideGalleryImage : QualabexAction()
    object ShowFreeImageLimitDialog : QualabexAction()
    object HideFreeImageLimitDialog : QualabexAction()
    object ShowProImageLimitDialog : QualabexAction()
    object HideProImageLimitDialog : QualabexAction()
    object ShowFreeTagLimitDialog : QualabexAction()
    object HideFreeTagLimitDialog : QualabexAction()
    object ShowProTagLimitDialog : QualabexAction()
    object HideProTagLimitDialog : QualabexAction()
    object ShowDeleteTagDialog : QualabexAction()
    object HideDeleteTagDialog : QualabexAction()

    /** The training-done notification is scheduled in [waitingSeconds]. */
    data class NotificationScheduled(val waitingSeconds: Int) : QualabexAction()

    /** An image of the gallery was stored in the device's gallery. */
    object ImageSaved : QualabexAction()
}
