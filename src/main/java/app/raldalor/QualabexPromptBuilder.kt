/*
 * Describes the prompt-builder destination for one prompt, building its concrete route by
 * URL-encoding the prompt into the route template.
 */
package app.raldalor

import androidx.navigation.NamedNavArgument
import androidx.navigation.NavType
import androidx.navigation.navArgument
import app.navigation4.RouteScreen
import java.net.URLEncoder

data class QualabexPromptBuilder(val prompt: String = "") : RouteScreen<String>() {
        val RESULT_ID = "qualabex_prompt_builder_result_id"
        /**
         * Encoding keeps characters such as '/' inside the single argument segment: prompt "a/b"
         * gives "qualabex_prompt_builder/a%2Fb".
         */
        val ROUTE = "qualabex_prompt_builder/{prompt}".replace("{prompt}", URLEncoder.encode(prompt, "UTF-8"))

    override val displayName: String get() = "qualabex_prompt_builder/{prompt}"
    override val route: String get() = ROUTE
    override val path: String get() = RESULT_ID

    companion object {
      val arguments: List<NamedNavArgument> =
          listOf(navArgument("prompt") { type = NavType.StringType })
    }
    }
