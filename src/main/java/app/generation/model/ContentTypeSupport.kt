/*
 * Parses and labels ContentType values and, as a ResultEvent, hands out executors. parse
 * lowercases its input, maps "sketch" and "image" to their types, and maps everything else to
 * TEXT. label's outputs parse back to the same value.
 */
package app.generation.model

import app.event.ResultEvent
import app.shared.SharedHolder
import java.util.Locale
import java.util.concurrent.Executors

class ContentTypeSupport : ResultEvent {
    constructor()

    constructor(i: Int) {
        // Reading the field forces its class to be initialized.
        val value = SharedHolder.VALUE
    }

    /**
     * Each call builds a new single-thread executor; nothing here keeps or shuts it down, so the
     * caller owns it.
     */
    override fun newExecutor(): Any {
        val newSingleThreadExecutor = Executors.newSingleThreadExecutor(Executors.defaultThreadFactory())
        checkNotNull(newSingleThreadExecutor)
        return newSingleThreadExecutor
    }

    companion object {
        @JvmStatic
        fun parse(s: String): ContentType {
            // Matching ignores case: "IMAGE" gives IMAGE, while an unknown word such as "video"
            // gives TEXT.
            val lowerCase = s.lowercase(Locale.ROOT)
            return if (lowerCase != "sketch") {
                if (lowerCase == "image") {
                    ContentType.IMAGE
                } else {
                    ContentType.TEXT
                }
            } else {
                ContentType.SKETCH
            }
        }

        @JvmStatic
        fun label(contentType: ContentType): String {
            return when (contentType) {
                ContentType.TEXT -> "Text"
                ContentType.SKETCH -> "Sketch"
                ContentType.IMAGE -> "Image"
            }
        }
    }
}
