/*
 * Opens the result screen for a generation and acts on the answer it returns. The invoke call
 * builds the route, navigates, then suspends until a Pair of answer text and aspect ratio arrives.
 * Only a generate answer changes the view model: it restores saved state, applies the returned
 * ratio and a private image file, and clears loading.
 */
package app.home.screen

import android.content.Context
import android.net.Uri
import app.generation.model.AspectRatio
import app.generation.model.ContentType
import app.generation.model.ContentTypeSupport
import app.generation.model.Strength
import app.generation.model.TagMode
import app.navigation2.NavigationCommand
import app.raldalor.ArtworkResultRoute
import com.dormevan.remini.DawnApp
import com.dormevan.remini.ui.home.HomeViewModel
import java.io.File

internal class GenerateResultFileCoroutine(
    val mode: ContentType,
    val type: ContentType,
    val aspectRatio: AspectRatio,
    val options: Strength,
    val model: HomeViewModel,
    val inputPath: String,
    val outputPath: String,
    val resultPath: String,
    val width: String,
    val height: String,
    val prompt: String,
    val style: String
) {
    suspend operator fun invoke() {
        // The route receives mode, while type is kept only to choose which saved state to restore.
        val navigationCommand =
            NavigationCommand.ResultCommand.NavigateTo(
                ArtworkResultRoute.AIResult(
                    inputPath,
                    outputPath,
                    resultPath,
                    mode,
                    aspectRatio,
                    options,
                    width,
                    height,
                    prompt,
                    style,
                    false
                ),
                null
            )
        model.navigationManager.navigateToScreen(navigationCommand)
        // The same command's pending result is awaited after navigating, so the answer comes from
        // the screen just opened.
        val npResult = navigationCommand.pendingResult.await() as Pair<String, AspectRatio>
        // Any answer other than "generate" keeps the current result
        val res1 = npResult.first.lowercase().let {
            when {
                it == "generate" -> TagMode.GENERATE
                it == "keep" -> TagMode.KEEP
                else -> TagMode.KEEP
            }
        }

        if (res1 == TagMode.GENERATE) {
            val context = DawnApp.appContext
            val dir = context.getDir(
                "imageDir",
                Context.MODE_PRIVATE,
            )
            // The file name always comes from the SKETCH label, lowercased with a .jpg suffix,
            // whatever the mode or type.
            val myPath = File(
                dir,
                "${ContentTypeSupport.label(ContentType.SKETCH).lowercase()}.jpg",
            )
            // Types other than TEXT and IMAGE skip this restore.
            if (type == ContentType.TEXT) {
                model.updateState(model.textVMState)
            } else if (type == ContentType.IMAGE) {
                model.updateState(model.imageVMState)
            }
            // Runs after the restore, so the ratio and reference image are copied onto the state
            // as it stands then.
            model.updateState(
                model.viewModelState.copy(
                    aspectRatio = npResult.second,
                    referenceImage = Uri.fromFile(myPath),
                )
            )
            // Loading is cleared only on this path, so a keep answer leaves it unchanged.
            model.loading.value = false
        }
    }
}
