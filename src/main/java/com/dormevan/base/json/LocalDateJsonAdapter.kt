package com.dormevan.base.json

import com.squareup.moshi.FromJson
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.ToJson
import java.time.LocalDate

/**
 * A Moshi JSON adapter for [LocalDate], which will be represented as days since 1970-01-01 in the json
 */
internal class LocalDateJsonAdapter() : JsonAdapter<LocalDate>() {

  @FromJson
  override fun fromJson(reader: JsonReader): LocalDate? {
    // A null token must be consumed with nextNull; other values are whole days from epoch day 0.
    return if (reader.peek() === JsonReader.Token.NULL) reader.nextNull() else LocalDate.ofEpochDay(
      reader.nextLong()
    )
  }

  @ToJson
  override fun toJson(writer: JsonWriter, date: LocalDate?) {
    // JsonWriter.value returns the writer, so nullValue runs only for a null date.
    if (date == null || writer.value(date.toEpochDay()) == null) writer.nullValue()
  }
}
