package app.upload2

interface UploadModels {
    /**
     * Content type defaults to image/jpeg; other formats must pass it explicitly.
     */
    data class UploadedLocalImageInfo(
        val localUrl: String,
        val localMD5Digest: String,
        val localContentType: String = "image/jpeg"
    )
}
