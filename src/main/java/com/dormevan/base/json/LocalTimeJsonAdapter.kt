package com.dormevan.base.json

import com.squareup.moshi.FromJson
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.ToJson
import java.time.LocalTime

/**
 * A Moshi JSON adapter for [LocalTime], which will be represented as a long holding hour, minute
 * and second in its upper 32 bits and the nanoseconds in its lower 32 bits.
 */
internal class LocalTimeJsonAdapter() : JsonAdapter<LocalTime>() {

  @FromJson
  override fun fromJson(reader: JsonReader): LocalTime? {
    return if (reader.peek() == JsonReader.Token.NULL) reader.nextNull()
    else {
      // unpack first 32 bits
      val joinedLong = reader.nextLong()
      // Each field is later cut to its low 8 bits with toByte, which fits hours, minutes and
      // seconds.
      val firstInt = (joinedLong shr 32).toInt()
      // unpack last 32 bits
      val lastInt = joinedLong.toInt()
      LocalTime.of(
        /* hour = */ (firstInt shr 16).toByte().toInt(),
        /* minute = */ (firstInt shr 8).toByte().toInt(),
        /* second = */ firstInt.toByte().toInt(),
        /* nanoOfSecond = */ lastInt
      )
    }
  }

  @ToJson
  override fun toJson(writer: JsonWriter, time: LocalTime?) {
    // 13:45:30.5 packs as ((13 shl 16) + (45 shl 8) + 30) shl 32 + 500000000; nano stays below
    // 10^9, inside 32 bits.
    if (time == null ||
      writer.value(
        time.run { ((hour shl 16) + (minute shl 8) + second).toLong().shl(32) + nano }
      ) == null
    ) {
      writer.nullValue()
    }
  }
}
