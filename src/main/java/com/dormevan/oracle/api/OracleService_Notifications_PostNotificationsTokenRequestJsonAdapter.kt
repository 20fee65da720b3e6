/*
 * Converts OracleService.Notifications.PostNotificationsTokenRequest to and from a JSON object
 * holding a single token string. The token is required and may not be null, so no mask or cached
 * constructor is needed. The object is built directly once the whole JSON object has been read.
 */
package com.dormevan.oracle.api

import com.dormevan.oracle.api.OracleService.Notifications.PostNotificationsTokenRequest
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class OracleService_Notifications_PostNotificationsTokenRequestJsonAdapter(
  moshi: Moshi
) : JsonAdapter<PostNotificationsTokenRequest>() {
  private val options: JsonReader.Options = JsonReader.Options.of("token")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "token")

  override fun fromJson(reader: JsonReader): PostNotificationsTokenRequest {
    var token: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        // An explicit JSON null fails here, while an absent key fails after endObject through
        // missingProperty. A repeated key keeps the last value read.
        0 -> {
          // token
          token = stringAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("token", "token", reader)
        }
      }
    }
    reader.endObject()
    return PostNotificationsTokenRequest(
        token = token ?: throw Util.missingProperty("token", "token", reader)
    )
  }

  /**
   * Throws for a null value rather than writing JSON null. Otherwise it writes only the token key.
   */
  override fun toJson(writer: JsonWriter, value_: PostNotificationsTokenRequest?): Unit {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("token")
    stringAdapter.toJson(writer, value_.token)
    writer.endObject()
  }

  override fun toString(): String =
      "GeneratedJsonAdapter(OracleService.Notifications.PostNotificationsTokenRequest)"
}
