/*
 * Models image-picker state: limits on how many images to pick, the picked URIs and an optional
 * uploaded count, with Ready overriding all four.
 */
package app.qualabex

import android.net.Uri

sealed class ImagePickerState(
    open val minImagesToPick: Int,
    open val maxImagesToPick: Int,
    open val pickedImages: List<Uri>,
    open val numUploadedImages: Int?,
) {
    data class Ready(
        override val minImagesToPick: Int,
        override val maxImagesToPick: Int,
        override val numUploadedImages: Int?,
        override val pickedImages: List<Uri>,
    ) : ImagePickerState(minImagesToPick, maxImagesToPick, pickedImages, numUploadedImages) {

        // Hash and text follow the field order, not the constructor order.
        override fun hashCode(): Int {
            // Folds the fields with multiplier 31; for example min 1, max 3 gives (1*31+3)*31 =
            // 1054 before the list hash is added.
            val result = (minImagesToPick * 31 + maxImagesToPick) * 31
            // A null upload count adds 0, so it hashes the same as a count of 0.
            return (result + pickedImages.hashCode()) * 31 + (numUploadedImages?.hashCode() ?: 0)
        }

        override fun toString(): String =
            "Ready(minImagesToPick=$minImagesToPick, maxImagesToPick=$maxImagesToPick, " +
                "pickedImages=$pickedImages, numUploadedImages=$numUploadedImages)"
    }
}
