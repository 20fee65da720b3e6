/*
 * Runs highlight over text with two {purple}-tagged parts. It checks that the tags are removed,
 * that each part is annotated under "purple" at its offset in the stripped text, and that each
 * part gets a bold span.
 */
package app.text

import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.font.FontWeight
import org.junit.Assert.assertEquals
import org.junit.Test
import text.style.StringTransformation

class HighlightTest {

    @Test
    fun taggedPartsLoseTheirTagsAndGetStyleAndAnnotation() {
        val result = highlight(
            AnnotatedString("Turn {purple}words{/purple} into art with {purple}AI{/purple}"),
            "purple",
            StringTransformation.DEFAULT,
        )
        assertEquals("Turn words into art with AI", result.text)
        val annotations = result.getStringAnnotations("purple", 0, result.length)
        // Offsets are counted in the stripped text. "Turn " is 5 characters, so "words" starts at
        // 5, and "Turn words into art with " is 25 characters, so "AI" starts at 25.
        assertEquals(listOf("words" to 5, "AI" to 25), annotations.map { it.item to it.start })
        assertEquals(listOf(FontWeight.Bold, FontWeight.Bold), result.spanStyles.map { it.item.fontWeight })
    }
}
