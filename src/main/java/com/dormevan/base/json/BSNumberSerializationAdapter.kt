package com.dormevan.base.json

import com.squareup.moshi.FromJson
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.ToJson

/**
 * Smarter Double serialization, if a number can be represented as an integer, it will be written
 * as an integer in the json.
 */
internal val BS_NUMBER_JSON_SERIALIZATION_ADAPTER = object : JsonAdapter<Double>() {
  @FromJson
  override fun fromJson(reader: JsonReader): Double? {
    if (reader.peek() == JsonReader.Token.NULL) {
      return reader.nextNull<Double>()
    }
    return reader.nextDouble()
  }

  @ToJson
  override fun toJson(writer: JsonWriter, value: Double?) {
    val doubleValue = value?.toDouble()
    // 3.0 gives 3 on both sides and is written as 3; 3.5 gives 3.0 and is written as 3.5.
    val intValueAsDouble = value?.toInt()?.toDouble()

    // For null input both sides are null, so the else branch runs.
    if (doubleValue != intValueAsDouble) {
      writer.value(value)
    } else {
      writer.value(value?.toInt())
    }
  }
}
