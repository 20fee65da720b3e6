/*
 * Declares the single playground destination, whose route and display name are both the fixed
 * string playground.
 */
package app.raldalor

import app.navigation4.Destination

/**
 * Sealed class for playground screen.
 */
sealed class PlaygroundRoute : Destination {
    override val route: String = "playground"

    override val displayName: String
        get() = route

    object Playground : PlaygroundRoute()
}
