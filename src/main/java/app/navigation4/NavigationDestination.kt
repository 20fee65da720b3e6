/*
 * Names a navigation target by a display name and a route, either of which may be null.
 */
package app.navigation4

interface NavigationDestination {
    val displayName: String?
    val route: String?
}
