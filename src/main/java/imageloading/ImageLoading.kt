package imageloading

import android.content.Context
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.asImageBitmap
import androidx.core.graphics.drawable.toBitmap
import base.functional.Result
import coil.imageLoader
import coil.request.ErrorResult
import coil.request.ImageRequest
import coil.request.SuccessResult

/**
 * Loads an image (a Uri, file, URL or resource that Coil takes) into a software bitmap of about
 * width x height pixels, for drawing on. A failed load gives its error.
 */
suspend fun loadImageBitmap(context: Context, data: Any?, width: Int, height: Int): Result<Throwable, ImageBitmap> {
    val request = ImageRequest.Builder(context).data(data).size(width, height).allowHardware(false).build()
    return when (val result = context.imageLoader.execute(request)) {
        is SuccessResult -> Result.Success(result.drawable.toBitmap().asImageBitmap())
        is ErrorResult -> Result.Error(result.throwable)
    }
}
