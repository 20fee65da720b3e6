/*
 * Converts PicoNetworkInterface.ErrorResponse to and from a JSON object with the keys message and
 * error_code. Reading scans the keys in any order and skips the others. It builds the response
 * only when both keys were present with non-null values. Writing always emits both keys, message
 * first.
 */
package com.dormevan.pico.domain.uploader.internal.network

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class PicoNetworkInterface_ErrorResponseJsonAdapter(moshi: Moshi) :
    JsonAdapter<PicoNetworkInterface.ErrorResponse>() {

  /**
   * Index 0 maps to message and 1 to error_code, matching the branches in fromJson; reordering one
   * without the other swaps the fields.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("message", "error_code")

  private val messageAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "message")

  /**
   * Reading goes through Moshi's int parsing, so a value such as 1.5 that is not an exact int is
   * rejected rather than truncated.
   */
  private val errorCodeAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
      "errorCode")

  override fun fromJson(reader: JsonReader): PicoNetworkInterface.ErrorResponse {
    var message: String? = null
    var errorCode: Int? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> message = messageAdapter.fromJson(reader) ?: throw Util.unexpectedNull("message",
            "message", reader)
        1 -> errorCode = errorCodeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("errorCode",
            "error_code", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // For example, {"message":"bad"} passes the loop but throws here, because errorCode is still
    // null.
    return PicoNetworkInterface.ErrorResponse(
        message = message ?: throw Util.missingProperty("message", "message", reader),
        errorCode = errorCode ?: throw Util.missingProperty("errorCode", "error_code", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: PicoNetworkInterface.ErrorResponse?) {
    // Rejects a null value instead of writing JSON null.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("message")
    messageAdapter.toJson(writer, value_.message)
    writer.name("error_code")
    errorCodeAdapter.toJson(writer, value_.errorCode)
    writer.endObject()
  }

  override fun toString(): String = buildString(63) { append("GeneratedJsonAdapter(")
      .append("PicoNetworkInterface.ErrorResponse").append(')') }
}
