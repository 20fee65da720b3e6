package navbar

import app.navigation2.Navigator

/**
 * Hides or shows the bottom navigation bar, which the navigator draws.
 */
class SetShouldHideBottomNavigationBarUseCase(
    private val navigator: Navigator,
) {
    operator fun invoke(shouldHide: Boolean) = navigator.setBottomBarVisible(!shouldHide)
}
