/*
 * Defines navigation destinations for result screens, each of which turns its constructor values
 * into a concrete route string. Every data class URL-encodes its values into a slash-separated
 * pattern once, when it is built. It exposes that result through route, the raw pattern with
 * braces through displayName, and a fixed id through path. A companion navArguments list declares
 * each placeholder as a string argument, so the pattern, the replace calls and that list must name
 * the same placeholders. The nested destinations extend RouteScreen rather than
 * ArtworkResultRoute, so the outer class mostly serves as a namespace.
 */
package app.raldalor

import androidx.navigation.NavArgumentBuilder
import androidx.navigation.NavType
import androidx.navigation.navArgument
import java.net.URLEncoder
import app.generation.model.AspectRatio
import app.generation.model.AspectRatioUtils
import app.generation.model.ContentType
import app.generation.model.ContentTypeSupport
import app.generation.model.Strength
import app.generation.model.TagMode
import app.navigation4.Destination
import app.navigation4.RouteScreen

sealed class ArtworkResultRoute(
    override val route: String,
): Destination {
    /**
     * Outer default only: each nested destination overrides displayName itself.
     */
    override val displayName: String get() = route

    /**
     * All three values are already strings here, so they are encoded exactly as given, with no
     * label conversion.
     */
    data class Sketch2Image(
        val imageUrl: String,
        val artworkType: String,
        val aspectRatio: String,
    ) : RouteScreen<Pair<String, AspectRatio>>() {
        /**
         * Constant for the class, so every Sketch2Image instance reports the same path whatever
         * its arguments.
         */
        private val resultId = "sketch_2_image_result_id"

        // Route pattern with every placeholder replaced by its URL-encoded argument
        private val encodedRoute = "sketch_to_image_result/{image_url}/{artwork_type}/{aspect_ratio}"
            .replace("{image_url}", URLEncoder.encode(imageUrl, "UTF-8"))
            .replace("{artwork_type}", URLEncoder.encode(artworkType, "UTF-8"))
            .replace("{aspect_ratio}", URLEncoder.encode(aspectRatio, "UTF-8"))

        /**
         * Named function object, equivalent to a { type = NavType.StringType } lambda, passed to
         * navArgument as the builder block.
         */
        private object Sketch2ImageImageUrlArg : (NavArgumentBuilder) -> Unit {
            override fun invoke(navArgument: NavArgumentBuilder) {
                navArgument.type = NavType.StringType
            }
        }

        private object Sketch2ImageArtworkTypeArg : (NavArgumentBuilder) -> Unit {
            override fun invoke(navArgument: NavArgumentBuilder) {
                navArgument.type = NavType.StringType
            }
        }

        private object Sketch2ImageAspectRatioArg : (NavArgumentBuilder) -> Unit {
            override fun invoke(navArgument: NavArgumentBuilder) {
                navArgument.type = NavType.StringType
            }
        }

        companion object {
            /**
             * Lives in the companion, so one list serves all instances; its names match the braces
             * in displayName.
             */
            val navArguments = listOf(
                navArgument("image_url", Sketch2ImageImageUrlArg),
                navArgument("artwork_type", Sketch2ImageArtworkTypeArg),
                navArgument("aspect_ratio", Sketch2ImageAspectRatioArg),
            )
        }

        override val route: String get() {
            return encodedRoute
        }

        /**
         * Returns the fixed resultId rather than anything derived from the arguments.
         */
        override val path: String get() {
            return resultId
        }

        /**
         * Unencoded pattern, kept identical to the string encodedRoute is built from.
         */
        override val displayName: String get() {
            return "sketch_to_image_result/{image_url}/{artwork_type}/{aspect_ratio}"
        }
    }

    /**
     * promptImagesUrl, collageUrl and fromQualabex are var, but encodedRoute is built once at
     * construction. Reassigning them later does not change what getRoute() returns.
     */
    data class AIResult(
        val taskId: String,
        val prompt: String,
        val styles: String,
        val artworkType: ContentType,
        val aspectRatio: AspectRatio,
        val transformationIntensity: Strength,
        val imagesUrl: String,
        val seeds: String?,
        var promptImagesUrl: String,
        var collageUrl: String,
        var fromQualabex: Boolean,
    ) : RouteScreen<Pair<String, AspectRatio>>() {
        /**
         * Shared by every AIResult instance regardless of task or prompt.
         */
        private val resultId = "ai_result_result_id"

        // Route pattern with every placeholder replaced by its URL-encoded argument
        private val encodedRoute =
            "ai_result/{task_id}/{prompt}/{styles}/{artwork_type}/{aspect_ratio}/{transformation_intensity}/{images_url}/{prompt_images_url}/{collage_url}/{seed_url}/{from_qualabex}"
                .replace("{task_id}", URLEncoder.encode(taskId, "UTF-8"))
                .replace("{prompt}", URLEncoder.encode(prompt, "UTF-8"))
                .replace("{styles}", URLEncoder.encode(styles, "UTF-8"))
                .replace("{artwork_type}", URLEncoder.encode(ContentTypeSupport.label(artworkType), "UTF-8"))
                .replace("{aspect_ratio}", URLEncoder.encode(AspectRatioUtils.ratioLabel(aspectRatio), "UTF-8"))
                .replace("{transformation_intensity}", URLEncoder.encode(transformationIntensity.name, "UTF-8"))
                .replace("{images_url}", URLEncoder.encode(imagesUrl, "UTF-8"))
                .replace("{prompt_images_url}", URLEncoder.encode(promptImagesUrl, "UTF-8"))
                .replace("{collage_url}", URLEncoder.encode(collageUrl, "UTF-8"))
                .replace("{seed_url}", URLEncoder.encode(seeds ?: "\$[NOINFO]\$", "UTF-8"))
                .replace("{from_qualabex}", URLEncoder.encode(fromQualabex.toString(), "UTF-8"))


        /**
         * Every name here must match a placeholder in the getDisplayName pattern. All are declared
         * as strings, so the enums travel in their toPlainString form and from_qualabex travels
         * as "true" or "false".
         */
        companion object {
            // The receiving side sees only text. artworkType arrives as ContentTypeSupport.label
            // output, aspectRatio as AspectRatioUtils.ratioLabel output, and
            // transformationIntensity as its enum name. A null seeds arrives as a fixed
            // placeholder string, never as a missing segment, so readers must test for that string
            // instead of null.
            val navArguments = listOf(
                navArgument("task_id") { type = NavType.StringType },
                navArgument("prompt") { type = NavType.StringType },
                navArgument("styles") { type = NavType.StringType },
                navArgument("artwork_type") { type = NavType.StringType },
                navArgument("aspect_ratio") { type = NavType.StringType },
                navArgument("transformation_intensity") { type = NavType.StringType },
                navArgument("images_url") { type = NavType.StringType },
                navArgument("prompt_images_url") { type = NavType.StringType },
                navArgument("collage_url") { type = NavType.StringType },
                navArgument("seed_url") { type = NavType.StringType },
                navArgument("from_qualabex") { type = NavType.StringType },
            )
        }

        /**
         * To get a route with changed values, use copy(): it calls the constructor again and so
         * rebuilds encodedRoute, which plain reassignment does not.
         */
        override val route: String get() {
            return encodedRoute
        }

        /**
         * Fixed id, independent of the eleven encoded values.
         */
        override val path: String get() {
            return resultId
        }

        /**
         * Has eleven placeholders in the same order as the replace chain. Adding one means
         * touching this string, encodedRoute and navArguments together.
         */
        override val displayName: String get() {
            return "ai_result/{task_id}/{prompt}/{styles}/{artwork_type}/{aspect_ratio}/{transformation_intensity}/{images_url}/{prompt_images_url}/{collage_url}/{seed_url}/{from_qualabex}"
        }
    }

    /**
     * Every value is a plain string, including aspectRatio, so no enum or label conversion happens
     * before encoding.
     */
    data class FenbeTix(
        val taskId: String,
        val onlineImageUrl: String,
        val localImageUrl: String,
        val prompt: String,
        val styles: String,
        val aspectRatio: String,
    ) : RouteScreen<Pair<Pair<String, String>, Pair<TagMode, AspectRatio>>>() {
        /**
         * The same fixed id for every FenbeTix instance.
         */
        private val resultId = "in_painting_result_id"

        // Route pattern with every placeholder replaced by its URL-encoded argument
        private val encodedRoute =
            "in_painting_result/{task_id}/{prompt}/{styles}/{online_image_url}/{local_image_url}/{aspect_ratio}"
                .replace("{task_id}", URLEncoder.encode(taskId, "UTF-8"))
                .replace("{prompt}", URLEncoder.encode(prompt, "UTF-8"))
                .replace("{styles}", URLEncoder.encode(styles, "UTF-8"))
                .replace("{online_image_url}", URLEncoder.encode(onlineImageUrl, "UTF-8"))
                .replace("{local_image_url}", URLEncoder.encode(localImageUrl, "UTF-8"))
                .replace("{aspect_ratio}", URLEncoder.encode(aspectRatio, "UTF-8"))

        /**
         * Each of the six objects below only sets the argument type to string; none sets a default
         * or nullability.
         */
        private object FenbeTixTaskIdArg : (NavArgumentBuilder) -> Unit {
            override fun invoke(navArgument: NavArgumentBuilder) {
                navArgument.type = NavType.StringType
            }
        }

        private object FenbeTixPromptArg : (NavArgumentBuilder) -> Unit {
            override fun invoke(navArgument: NavArgumentBuilder) {
                navArgument.type = NavType.StringType
            }
        }

        private object FenbeTixStylesArg : (NavArgumentBuilder) -> Unit {
            override fun invoke(navArgument: NavArgumentBuilder) {
                navArgument.type = NavType.StringType
            }
        }

        private object FenbeTixOnlineImageUrlArg : (NavArgumentBuilder) -> Unit {
            override fun invoke(navArgument: NavArgumentBuilder) {
                navArgument.type = NavType.StringType
            }
        }

        private object FenbeTixLocalImageUrlArg : (NavArgumentBuilder) -> Unit {
            override fun invoke(navArgument: NavArgumentBuilder) {
                navArgument.type = NavType.StringType
            }
        }

        private object FenbeTixAspectRatioArg : (NavArgumentBuilder) -> Unit {
            override fun invoke(navArgument: NavArgumentBuilder) {
                navArgument.type = NavType.StringType
            }
        }

        companion object {
            /**
             * Six entries, matching the six placeholders of the pattern one to one.
             */
            val navArguments = listOf(
                navArgument("task_id", FenbeTixTaskIdArg),
                navArgument("prompt", FenbeTixPromptArg),
                navArgument("styles", FenbeTixStylesArg),
                navArgument("online_image_url", FenbeTixOnlineImageUrlArg),
                navArgument("local_image_url", FenbeTixLocalImageUrlArg),
                navArgument("aspect_ratio", FenbeTixAspectRatioArg),
            )
        }

        /**
         * Built once at construction; FenbeTix has only val properties, so it never goes stale.
         */
        override val route: String get() {
            return encodedRoute
        }

        /**
         * Returns the shared resultId constant.
         */
        override val path: String get() {
            return resultId
        }

        /**
         * Raw pattern; online_image_url and local_image_url are separate segments, so each encoded
         * URL occupies exactly one.
         */
        override val displayName: String get() {
            return "in_painting_result/{task_id}/{prompt}/{styles}/{online_image_url}/{local_image_url}/{aspect_ratio}"
        }
    }

    /**
     * A singleton with no arguments, so its route needs no encoding and it declares no
     * navArguments.
     */
    object MigrationFeedbackResult : RouteScreen<Boolean>() {
        /**
         * Contains no placeholders, so route returns it unchanged.
         */
        private val routeLiteral = "migration_feedback"
        /**
         * Returned by path; distinct from routeLiteral, which route returns.
         */
        private val resultId = "migration_feedback_result_id"

        override val route: String get() {
            return routeLiteral
        }

        override val path: String get() {
            return resultId
        }
    }
}
