/*
 * Groups destinations reached by fixed route strings; each direct NavigationRoute subclass passes
 * one constant to the constructor, and that same string is returned as its display name.
 */
package app.raldalor

import app.navigation4.Destination
import app.navigation4.RouteScreen

sealed class NavigationRoute(override val route: String) : Destination {

    override val displayName: String
        get() = route

    object ReviewRequestRoute : NavigationRoute("review_request")

    object JalraLixRoute : NavigationRoute("custom_current_time")

    object FeatureFlagsRoute : NavigationRoute("feature_flags_configuration")

    object ReviewFilteringRoute : ArtworkResultRoute("review_filtering")

    /**
     * Both route and path are taken from the constants below, so other code can read the same
     * strings at compile time.
     */
    object TrainingDataRoute : RouteScreen<Unit>() {
        override val route: String = trainingDataName
        override val path: String = resultIdName

        const val trainingDataName = "training_data"
        const val resultIdName = "training_data_result_id"
    }
}
