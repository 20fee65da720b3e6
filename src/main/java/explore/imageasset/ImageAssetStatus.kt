/*
 * An image asset record whose hashCode mixes dateAdded, contentUrl and folder with multiplier 31,
 * with a null folder adding 0; equals stays the data-class default.
 */
package explore.imageasset

import java.util.Date

sealed class ImageAssetStatus {
    data class ImageAsset(
        val contentUrl: String,
        val folder: String?,
        val dateAdded: Date,
    ) : ImageAssetStatus() {
        override fun hashCode(): Int =
            (dateAdded.hashCode() * 31 + contentUrl.hashCode()) * 31 + (folder?.hashCode() ?: 0)

        override fun toString(): String =
            "ImageAsset(dateAdded=$dateAdded, contentUrl=$contentUrl, folder=$folder)"
    }
}
