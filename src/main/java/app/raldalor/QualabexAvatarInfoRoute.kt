/*
 * Declares a destination whose route and display name are both the name constant, with
 * resultIdName as its path.
 */
package app.raldalor

import app.navigation4.RouteScreen
import app.lantelin.TagAction

internal object QualabexAvatarInfoRoute : RouteScreen<TagAction>() {
    override val route: String = name
    override val path: String = resultIdName
    override val displayName: String = name

    const val name = "qualabex_avatar_info"
    const val resultIdName = "qualabex_avatar_info_result_id"
}
