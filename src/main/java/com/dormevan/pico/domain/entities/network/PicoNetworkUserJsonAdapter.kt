/*
 * Converts PicoNetworkUser to and from a JSON object with the keys ids, info and additional_info.
 * The constructor asks Moshi for three field adapters: a string-to-string map, the
 * PicoNetworkBaseUserInfo adapter, and a string-to-Any map. fromJson collects the values while
 * scanning keys in any order and skips keys it does not know. It builds the user only after the
 * object closes. toJson writes the keys back in a fixed order.
 */
package com.dormevan.pico.domain.entities.network

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

internal class PicoNetworkUserJsonAdapter(moshi: Moshi) : JsonAdapter<PicoNetworkUser>() {

  private val options: JsonReader.Options = JsonReader.Options.of("ids", "info", "additional_info")

  /**
   * Types.newParameterizedType keeps the generic arguments that Map::class.java alone would lose,
   * so each entry value goes through Moshi's String adapter.
   */
  private val idsAdapter: JsonAdapter<Map<String, String>> = moshi.adapter(Types.newParameterizedType(Map::class.java, String::class.java, String::class.java), emptySet(),
      "ids")

  private val infoAdapter: JsonAdapter<PicoNetworkBaseUserInfo> =
      moshi.adapter(PicoNetworkBaseUserInfo::class.java, emptySet(), "info")

  /**
   * With Any as the value type, Moshi's standard object handling decides the shape: nested objects
   * become maps, arrays become lists, and numbers become Double.
   */
  private val additionalInfoAdapter: JsonAdapter<Map<String, Any>> =
      moshi.adapter(Types.newParameterizedType(Map::class.java, String::class.java, Any::class.java),
      emptySet(), "additionalInfo")

  override fun fromJson(reader: JsonReader): PicoNetworkUser {
    var ids: Map<String, String>? = null
    var info: PicoNetworkBaseUserInfo? = null
    var additionalInfo: Map<String, Any>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> ids = idsAdapter.fromJson(reader) ?: throw Util.unexpectedNull("ids", "ids", reader)
        1 -> info = infoAdapter.fromJson(reader) ?: throw Util.unexpectedNull("info", "info", reader)
        // An empty object {} gives an empty map and is accepted; only JSON null or a missing key
        // throws.
        2 -> additionalInfo = additionalInfoAdapter.fromJson(reader) ?: throw Util.unexpectedNull("additionalInfo", "additional_info", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // selectName does not consume an unmatched name, so skipName drops the key and skipValue
          // drops its whole value, nested or not, before the loop moves to the next key.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return PicoNetworkUser(
        ids = ids ?: throw Util.missingProperty("ids", "ids", reader),
        info = info ?: throw Util.missingProperty("info", "info", reader),
        additionalInfo = additionalInfo ?: throw Util.missingProperty("additionalInfo",
            "additional_info", reader)
    )
  }

  /**
   * All three keys are always written, even when a map is empty, so the output has every key that
   * fromJson requires.
   */
  override fun toJson(writer: JsonWriter, value_: PicoNetworkUser?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("ids")
    idsAdapter.toJson(writer, value_.ids)
    writer.name("info")
    infoAdapter.toJson(writer, value_.info)
    writer.name("additional_info")
    additionalInfoAdapter.toJson(writer, value_.additionalInfo)
    writer.endObject()
  }

  override fun toString(): String = buildString(39) { append("GeneratedJsonAdapter(").append("PicoNetworkUser").append(')') }
}
