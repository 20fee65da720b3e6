/*
 * Reads and writes PicoNetworkPacket as a JSON object with the keys delta, last_event_timestamp
 * and events, handing each value to a Moshi adapter built once in the constructor. Reading matches
 * names by index against options, skips unknown keys, and fails when any key is missing or holds
 * null. Writing emits all three keys in a fixed order.
 */
package com.dormevan.pico.domain.uploader.internal.network.entities

import com.dormevan.pico.domain.entities.network.PicoNetworkEvent
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

public class PicoNetworkPacketJsonAdapter(
  moshi: Moshi
) : JsonAdapter<PicoNetworkPacket>() {
  /**
   * The index order here (0 delta, 1 last_event_timestamp, 2 events) must match the when branches
   * in fromJson; selectName returns -1 for any other name.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("delta", "last_event_timestamp",
      "events")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "delta")

  private val doubleAdapter: JsonAdapter<Double> = moshi.adapter(Double::class.java, emptySet(),
      "lastEventTimestamp")

  /**
   * Adapter for a List of PicoNetworkEvent; the last argument names the field in error messages.
   */
  private val listOfPicoNetworkEventAdapter: JsonAdapter<List<PicoNetworkEvent>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, PicoNetworkEvent::class.java),
      emptySet(), "events")

  public override fun fromJson(reader: JsonReader): PicoNetworkPacket {
    // These nullable locals record which keys were seen; a duplicate key overwrites the earlier
    // value.
    var delta: Int? = null
    var lastEventTimestamp: Double? = null
    var events: List<PicoNetworkEvent>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> delta = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("delta", "delta",
            reader)
        1 -> lastEventTimestamp = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
            "lastEventTimestamp", "last_event_timestamp", reader)
        2 -> events = listOfPicoNetworkEventAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
            "events", "events", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A key absent from the JSON leaves its local null, so missingProperty raises an error naming
    // both the Kotlin and the JSON name.
    return PicoNetworkPacket(
        delta = delta ?: throw Util.missingProperty("delta", "delta", reader),
        lastEventTimestamp = lastEventTimestamp ?:
            throw Util.missingProperty("lastEventTimestamp", "last_event_timestamp", reader),
        events = events ?: throw Util.missingProperty("events", "events", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value: PicoNetworkPacket?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("delta")
    intAdapter.toJson(writer, value.delta)
    writer.name("last_event_timestamp")
    doubleAdapter.toJson(writer, value.lastEventTimestamp)
    writer.name("events")
    listOfPicoNetworkEventAdapter.toJson(writer, value.events)
    writer.endObject()
  }

  public override fun toString(): String = "GeneratedJsonAdapter(" + "PicoNetworkPacket" + ")"
}
