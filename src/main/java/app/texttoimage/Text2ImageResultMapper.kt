/*
 * Converts one remote image-result entity into its domain form.
 */
package app.texttoimage

import com.dormevan.data.texttoimage.remote.entities.Text2ImageTaskResultEntity
import text2image.Text2ImageTaskResult

/**
 * The url and seed are copied as they are, while a null promptUri is replaced with fixed
 * placeholder text.
 */
fun Text2ImageTaskResultEntity.toImageResult(): Text2ImageTaskResult =
    Text2ImageTaskResult(
        url = url,
        seed = seed,
        promptUrl = promptUri ?: "error was null",
    )
