/*
 * Lists the one-off commands the sketch-to-image view model sends: dialogs and tutorial steps,
 * gallery and colour picking, undo and redo, processing, saving, paywall and navigation. The
 * objects carry no data, so each can be matched directly in a when over this sealed type.
 */
package app.sketch2image

sealed class SketchToImageAction {
    /**
     * The only command with a payload: the tutorial step number to show.
     */
    data class ShowSketchTutorialDialog(val sketch2ImgTutorialStep: Int) : SketchToImageAction()
    object ShowTutorialSkipped : SketchToImageAction()
    object HideVideoTutorial : SketchToImageAction()
    object OpenGallery : SketchToImageAction()
    object ShowColorPicker : SketchToImageAction()
    object RedoStroke : SketchToImageAction()
    object UndoStroke : SketchToImageAction()
    object ShowVideoTutorial : SketchToImageAction()
    object ErrorDismissed : SketchToImageAction()
    object ProcessImage : SketchToImageAction()
    object ClosePaywall : SketchToImageAction()
    object ClearDrawing : SketchToImageAction()
    object OneColorUsedWarning : SketchToImageAction()
    object RetryLoading : SketchToImageAction()
    object DismissTutorial : SketchToImageAction()
    object ResetCanvas : SketchToImageAction()
    object SaveImage : SketchToImageAction()
    object BackNavigation : SketchToImageAction()
    object ConfirmExit : SketchToImageAction()
    object NavigateHome : SketchToImageAction()
}
