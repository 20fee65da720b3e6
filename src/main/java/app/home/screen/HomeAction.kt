package app.home.screen

/**
 * Actions sent to HomeViewModel through sendAction. Only ShowGalleryImageDialog carries data, a
 * gallery index; every other action is a singleton object.
 */
sealed class HomeAction {

    object Lima : HomeAction()

    object Romeo : HomeAction()

    object Hotel : HomeAction()

    object Papa : HomeAction()

    object Golf : HomeAction()

    object Oscar : HomeAction()

    object GenerateClicked : HomeAction()

    object Tango : HomeAction()

    object Juliett : HomeAction()

    object Sierra : HomeAction()

    object India : HomeAction()

    object Echo : HomeAction()

    object November : HomeAction()

    object Victor : HomeAction()

    object Kilo : HomeAction()

    object Mike : HomeAction()

    object Alfa : HomeAction()

    object Uniform : HomeAction()

    object Delta : HomeAction()

    data class ShowGalleryImageDialog(val index: Int) : HomeAction()

    object DismissGalleryImageDialog : HomeAction()

    object Charlie : HomeAction()
}
