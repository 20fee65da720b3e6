package navigator

/**
 * Gives the root of a route, the part before its arguments.
 */
interface ScreenStateHolder {
    fun extractRootRoute(route: String): String
}
