/*
 * Handles the sketch-to-image next step as a suspend routine. While a drawing is selected, it only
 * clears that flag in the view model state. Otherwise it logs the click event and center-crops the
 * given bitmap to the chosen aspect ratio. It then scales the crop to a fixed size, writes it to
 * the app's private imageDir and sends a navigation result with the file URI and the ratio. A null
 * bitmap or a failed crop or compress ends the call without navigation.
 */
package app.sketch2image

import app.analytics4.UiEvent
import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.asAndroidBitmap
import app.generation.model.AspectRatio
import app.generation.model.AspectRatioUtils
import app.generation.model.ContentTypeSupport
import com.dormevan.remini.DawnApp
import com.dormevan.remini.ui.sketch2image.SketchToImageViewModel
import app.raldalor.ArtworkResultRoute
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import kotlin.math.abs
import kotlin.math.roundToInt

/**
 * With a null sourceBitmap, only the click event is logged and nothing is written or sent.
 */
class OnNextClickedCoroutine(
    private val viewModel: SketchToImageViewModel,
    private val sourceBitmap: ImageBitmap?,
) {
    suspend fun run() {
        if (viewModel.viewModelState.drawingSelected) {
            viewModel.updateState(
                viewModel.viewModelState.copy(drawingSelected = false),
            )
        } else {
            // Tracked before the bitmap is touched, so the event is recorded even when no file is
            // produced.
            viewModel.eventTracker.onStateChanged(
                UiEvent.SketchToImageNextClicked,
            )

            val bitmapToProcess = sourceBitmap

            var imageUri: Uri? = null
            bitmapToProcess?.let {
                val context = DawnApp.appContext
                val directory: File = context.getDir("imageDir", Context.MODE_PRIVATE)
                // getDir creates the directory if it is missing. The name depends only on the
                // artwork type, so opening the stream overwrites an earlier file of the same type.
                val fileName = ContentTypeSupport.label(viewModel.viewModelState.artworkType).lowercase() + ".jpg"
                val file = File(directory, fileName)
                // Opened before the try, so the finally below closes it on both the success path
                // and the early return.
                val fileOutputStream = FileOutputStream(file)
                val outputWidth: Int
                val outputHeight: Int
                try {
                    // The long side is 1536 and the short side 1024, which match the ratios below:
                    // 1024/1536 is about 0.667.
                    when (viewModel.viewModelState.aspectRatio) {
                        AspectRatio.VERTICAL -> {
                            outputWidth = 1024
                            outputHeight = 1536
                        }

                        AspectRatio.HORIZONTAL -> {
                            outputWidth = 1536
                            outputHeight = 1024
                        }

                        AspectRatio.SQUARE -> {
                            outputWidth = 1024
                            outputHeight = 1024
                        }
                    }
                    val aspectRatio =
                        when (viewModel.viewModelState.aspectRatio) {
                            AspectRatio.VERTICAL -> 0.6666667f
                            AspectRatio.HORIZONTAL -> 1.5f
                            AspectRatio.SQUARE -> 1.0f
                        }

                    // Center-crop to the selected aspect ratio before scaling.
                    val (cropW, cropH) =
                        if (it.width > it.height * aspectRatio) {
                            (it.height * aspectRatio).roundToInt() to it.height
                        } else {
                            // Example with a 1000x1000 source: VERTICAL gives 1000 > 666.67, so
                            // the crop is 667x1000. With HORIZONTAL the test fails and this branch
                            // gives 1000x667.
                            it.width to (1.0f / aspectRatio * it.width).roundToInt()
                        }

                    val bitmap = it.asAndroidBitmap()
                    // The offsets trim half the excess from each side, so the VERTICAL example
                    // starts at x = (1000 - 667) / 2 = 166, y = 0. The crop is then scaled with
                    // filtering to outputWidth by outputHeight.
                    val croppedBitmap =
                        Bitmap.createScaledBitmap(
                            Bitmap
                                .createBitmap(
                                    bitmap,
                                    abs(it.width - cropW) / 2,
                                    abs(it.height - cropH) / 2,
                                    cropW,
                                    cropH,
                                ),
                            outputWidth,
                            outputHeight,
                            true,
                        )

                    croppedBitmap.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream)
                } catch (e: Exception) {
                    // Crop and compress failures are logged, and no URI or navigation result
                    // follows.
                    e.printStackTrace()
                    // Because let is inline, this leaves run() itself, and the finally block
                    // closes the stream first.
                    return
                } finally {
                    try {
                        fileOutputStream.close()
                    } catch (_: IOException) {
                    }
                }

                // This is reached only after the crop and compress completed.
                imageUri = Uri.fromFile(file)
            }

            // The result pairs the URI string with the AspectRatio value, while the route carries
            // that ratio's label.
            imageUri?.let { uri ->
                viewModel.navigationManager.sendNavigationResult(
                    screen =
                        ArtworkResultRoute.Sketch2Image(
                            imageUrl = "",
                            artworkType = "IMAGE",
                            aspectRatio = AspectRatioUtils.ratioLabel(viewModel.viewModelState.aspectRatio),
                        ),
                    result = uri.toString() to viewModel.viewModelState.aspectRatio,
                )
            }
        }
    }
}
