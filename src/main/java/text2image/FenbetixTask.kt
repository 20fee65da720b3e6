package text2image

/**
 * A submitted fenbetix task: its id and the upload targets of its image and mask.
 */
data class FenbetixTask(
    val taskId: String,
    val image: FenbetixUpload,
    val mask: FenbetixUpload,
)
