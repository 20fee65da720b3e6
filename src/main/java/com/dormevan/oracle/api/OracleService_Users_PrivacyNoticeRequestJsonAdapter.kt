/*
 * Converts OracleService.Users.PrivacyNoticeRequest to and from a JSON object with one required
 * string key, version, using Moshi. fromJson and toJson share the same key name and the same
 * stringAdapter.
 */
package com.dormevan.oracle.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util.missingProperty
import com.squareup.moshi.`internal`.Util.unexpectedNull

public class OracleService_Users_PrivacyNoticeRequestJsonAdapter(
  moshi: Moshi
) : JsonAdapter<OracleService.Users.PrivacyNoticeRequest>() {
  /**
   * selectName returns 0 for version and -1 for any other key.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("version")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "version")

  public override fun toString(): String = buildString(51) {
      append("GeneratedJsonAdapter(").append("OracleService.Users.PrivacyNoticeRequest").append(')') }

  public override fun fromJson(reader: JsonReader): OracleService.Users.PrivacyNoticeRequest {
    var version: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // A JSON null is rejected at once, and if version appears twice the last value wins.
          version = stringAdapter.fromJson(reader) ?: throw unexpectedNull("version", "version",
              reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Both the name and the value are consumed so the next selectName lands on a name. For
          // example, {"version":"2","extra":[1,2]} skips extra along with its array.
          reader.skipValue()
          continue
        }
      }
    }
    reader.endObject()
    // An object with no version key, such as {}, fails here after the whole object has been read.
    return OracleService.Users.PrivacyNoticeRequest(
        version = version ?: throw missingProperty("version", "version", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value_: OracleService.Users.PrivacyNoticeRequest?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("version")
    stringAdapter.toJson(writer, value_.version)
    writer.endObject()
  }
}
