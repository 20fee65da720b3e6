/*
 * Reads and writes PicoNetworkDeviceInfo as a JSON object with the keys android_version,
 * screen_size and platform. fromJson fills three nullable locals as keys arrive in any order,
 * skips unknown keys and then requires all three. toJson writes them back in a fixed order.
 */
package com.dormevan.pico.domain.entities.network

import com.squareup.moshi.internal.Util
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class PicoNetworkDeviceInfoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<PicoNetworkDeviceInfo>() {

    /**
     * These positions are the indexes matched in the when of fromJson: 0 is android_version, 1 is
     * screen_size and 2 is platform.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("android_version", "screen_size", "platform")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java, emptySet(),
        "androidVersion"
    )

    /**
     * Double::class.java is the primitive double type, so a JSON null for screen_size fails inside
     * the adapter itself. An integer such as 6 reads as 6.0.
     */
    private val doubleAdapter: JsonAdapter<Double> = moshi.adapter(
        Double::class.java, emptySet(),
        "screenSize"
    )

    override fun fromJson(reader: JsonReader): PicoNetworkDeviceInfo {
        reader.beginObject()
        var androidVersion: String? = null
        var screenSize: Double? = null
        var platform: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> androidVersion = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("androidVersion", "android_version", reader)
                1 -> screenSize = doubleAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("screenSize", "screen_size", reader)
                2 -> platform = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("platform", "platform", reader)
                -1 -> {
                    // -1 means an unlisted key that selectName left unread, so skipName has to run
                    // before skipValue.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Any of the three locals still null here never appeared in the object, and
        // missingProperty turns that into an exception naming the property and its JSON key.
        return PicoNetworkDeviceInfo(
            androidVersion = androidVersion
                ?: throw Util.missingProperty("androidVersion", "android_version", reader),
            screenSize = screenSize
                ?: throw Util.missingProperty("screenSize", "screen_size", reader),
            platform = platform
                ?: throw Util.missingProperty("platform", "platform", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: PicoNetworkDeviceInfo?) {
        // A null value is refused rather than written as JSON null.
        if (value == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values."
            )
        }
        writer.beginObject()
        writer.name("android_version")
        stringAdapter.toJson(writer, value.androidVersion)
        writer.name("screen_size")
        doubleAdapter.toJson(writer, value.screenSize)
        writer.name("platform")
        stringAdapter.toJson(writer, value.platform)
        writer.endObject()
    }

    override fun toString(): String = buildString(57) {
        append("GeneratedJsonAdapter(").append("PicoNetworkDeviceInfo")
            .append(')')
    }
}
