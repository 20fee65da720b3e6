/*
 * Converts PicoNetworkTimezoneInfo to and from a JSON object with the keys seconds, name and
 * daylight_saving. It uses one Moshi adapter per field, each looked up once in the constructor.
 * fromJson reads the keys in any order and keeps each value in a nullable local. It builds the
 * object only after the closing brace, so a JSON null or an absent key fails with a Moshi data
 * error. toJson writes the three keys back in a fixed order.
 */
package com.dormevan.pico.domain.entities.network

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class PicoNetworkTimezoneInfoJsonAdapter(moshi: Moshi) :
    JsonAdapter<PicoNetworkTimezoneInfo>() {

  /**
   * The order here fixes the indices that selectName returns: 0 is seconds, 1 is name, 2 is
   * daylight_saving, and -1 is any other key. Reordering this list without changing the when
   * branches would store values in the wrong fields.
   */
  private val options: JsonReader.Options =
      JsonReader.Options.of("seconds", "name", "daylight_saving")

  private val secondsAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "seconds")

  private val nameAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "name")

  private val daylightSavingAdapter: JsonAdapter<Boolean> =
      moshi.adapter(Boolean::class.java, emptySet(), "daylightSaving")

  override fun fromJson(reader: JsonReader): PicoNetworkTimezoneInfo {
    var seconds: Int? = null
    var name: String? = null
    var daylightSaving: Boolean? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // If a key appears twice, the last value read wins, because each branch simply overwrites
      // its local.
      when (reader.selectName(options)) {
        0 -> seconds = secondsAdapter.fromJson(reader) ?: throw Util.unexpectedNull("seconds",
            "seconds", reader)
        1 -> name = nameAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name", reader)
        2 -> daylightSaving = daylightSavingAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("daylightSaving", "daylight_saving", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Presence is checked only here, after the whole object is consumed; for example
    // {"seconds":3600,"name":"CET"} reads fully, then fails on daylightSaving.
    return PicoNetworkTimezoneInfo(
        seconds = seconds ?: throw Util.missingProperty("seconds", "seconds", reader),
        name = name ?: throw Util.missingProperty("name", "name", reader),
        daylightSaving = daylightSaving ?: throw Util.missingProperty("daylightSaving",
            "daylight_saving", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: PicoNetworkTimezoneInfo?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("seconds")
    secondsAdapter.toJson(writer, value_.seconds)
    writer.name("name")
    nameAdapter.toJson(writer, value_.name)
    writer.name("daylight_saving")
    daylightSavingAdapter.toJson(writer, value_.daylightSaving)
    writer.endObject()
  }

  /**
   * Produces GeneratedJsonAdapter(PicoNetworkTimezoneInfo); the buildString argument only sizes
   * the starting buffer.
   */
  override fun toString(): String = buildString(44) {
      append("GeneratedJsonAdapter(").append("PicoNetworkTimezoneInfo").append(')') }
}
