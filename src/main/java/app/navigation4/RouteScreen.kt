/*
 * Screen that is also a Destination and needs a path; its display name is its route, which may be
 * null.
 */
package app.navigation4

abstract class RouteScreen<T> : Screen<T>(), Destination {
    abstract val path: String

    override val displayName: String?
        get() = route
}
