/*
 * Reads and writes OracleService.Product as a JSON object with a required product_id string and a
 * features list of strings that has a default in the class. The mask tracks only features, because
 * id has no default and must always be present. Whether features arrived decides between the
 * direct constructor and the reflective defaults one.
 */
package com.dormevan.oracle.api

import java.lang.reflect.Constructor
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class OracleService_ProductJsonAdapter(
  moshi: Moshi
) : JsonAdapter<OracleService.Product>() {
  /**
   * Index 0 is product_id and index 1 is features, which match the when branches in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("product_id", "features")

  /**
   * The JSON key is product_id, but the Kotlin property is id.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
      emptySet(), "id")

  private val featuresAdapter: JsonAdapter<List<String>> =
      moshi.adapter<List<String>>(Types.newParameterizedType(List::class.java, String::class.java),
      emptySet(), "features")

  @Volatile
  private var constructorRef: Constructor<OracleService.Product>? = null

  override fun toString(): String = "GeneratedJsonAdapter(OracleService.Product)"

  override fun fromJson(reader: JsonReader): OracleService.Product {
    var id: String? = null
    var features: List<String>? = null
    // Only bit 1 is ever cleared, because it stands for features, the second constructor
    // parameter. Bit 0 for id stays set since id has no default to select.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // An explicit null for product_id throws immediately. An absent key is caught later by
          // missingProperty when the object is built.
          id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "product_id",
              reader)
        }
        1 -> {
          features = featuresAdapter.fromJson(reader) ?: throw Util.unexpectedNull("features",
              "features", reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xfffffffd means features was read. For example, {"product_id":"a"} leaves the mask at -1,
    // so the else branch runs and the defaults constructor supplies features.
    if (mask0 == 0xfffffffd.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return OracleService.Product(
          id = id ?: throw Util.missingProperty("id", "product_id", reader),
          features = features as List<String>
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("CAST_NEVER_SUCCEEDS", "UNCHECKED_CAST")
      val localConstructor: Constructor<OracleService.Product> = this.constructorRef ?:
          OracleService.Product::class.java.getDeclaredConstructor(String::class.java,
          List::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
        this.constructorRef = it
      }
      return localConstructor.newInstance(
          id ?: throw Util.missingProperty("id", "product_id", reader),
          features,
          mask0,
          null
      )
    }
  }

  /**
   * Throws on a null value and otherwise writes product_id and then features.
   */
  override fun toJson(writer: JsonWriter, value_: OracleService.Product?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("product_id")
    stringAdapter.toJson(writer, value_.id)
    writer.name("features")
    featuresAdapter.toJson(writer, value_.features)
    writer.endObject()
  }
}
