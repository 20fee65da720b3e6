/*
 * Defines the main navigation destinations, a fixed explore route and a pack detail route carrying
 * a pack id, where each destination's display name is simply its route string.
 */
package app.raldalor

import androidx.navigation.NamedNavArgument
import androidx.navigation.NavType
import androidx.navigation.navArgument
import app.navigation4.Destination
import java.net.URLEncoder

sealed class MainRoute(override val route: String) : Destination {
    override val displayName: String
        get() = route
    object Explore : MainRoute(route = "explore")

    /**
     * The id is URL-encoded as UTF-8 before it is substituted, so spaces or slashes cannot split
     * the path; for example, "a b/c" becomes pack_detail/a+b%2Fc.
     */
    data class PackDetail(val packId: String) : MainRoute(
        // An empty id is replaced by a placeholder so that the route segment is never blank
        route = "pack_detail/{$packIdKey}".replace(
            "{$packIdKey}",
            URLEncoder.encode(packId.ifEmpty { "\$[NOINFO]\$" }, "UTF-8")
        )
    ) {
        companion object {
            const val packIdKey = "pack_id"

            val navArguments: List<NamedNavArgument> = listOf(
                navArgument(packIdKey) { type = NavType.StringType }
            )
        }
    }
}
