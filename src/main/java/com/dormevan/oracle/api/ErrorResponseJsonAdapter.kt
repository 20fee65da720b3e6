/*
 * Converts ErrorResponse objects to and from JSON objects with Moshi, using the keys error,
 * message, error_code and httpCode. fromJson records in mask0 whether error was read. It then
 * builds the object either through the plain constructor or through a constructor found by
 * reflection and cached in constructorRef, which fills in defaults for absent parameters. httpCode
 * is a property outside the constructor, so mask1 records whether it was read, and it is assigned
 * only after construction. toJson writes the same four keys, so reading its output back restores
 * httpCode too.
 */
package com.dormevan.oracle.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

internal class ErrorResponseJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ErrorResponse>() {
  /**
   * Order matters: selectName returns the index of the matched name in this list, and the when
   * branches in fromJson use those indices 0 to 3.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("error", "message", "error_code",
      "httpCode")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
      emptySet(), "error")

  private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "message")

  private val nullableIntegerAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "errorCode")

  /**
   * Looked up when first needed and then reused. Concurrent first calls may each do the lookup,
   * and the volatile write lets later calls on any thread see the stored constructor.
   */
  @Volatile
  private var constructorRef: Constructor<ErrorResponse>? = null

  override fun fromJson(reader: JsonReader): ErrorResponse {
    var error: Boolean = false
    var message: String? = null
    var errorCode: Int? = null
    var httpCode: Int? = null
    // Every bit starts set. A cleared bit 0 means error was read, and a bit left set tells the
    // masked constructor to use that parameter's default.
    var mask0: Int = -1
    var mask1: Int = 0
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        // A JSON null for error is rejected with an exception rather than replaced by the default.
        0 -> {
          // error
          error = booleanAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("error", "error", reader)

          mask0 = mask0 and 0xfffffffe.toInt()
        }
        // message and error_code accept JSON null. When a key repeats, the last value read wins.
        1 -> {
          // message
          message = stringAdapter.fromJson(reader)
        }
        2 -> {
          // error_code
          errorCode = nullableIntegerAdapter.fromJson(reader)
        }
        3 -> {
          // httpCode
          httpCode = nullableIntegerAdapter.fromJson(reader)
          mask1 = mask1 or (1 shl 0)
        }
      }
    }
    reader.endObject()
    // Example: {"error": true} leaves mask0 at 0xfffffffe and takes the plain constructor.
    // {"message": "x"} leaves it at -1, so the else branch passes -1 and the constructor's default
    // of false is used for error.
    val result: ErrorResponse = if (mask0 == 0xfffffffe.toInt()) {
      ErrorResponse(
          error = error,
          message = message,
          errorCode = errorCode
      )
    } else {
      @Suppress("UNCHECKED_CAST")
      var localConstructor: Constructor<ErrorResponse>? = constructorRef
      if (localConstructor == null) {
        // The parameter types must match the constructor Kotlin emits for default arguments: the
        // three properties, then an int mask, then the marker. Any mismatch throws
        // NoSuchMethodException here.
        localConstructor =
            ErrorResponse::class.java.getDeclaredConstructor(Boolean::class.javaPrimitiveType,
            String::class.java, Int::class.javaObjectType, Int::class.javaPrimitiveType,
            Util.DEFAULT_CONSTRUCTOR_MARKER)
        this.constructorRef = localConstructor
      }
      localConstructor.newInstance(
          /* error = */ error,
          /* message = */ message,
          /* errorCode = */ errorCode,
          /* mask0 = */ mask0,
          /* constructor_defaultConstructorMarker = */ null
      )
    }
    // Only an httpCode key that was present is applied. If the key is absent, the property keeps
    // its initial null.
    if ((mask1 and (1 shl 0)) != 0) {
      // httpCode is not a constructor parameter, so it is set afterwards
      result.httpCode = httpCode
    }
    return result
  }

  override fun toJson(writer: JsonWriter, value_: ErrorResponse?): Unit {
    if (value_ == null) {
      // Nullable values must go through a nullSafe wrapper, which handles null before this method
      // is reached.
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("error")
    booleanAdapter.toJson(writer, value_.error)
    writer.name("message")
    stringAdapter.toJson(writer, value_.message)
    writer.name("error_code")
    nullableIntegerAdapter.toJson(writer, value_.errorCode)
    writer.name("httpCode")
    nullableIntegerAdapter.toJson(writer, value_.httpCode)
    writer.endObject()
  }

  override fun toString(): String = "GeneratedJsonAdapter(ErrorResponse)"
}
