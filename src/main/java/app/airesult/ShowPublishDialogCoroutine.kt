package app.airesult

import app.analytics4.UiEvent

suspend fun AIResultViewModel.showPublishDialogCoroutine() {
    sendAction(AIResultAction.ShowPublishDialog)
    // Tracked only after the dialog action has been sent.
    analytics.track(UiEvent.PublishDialogDisplayed)
}
