/*
 * Defines the closed set of actions the AI result screen works with: dialogs to show or hide,
 * toasts, navigation targets and user confirmations. Because the class is sealed, a when over it
 * can cover every case without an else branch. Every case is a singleton object except the two
 * dialog actions that carry a feeling or step value.
 */
package app.airesult

sealed class AIResultAction{
    object GenerationCancelled : AIResultAction()
    object NavigateBack : AIResultAction()
    object ShowErrorDialog : AIResultAction()
    object ShowNetworkErrorDialog : AIResultAction()
    object OpenPaywall : AIResultAction()
    object ChangePromptStatusAction : AIResultAction()
    object ShowRetryDialog : AIResultAction()
    object ShowShareSheet : AIResultAction()
    object ShowSaveSuccessToast : AIResultAction()
    object ShowReportDialog : AIResultAction()
    /**
     * Carries the ResultFeeling that the suggestion dialog opens for. As a data class, two
     * instances with equal feelings are equal.
     */
    data class ShowResultsSuggestionDialog(
        val resultFeeling: ResultFeeling
    ) : AIResultAction()
    /**
     * Carries the ResultSuggestionsStep that the feedback dialog should show.
     */
    data class ShowResultsFeedbackDialog(
        val resultSuggestionsStep: ResultSuggestionsStep
    ) : AIResultAction()
    object ShowReloadImagesDialog : AIResultAction()
    object OpenEditor : AIResultAction()
    /** The edit screen came back and its image replaced the edited page. */
    object EditCompleted : AIResultAction()
    object OpenVariations : AIResultAction()
    object ShowRestartSuggestionDialog : AIResultAction()
    object DismissRestartSuggestionDialog : AIResultAction()
    object ShowLoadingDialog : AIResultAction()
    object HideLoadingDialog : AIResultAction()
    object ShowStoragePermissionDialog : AIResultAction()
    object RequestStoragePermission : AIResultAction()
    object ShowPromptCopiedToast : AIResultAction()
    object ShowSubmitSuccessToast : AIResultAction()
    object ShowPublishDialog : AIResultAction()
    object ShowDiscardDialog : AIResultAction()
    object ShowSaveDialog : AIResultAction()
    object ShowUpdateAppDialog : AIResultAction()
    object ShowTutorial : AIResultAction()
    object CloseDialogs : AIResultAction()
    object ResetZoom : AIResultAction()
    object ScrollToFirstImage : AIResultAction()
    object HideSuggestionDetails : AIResultAction()
    object PublishDismissed : AIResultAction()
    object PublishConfirmed : AIResultAction()
    object PermissionGranted : AIResultAction()
    object PrepareForPaywall : AIResultAction()
    object ShowPromptOptions : AIResultAction()
    object HidePromptOptions : AIResultAction()
    object OpenSystemAppSettings : AIResultAction()
    object OpenPlayStore : AIResultAction()
    /**
     * This pairs with ShowSaveDialog above. Show and hide are separate cases, so each one needs
     * its own branch.
     */
    object HideSaveDialog : AIResultAction()
    object HideCancelGenerationDialog : AIResultAction()
}
