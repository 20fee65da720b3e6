package app.raldalor

import app.navigation4.Destination

/**
 * A destination given by one route string, which is also its display name.
 */
abstract class BaseRoute(override val route: String) : Destination {
    override val displayName: String
        get() = route
}
