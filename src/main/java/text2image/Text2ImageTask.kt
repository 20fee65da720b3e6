/*
 * Pairs a task's numeric status with its output, which may be null.
 */
package text2image

data class Text2ImageTask(
    val status: Int,
    val result: Text2ImageTaskOutput?
) {
    /** The values of [status]. */
    object Status { const val PROCESSING = 1; const val COMPLETED = 2; const val FAILED_CONTENT_REJECTED = 3 }
}
