package app.navigation2

/**
 * Gives the root of a route, the part before its arguments.
 */
interface RouteExtractor {
    fun extractRootRoute(route: String): String
}
