package app.navigation4

/**
 * Navigation targets; NavigateTo and popUpTo both accept any implementation.
 */
interface NavigationDestination {
    fun getDisplayName(): String
    fun getRoute(): String
}
