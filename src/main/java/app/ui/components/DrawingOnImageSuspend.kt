/*
 * Prepares the image the user draws on. It derives a target bitmap size from the available width
 * and the chosen aspect ratio. On Dispatchers.Default it builds either a blank white bitmap or a
 * cropped, scaled copy of the source image, and stores the result as the mask image. When a bitmap
 * results, it also sets the starting scale and zoom centre by comparing the pan size with the
 * bitmap size. The nested creator and loader get the same Ref boxes, so they read the sizes as
 * finally computed.
 */
package app.ui.components

import android.content.Context
import android.graphics.Bitmap
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.asAndroidBitmap
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.unit.Density
import imageloading.loadImageBitmap
import kotlin.jvm.internal.Ref
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min
import kotlin.math.roundToInt
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.generation.model.AspectRatio
import base.functional.getOrNull

public class DrawingOnImageSuspend(
    public val `$aspectRatioOption`: AspectRatio,
    public val `$widthSource`: BoxWithConstraintsScope,
    public val `$density`: Density,
    public val `$imagePath`: Any?,
    public val `$state`: DrawingState,
    public val `$context`: Context
) {
    public suspend operator fun invoke() {
        // The ratio is width over height, because the height target is the width target divided by
        // it. Ordinal 2 gives a square, ordinal 1 a bitmap wider than tall, and any other ordinal
        // throws.
        val aspectRatio = Ref.FloatRef().apply {
            element = when (`$aspectRatioOption`.ordinal) {
                0 -> 0.6666667f
                1 -> 1.5f
                2 -> 1.0f
                else -> throw NoWhenBranchMatchedException()
            }
        }
        val mutableTarget = Ref.IntRef().apply {
            element = when (`$aspectRatioOption`.ordinal) {
                0 -> 1024
                1 -> 1036
                2 -> 1024
                else -> throw NoWhenBranchMatchedException()
            }
        }
        val aTarget = Ref.IntRef().apply {
            element = when (`$aspectRatioOption`.ordinal) {
                0 -> 1536
                1 -> 691
                2 -> 1024
                else -> throw NoWhenBranchMatchedException()
            }
        }
        val availableWidth = `$widthSource`.maxWidth
        // The target size follows the available width in pixels and the chosen aspect ratio.
        mutableTarget.element = with(`$density`) { availableWidth.toPx() }.toInt()
        // Example: 1080 px available with ratio 1.5 gives a 1080 by 720 target; toInt drops any
        // fraction.
        aTarget.element = (mutableTarget.element / aspectRatio.element).toInt()
        // An imagePath equal to the empty string gives a white canvas of the target size. Any
        // other value, null included, goes to the loader.
        val drawingBitmapLoader: ImageBitmap? = if (`$imagePath` == "") {
            withContext(Dispatchers.Default) {
                BlankBitmapCreator(mutableTarget, aTarget).invoke()
            }
        } else {
            withContext(Dispatchers.Default) {
                DrawingBitmapLoader(`$state`, `$context`, `$imagePath`, aspectRatio, mutableTarget, aTarget).invoke()
            }
        }
        if (drawingBitmapLoader != null) {
            // Both ratios divide the pan size by the bitmap size. Example: a 1080 by 1440 pan over
            // a 1080 by 720 bitmap gives ratios 1 and 2, a scale of 2 / 1 + 0.01 = 2.01 and a zoom
            // centre of 2160 by 1440; equal ratios give 1.01.
            val widthRatio = `$state`.pan.value.width / drawingBitmapLoader.width
            val heightRatio = `$state`.pan.value.height / drawingBitmapLoader.height
            val min = min(widthRatio, heightRatio)
            val max = max(widthRatio, heightRatio)
            `$state`.scale.value = max / min + 0.01f
            `$state`.animatedScale.value = `$state`.scale.value
            `$state`.zoomCenter.value = Size(drawingBitmapLoader.width * max, drawingBitmapLoader.height * max)
        }
        // Runs even when loading gave null, which clears the mask image and leaves scale and zoom
        // as they were.
        `$state`.maskImage.value = drawingBitmapLoader
    }

    public class BlankBitmapCreator(
        public final val `$mutableTarget`: Ref.IntRef,
        public final val `$aTarget`: Ref.IntRef
    ) {
        internal operator fun invoke(): ImageBitmap {
            // RGB_565 has no alpha channel, and eraseColor fills every pixel with opaque white.
            val bitmapBlank = Bitmap.createBitmap(`$mutableTarget`.element, `$aTarget`.element, Bitmap.Config.RGB_565)
            bitmapBlank.eraseColor(Color.White.toArgb())
            return bitmapBlank.asImageBitmap()
        }
    }

    public class DrawingBitmapLoader(
        public final val `$state`: DrawingState,
        public final val `$context`: Context,
        public final val `$imagePath`: Any?,
        public final val `$aspectRatio`: Ref.FloatRef,
        public final val `$mutableTarget`: Ref.IntRef,
        public final val `$aTarget`: Ref.IntRef
    ) {
        internal suspend operator fun invoke(): ImageBitmap? {
            // In mask-only mode the image is loaded at the pan size and returned without cropping
            // or scaling to the target.
            if (`$state`.isMaskOnly) {
                val imageObject = loadImageBitmap(
                    `$context`,
                    `$imagePath`,
                    `$state`.pan.value.width.toInt(),
                    `$state`.pan.value.height.toInt()
                )
                return imageObject.getOrNull() as ImageBitmap?
            }
            val imageObject = loadImageBitmap(
                `$context`,
                `$imagePath`,
                `$state`.pan.value.width.toInt(),
                `$state`.pan.value.height.toInt()
            )
            // A null from getOrNull ends the load with null, which the caller stores as the mask
            // image.
            val asImageBitmap = imageObject.getOrNull() as ImageBitmap? ?: return null
            // Crop the centre of the image to the aspect ratio, then scale it to the target size.
            val cropWidth = asImageBitmap.width > asImageBitmap.height * `$aspectRatio`.element
            // Example with ratio 1.5: a 2000 by 1000 image is wider than 1000 × 1.5, so it keeps
            // height 1000, takes width 1500 and starts at x 250. A 1000 by 1000 image keeps width
            // 1000, gets height round(1000 / 1.5) = 667 and starts at y 166.
            val width: Int = if (cropWidth) {
                (asImageBitmap.height * `$aspectRatio`.element).roundToInt()
            } else {
                asImageBitmap.width
            }
            val height: Int = if (cropWidth) {
                asImageBitmap.height
            } else {
                (1.0f / `$aspectRatio`.element * width).roundToInt()
            }
            val mutableObject = Bitmap.createScaledBitmap(
                Bitmap.createBitmap(
                    asImageBitmap.asAndroidBitmap(),
                    abs(asImageBitmap.width - width) / 2,
                    abs(asImageBitmap.height - height) / 2,
                    width,
                    height
                ),
                `$mutableTarget`.element,
                `$aTarget`.element,
                true
            )
            return mutableObject.asImageBitmap()
        }
    }
}
