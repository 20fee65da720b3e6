package images

/** Reads an image, local or remote, as JPEG bytes; null when it can't be read. */
interface ImageSource {
    suspend fun getJPEGLocalImage(source: String): ByteArray?

    suspend fun getJPEGRemoteImage(source: String): ByteArray?
}
