/*
 * Reads and writes OracleService.Users.PromoCodeRedemptionRequest as a JSON object with a single
 * required string key, code, through Moshi. Both directions share the options table and
 * stringAdapter.
 */
package com.dormevan.oracle.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util.missingProperty
import com.squareup.moshi.`internal`.Util.unexpectedNull

public class OracleService_Users_PromoCodeRedemptionRequestJsonAdapter(
  moshi: Moshi
) : JsonAdapter<OracleService.Users.PromoCodeRedemptionRequest>() {
  /**
   * Index 0 here matches the 0 branch in fromJson, so any reordering or added name must keep the
   * two in step.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("code")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "code")

  public override fun toString(): String = buildString(58) {
      append("GeneratedJsonAdapter(").append("OracleService.Users.PromoCodeRedemptionRequest").append(')') }

  public override
      fun fromJson(reader: JsonReader): OracleService.Users.PromoCodeRedemptionRequest {
    var code: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // A code of JSON null throws immediately, before the rest of the object is read.
          code = stringAdapter.fromJson(reader) ?: throw unexpectedNull("code", "code", reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
          continue
        }
      }
    }
    reader.endObject()
    // Presence is checked only after endObject. {"src":"x"} alone throws here, while
    // {"code":"A1","src":"x"} yields code A1.
    return OracleService.Users.PromoCodeRedemptionRequest(
        code = code ?: throw missingProperty("code", "code", reader)
    )
  }

  public override
      fun toJson(writer: JsonWriter, `value_`: OracleService.Users.PromoCodeRedemptionRequest?) {
    // Null input is refused, so callers wrap this adapter with nullSafe() to write JSON null.
    if (`value_` == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("code")
    stringAdapter.toJson(writer, `value_`.code)
    writer.endObject()
  }
}
