/*
 * Describes the navigation destination shown when a generation finishes, carrying a collection id,
 * a collection title and lists of image URLs and titles. The route is built once per instance by
 * filling the template's placeholders with URL-encoded values. NAV_ARGUMENTS declares the same
 * four names as string arguments, so each filled segment maps to one argument.
 */
package app.raldalor

import androidx.navigation.NavArgumentBuilder
import androidx.navigation.NavType
import androidx.navigation.navArgument
import app.navigation4.RouteScreen
import results.BaseActionTag
import java.net.URLEncoder

data class QualabexGenerationFinished(
    val collectionId: String?,
    val collectionTitle: String?,
    val generatedImagesUrls: List<String>,
    val generatedImagesTitles: List<String?>
) : RouteScreen<BaseActionTag>() {

    override val path = "qualabex_generation_finished_result_id"

    /**
     * The placeholder names must match the argument names in NAV_ARGUMENTS for the values to reach
     * those arguments.
     */
    fun template(): String {
        return "qualabex_generation_finished/{collection_id}/{collection_title}/{generated_images_urls}/{generated_images_titles}"
    }

    // Each placeholder is replaced by its URL-encoded value, or by the no-info marker when empty
    private val encodedGeneratedImagesTitles =
        template()
            .replace("{collection_id}", URLEncoder.encode(collectionId.orEmpty().ifEmpty { "$[NOINFO]$" }, "UTF-8"))
            .replace("{collection_title}", URLEncoder.encode(collectionTitle.orEmpty().ifEmpty { "$[NOINFO]$" }, "UTF-8"))
            .replace("{generated_images_urls}", URLEncoder.encode(generatedImagesUrls.joinToString("$[APPDELIMIT]$").ifEmpty { "$[NOINFO]$" }, "UTF-8"))
            .replace("{generated_images_titles}", URLEncoder.encode(generatedImagesTitles.joinToString("$[APPDELIMIT]$", transform = NoInfoFallback).ifEmpty { "$[NOINFO]$" }, "UTF-8"))
    /**
     * Only spaces are turned into "+" by the encoder, because a literal plus is already encoded as
     * %2B; for example, "My set" becomes "My+set", then "My%20set".
     */
    override val route get() = encodedGeneratedImagesTitles.replace("+", "%20") // navigation decodes %20, not URLEncoder's "+", back to a space

    companion object {
        val CollectionIdArgument: NavArgumentBuilder.() -> Unit = {
            type = NavType.StringType
        }
        val CollectionTitleArgument: NavArgumentBuilder.() -> Unit = {
            type = NavType.StringType
        }
        val GeneratedImagesUrlsArgument: NavArgumentBuilder.() -> Unit = {
            type = NavType.StringType
        }
        val GeneratedImagesTitlesArgument: NavArgumentBuilder.() -> Unit = {
            type = NavType.StringType

        }

        // Each value arrives as one string, with lists joined by the delimiter: titles ["A", null]
        // become "A$[APPDELIMIT]$$[NOINFO]$", and an empty list becomes the no-info marker.
        internal val NAV_ARGUMENTS =  listOf(
            navArgument("collection_id", CollectionIdArgument),
            navArgument("collection_title", CollectionTitleArgument),
            navArgument("generated_images_urls", GeneratedImagesUrlsArgument),
            navArgument("generated_images_titles", GeneratedImagesTitlesArgument),
        )
    }
}
