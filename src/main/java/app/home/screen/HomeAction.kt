/*
 * Defines the closed set of actions for the home screen as a sealed hierarchy. Most of its members
 * are argument-free singleton objects, and two data classes carry an Int index. Because the class
 * is sealed, every subclass lives here, so a when over HomeAction can be exhaustive without an
 * else branch. Adding a subclass makes each such exhaustive when fail to compile until it handles
 * the new case.
 */
package app.home.screen

sealed class HomeAction {

    object PromptChanged : HomeAction()

    object ContinueGenerate : HomeAction()

    object ViewResult : HomeAction()

    object NavigateBack : HomeAction()

    object ImageSelected : HomeAction()

    object ErrorDismissed : HomeAction()

    object GenerateClicked : HomeAction()

    object SelectImage : HomeAction()

    object TryAgain : HomeAction()

    object ShowGalleryPermissionDialog : HomeAction()

    object Cancel : HomeAction()

    object Download : HomeAction()

    object Refresh : HomeAction()

    object Victor : HomeAction()

    object Kilo : HomeAction()

    object Mike : HomeAction()

    object Alfa : HomeAction()

    object Uniform : HomeAction()

    object Delta : HomeAction()

    /**
     * Unlike the objects, this data class carries an index and gets value equality, so two
     * instances with the same index compare equal.
     */
    data class ShowGalleryImageDialog(val index: Int) : HomeAction()

    object DismissGalleryImageDialog : HomeAction()

    object Charlie : HomeAction()

    // What the home screen does on the view model's request (dialogs, sheets, pickers).

    object OpenAppSettings : HomeAction()

    object ShowSketchTutorial : HomeAction()

    object HideSketchTutorialAndFocusPrompt : HomeAction()

    object HideGalleryPermissionDialog : HomeAction()

    object ShowOutOfCreditsDialog : HomeAction()

    object DismissOutOfCreditsDialog : HomeAction()

    object OpenImagePicker : HomeAction()

    object ShowErrorDialog : HomeAction()

    object ShowUpdateRequiredDialog : HomeAction()

    object ShowPendingDialog : HomeAction()

    object HidePendingDialog : HomeAction()

    object OpenPlayStore : HomeAction()

    object ShowAspectRatioSheet : HomeAction()

    object HideAspectRatioSheet : HomeAction()

    object ShowTransformationSheet : HomeAction()

    object HideTransformationSheet : HomeAction()

    object HideGalleryImage : HomeAction()

    object HideGalleryImageAndResetScroll : HomeAction()

    object ShowExitDialog : HomeAction()

    object HideExitDialog : HomeAction()

    /**
     * This case also carries an index, so a when must match it by type with is rather than by a
     * single instance.
     */
    data class ShowGalleryImage(val index: Int) : HomeAction()
}
