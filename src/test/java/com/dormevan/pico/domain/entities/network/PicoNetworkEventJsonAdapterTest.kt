/*
 * Checks how PicoNetworkEvent is read from JSON. User-info fields such as country are required,
 * while isBaseline, isFree and the event data may be missing and come out null.
 */
package com.dormevan.pico.domain.entities.network

import com.squareup.moshi.JsonDataException
import com.squareup.moshi.Moshi
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

class PicoNetworkEventJsonAdapterTest {

    private val adapter = Moshi.Builder().build().adapter(PicoNetworkEvent::class.java)

    /**
     * The template fixes every top-level field and the user ids, and splices in only the body of
     * the info object.
     */
    private fun event(info: String) = """{"id":"e1","timestamp":1.5,"request_timestamp":2.0,"app":"dawn","type":"Session",
        "user":{"ids":{"backend":"u1"},"additional_info":{},"info":{$info}}}"""

    private val fullInfo = """"country":"IT","language":"it","app_language":"en","locale":"it_IT",
        "app_version":"1.0","bundle_version":"10","installed_before_pico":false,
        "timezone":{"seconds":3600,"name":"Europe/Rome","daylight_saving":false},
        "device":{"android_version":"15","screen_size":6.1,"platform":"android"},"experiment":{"a":1}"""

    @Test
    fun baselineFreeAndDataMayBeAbsent() {
        // fullInfo has no baseline or free field, and the event has no data field.
        val parsed = adapter.fromJson(event(fullInfo))!!

        assertEquals("u1", parsed.user.ids["backend"])
        assertNull(parsed.user.info.isBaseline)
        assertNull(parsed.user.info.isFree)
        assertNull(parsed.data)
    }

    @Test(expected = JsonDataException::class)
    fun missingRequiredUserInfoFieldFailsTheEvent() {
        // Removing the country field must make reading throw JsonDataException.
        adapter.fromJson(event(fullInfo.replace(""""country":"IT",""", "")))
    }
}
