/*
 * Describes the tutorial destinations. Text2ImgTutorialRoute fills its from_settings boolean into
 * the route template, and its equality and hashing depend on that flag alone.
 * Text2ImgTutorialBaseRoute has a null route and only shares the same argument list.
 */
package app.raldalor

import androidx.navigation.NamedNavArgument
import androidx.navigation.NavType
import androidx.navigation.navArgument
import app.navigation4.Destination

// Tutorial destinations
sealed class TutorialRoute(override val route: String?) : Destination {

    override val displayName: String?
        get() = route

    class Text2ImgTutorialBaseRoute protected constructor() : TutorialRoute(null) {
        companion object {
            /**
             * Declares from_settings as a boolean argument, matching the placeholder in the route
             * template.
             */
            val navArguments: List<NamedNavArgument> = listOf(
                navArgument("from_settings") { type = NavType.BoolType }
            )
        }
    }

    /**
     * Example: fromSettings = true gives tutorial_text2img_tutorial/true, and the no-argument
     * constructor gives tutorial_text2img_tutorial/false.
     */
    class Text2ImgTutorialRoute(val fromSettings: Boolean) : TutorialRoute(
        "tutorial_text2img_tutorial/{from_settings}".replace("{from_settings}", fromSettings.toString())
    ) {
        constructor() : this(false)

        override fun toString(): String {
            return "ShowText2ImgTutorial(fromSettings=" + this.fromSettings + ')'
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) {
                return true
            }
            return other is Text2ImgTutorialRoute && this.fromSettings == other.fromSettings
        }

        override fun hashCode(): Int {
            // Matches equals, which compares only fromSettings: true hashes to 1 and false to 0.
            return if (this.fromSettings) 1 else 0
        }

        companion object {
            val navArguments: List<NamedNavArgument> = listOf(
                navArgument("from_settings") { type = NavType.BoolType }
            )
        }
    }

    /** The graph reaches the tutorial destinations through this (see app/navigation2). */
    companion object
}
