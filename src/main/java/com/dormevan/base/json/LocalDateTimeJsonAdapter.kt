/*
 * Moshi adapter that stores a LocalDateTime as whole epoch seconds read in UTC, reading and
 * writing JSON null as null.
 */
package com.dormevan.base.json

import com.squareup.moshi.FromJson
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.ToJson
import java.time.LocalDateTime
import java.time.ZoneOffset

/**
 * A Moshi JSON adapter for [LocalDateTime], which will be represented as seconds since 1970-01-01 in the json
 */
internal class LocalDateTimeJsonAdapter() : JsonAdapter<LocalDateTime>() {

  @FromJson
  override fun fromJson(reader: JsonReader): LocalDateTime? {
    // The nano field is fixed at 0, so any fraction of a second is lost on a round trip; e.g. 3661
    // reads back as 01:01:01 on day zero.
    return if (reader.peek() === JsonReader.Token.NULL) reader.nextNull() else LocalDateTime.ofEpochSecond(
      reader.nextLong(),
      0,
      ZoneOffset.UTC
    )
  }

  @ToJson
  override fun toJson(writer: JsonWriter, time: LocalDateTime?) {
    // Uses UTC to match fromJson, so the stored number carries no zone.
    if (time == null || writer.value(time.toEpochSecond(ZoneOffset.UTC)) == null) writer.nullValue()
  }
}
