/*
 * Navigation command that wraps any monetized screen, carrying its result type as T.
 */
package app.navigation4

data class CustomNavigationCommand<T>(val destination: MonetizedScreen<T>) : NavigationCommand
