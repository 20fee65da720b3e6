/*
 * Round-trips every AspectRatio and ContentType value through its text forms, and checks what
 * unrecognised input parses to.
 */
package app.generation.model

import org.junit.Assert.assertEquals
import org.junit.Test

class GenerationModelParsingTest {
    @Test
    fun aspectRatioTextAndLabelParseBack() {
        for (ratio in AspectRatio.values()) {
            assertEquals(ratio, AspectRatioUtils.parseAspectRatio(AspectRatioUtils.ratioText(ratio)))
            // Labels are uppercased first, so parseAspectRatio must accept them in that case.
            assertEquals(ratio, AspectRatioUtils.parseAspectRatio(AspectRatioUtils.ratioLabel(ratio).uppercase()))
        }
        assertEquals(AspectRatio.VERTICAL, AspectRatioUtils.parseAspectRatio("unknown"))
    }

    @Test
    fun contentTypeLabelParsesBackAndUnknownIsText() {
        for (type in ContentType.values()) {
            assertEquals(type, ContentTypeSupport.parse(ContentTypeSupport.label(type)))
        }
        // An empty label gives TEXT rather than failing.
        assertEquals(ContentType.TEXT, ContentTypeSupport.parse(""))
    }
}
