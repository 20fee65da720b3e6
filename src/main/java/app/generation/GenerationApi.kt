package app.generation

import app.error.ReminiError
import base.functional.Result
import image.format.ImageFormat.JpgFormat

/**
 * Creates the content URIs images are written to (UriFactoryImpl): a gallery entry to save into,
 * or a temporary file to upload from.
 */
interface GenerationApi {
    /**
     * Returns a Result holding either a ReminiError or the new gallery entry's URI. The folder under
     * Pictures defaults to "Dawn-AI".
     */
    suspend fun createGalleryImageUri(
        fileName: String,
        extension: JpgFormat,
        sizeBytes: Long?,
        relativeFolder: String = "Dawn-AI"
    ): Result<ReminiError, String>

    /**
     * Returns the URI of a new temporary file for an image to upload; it takes no name.
     */
    suspend fun createCacheImageToUploadUri(): Result<ReminiError, String>
}
