/*
 * Maps a JSON object to OracleService.Users.PromoCodeRedemptionResponse and back via Moshi. Only
 * promotion_id goes through the constructor and is required. me and rawBody are assigned
 * afterwards on the built object, so keys absent from the input leave whatever values that object
 * already holds.
 */
package com.dormevan.oracle.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util.missingProperty
import com.squareup.moshi.`internal`.Util.unexpectedNull

public class OracleService_Users_PromoCodeRedemptionResponseJsonAdapter(
  moshi: Moshi
) : JsonAdapter<OracleService.Users.PromoCodeRedemptionResponse>() {
  private val options: JsonReader.Options = JsonReader.Options.of("promotion_id", "me", "rawBody")

  private val promotionIdAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "promotionId")

  private val userAdapter: JsonAdapter<OracleService.User> = moshi.adapter(OracleService.User::class.java,
      emptySet(), "me")

  private val rawBodyAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "rawBody")

  public override fun toString(): String = buildString(62) {
      append("GeneratedJsonAdapter(").append("OracleService.Users.PromoCodeRedemptionResponse").append(')') }

  public override
      fun fromJson(reader: JsonReader): OracleService.Users.PromoCodeRedemptionResponse {
    var promotionId: String? = null
    var me: OracleService.User? = null
    var rawBody: String? = null
    // This flag separates an absent rawBody key from one that is present with null, since only a
    // key actually seen triggers the assignment below. {"rawBody":null} stores null, while
    // omitting the key keeps the object's own value.
    var rawBody_set: Boolean = false
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          promotionId = promotionIdAdapter.fromJson(reader) ?: throw unexpectedNull("promotionId",
              "promotion_id", reader)
        }
        // Unlike rawBody, me rejects JSON null; rawBody stores whatever rawBodyAdapter returns.
        1 -> me = userAdapter.fromJson(reader) ?: throw unexpectedNull("me", "me", reader)
        2 -> {
          rawBody = rawBodyAdapter.fromJson(reader)
          rawBody_set = true
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return OracleService.Users.PromoCodeRedemptionResponse(
        promotionId = promotionId ?: throw missingProperty("promotionId", "promotion_id", reader)
    ).apply {
      // The local me is still null when the key was absent, so the elvis falls back to the value
      // the object already has.
      this.me = me ?: this.me
      if (rawBody_set) {
        this.rawBody = rawBody
      }
    }
  }

  public override
      fun toJson(writer: JsonWriter, `value_`: OracleService.Users.PromoCodeRedemptionResponse?) {
    if (`value_` == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    // All three keys are written in a fixed order, whichever of them the parsed input contained.
    writer.name("promotion_id")
    promotionIdAdapter.toJson(writer, `value_`.promotionId)
    writer.name("me")
    userAdapter.toJson(writer, `value_`.me)
    writer.name("rawBody")
    rawBodyAdapter.toJson(writer, `value_`.rawBody)
    writer.endObject()
  }
}
