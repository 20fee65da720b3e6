/*
 * Converts OracleService.Consumable to and from a JSON object with the keys product_id and
 * consumable_credits, the latter a map from string keys to integers. fromJson requires product_id
 * and rejects JSON null for either key. mask0 records whether consumable_credits was read, which
 * decides between the direct constructor and a cached reflective one. The reflective one supplies
 * that parameter's default when the key is absent.
 */
package com.dormevan.oracle.api

import com.dormevan.oracle.api.OracleService.Consumable
import com.dormevan.oracle.models.ConsumableCredits
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

internal class OracleService_ConsumableJsonAdapter(
  moshi: Moshi
) : JsonAdapter<Consumable>() {
  private val options: JsonReader.Options = JsonReader.Options.of("product_id", "consumable_credits")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "id")

  /**
   * The map type is built at runtime because a parameterized Map of String to Int cannot be
   * written as a single class literal.
   */
  private val mapAdapter: JsonAdapter<Map<String, Int>> = moshi.adapter(Types.newParameterizedType(
      MutableMap::class.java, String::class.java, Int::class.javaObjectType), emptySet(),
      "consumableCredits")

  @Volatile
  private var constructorRef: Constructor<Consumable>? = null

  override fun fromJson(reader: JsonReader): Consumable {
    var id: String? = null
    var consumableCredits: Map<String, Int>? = null
    // Only bit 1, for consumable_credits, is ever cleared. id is instead checked for presence
    // after the object has been read.
    var mask0: Int = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          // id
          id = stringAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("id", "product_id", reader)
        }
        // A JSON null map throws instead of falling back to the default. Only a missing key leaves
        // bit 1 set.
        1 -> {
          // consumableCredits
          consumableCredits = mapAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("consumableCredits", "consumable_credits", reader)

          mask0 = mask0 and 0xfffffffd.toInt()
        }
      }
    }
    reader.endObject()
    // Example: both keys present turn -1 into 0xfffffffd, so the direct constructor is used. The
    // cast never sees null here, because bit 1 is cleared only after a non-null map was read.
    val result: Consumable = if (mask0 == 0xfffffffd.toInt()) {
      Consumable(
          id = id ?: throw Util.missingProperty("id", "product_id", reader),
          consumableCredits = consumableCredits as ConsumableCredits
      )
    } else {
      @Suppress("UNCHECKED_CAST")
      var localConstructor: Constructor<Consumable>? = constructorRef
      if (localConstructor == null) {
        localConstructor = Consumable::class.java.getDeclaredConstructor(String::class.java,
            Map::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
        this.constructorRef = localConstructor
      }
      // The id check is repeated in this branch, so a missing product_id fails the same way
      // whether or not consumable_credits was present.
      localConstructor.newInstance(
          /* id = */ id ?: throw Util.missingProperty("id", "product_id", reader),
          /* consumableCredits = */ consumableCredits,
          /* mask0 = */ mask0,
          /* constructor_defaultConstructorMarker = */ null
      )
    }
    return result
  }

  override fun toJson(writer: JsonWriter, value_: Consumable?): Unit {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("product_id")
    stringAdapter.toJson(writer, value_.id)
    writer.name("consumable_credits")
    mapAdapter.toJson(writer, value_.consumableCredits)
    writer.endObject()
  }

  override fun toString(): String = "GeneratedJsonAdapter(OracleService.Consumable)"
}
