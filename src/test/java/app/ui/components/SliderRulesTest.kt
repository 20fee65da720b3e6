/*
 * Checks SliderValueSnapper, which clamps a raw value to the range, snaps it to a stop and reports
 * a change through its callbacks. It also checks SliderScaleMapper, which places a value between
 * track bounds held in float refs.
 */
package app.ui.components

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import kotlin.jvm.internal.Ref

class SliderRulesTest {

    @Test
    fun snapperMovesToNearestStopAndReportsTheChange() {
        val reported = mutableListOf<Float>()
        var finished = 0
        // steps 3 over 0..1 gives the stops 0, 0.25, 0.5, 0.75, 1
        val changed = SliderValueSnapper(0f..1f, 3, 0f, { reported += it }, { finished++ })(0.3f)
        assertTrue(changed)
        assertEquals(listOf(0.25f), reported)
        assertEquals(1, finished)
    }

    @Test
    fun snapperReportsNothingWhenTheClampedValueIsTheCurrentOne() {
        val reported = mutableListOf<Float>()
        // 7 lies above the range and is clamped to 1, the current value
        assertFalse(SliderValueSnapper(0f..1f, 0, 1f, { reported += it }, null)(7f))
        assertTrue(reported.isEmpty())
    }

    @Test
    fun scaleMapsValueOntoTrackAndClampsOutside() {
        val min = Ref.FloatRef().apply { element = 100f }
        val max = Ref.FloatRef().apply { element = 300f }
        // 2.5 is a quarter of 0..10, so it lands a quarter of the way from 100 to 300, at 150.
        val mapper = SliderScaleMapper(0f..10f, min, max)
        assertEquals(150f, mapper(2.5f), 0.001f)
        assertEquals(300f, mapper(40f), 0.001f)
    }
}
