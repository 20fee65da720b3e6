/*
 * Moshi adapter that turns a Locale into its language tag string and back, reading and writing
 * JSON null as null.
 */
package com.dormevan.base.json

import com.squareup.moshi.FromJson
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.ToJson
import java.util.Locale

/**
 * A Moshi JSON adapter for [java.util.Locale]
 */
internal class LocaleJsonAdapter() : JsonAdapter<Locale>() {

  @FromJson
  override fun fromJson(reader: JsonReader): Locale? {
    // For example, the string "en-US" reads as a Locale with language en and country US.
    return if (reader.peek() === JsonReader.Token.NULL) reader.nextNull() else Locale.forLanguageTag(
      reader.nextString()
    )
  }

  @ToJson
  override fun toJson(writer: JsonWriter, locale: Locale?) {
    if (locale == null || writer.value(locale.toLanguageTag()) == null) writer.nullValue()
  }
}
