/*
 * Stores a route string and reads it back, possibly as null.
 */
package app.navigation2

interface NavigationRoute {
    fun setRoute(value: String)
    fun getRoute(): String?
}
