/*
 * Checks the Moshi adapters that write LocalDate as a day count since the epoch and LocalDateTime
 * as whole UTC epoch seconds.
 */
package com.dormevan.base.json

import com.squareup.moshi.Moshi
import java.time.LocalDate
import java.time.LocalDateTime
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

class TimeJsonAdaptersTest {

    /**
     * nullSafe makes a JSON null read as null without reaching the adapters.
     */
    private val moshi = Moshi.Builder()
        .add(LocalDate::class.java, LocalDateJsonAdapter().nullSafe())
        .add(LocalDateTime::class.java, LocalDateTimeJsonAdapter().nullSafe())
        .build()

    @Test
    fun datesAreEpochDaysAndTimesWholeEpochSecondsInUtc() {
        val dates = moshi.adapter(LocalDate::class.java)
        val times = moshi.adapter(LocalDateTime::class.java)

        assertEquals("19000", dates.toJson(LocalDate.of(2022, 1, 8)))
        assertEquals(LocalDate.of(2022, 1, 8), dates.fromJson("19000"))
        assertNull(dates.fromJson("null"))

        // 1,000 seconds is 16 minutes 40 seconds past the epoch's midnight. The 700 ms fraction is
        // dropped on write, so reading 1000 back gives no fraction.
        assertEquals("1000", times.toJson(LocalDateTime.of(1970, 1, 1, 0, 16, 40, 700_000_000)))
        assertEquals(LocalDateTime.of(1970, 1, 1, 0, 16, 40), times.fromJson("1000"))
    }
}
