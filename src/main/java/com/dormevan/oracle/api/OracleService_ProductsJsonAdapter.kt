/*
 * Converts OracleService.Products to and from a JSON object with three list keys: consumables,
 * non_consumables and subscriptions. Each of the three has a default in the class, so fromJson
 * clears one mask bit per key it reads. When all three were seen it calls the primary constructor.
 * Otherwise it calls a reflectively found defaults constructor that fills the lists that were
 * absent.
 */
package com.dormevan.oracle.api

import java.lang.reflect.Constructor
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class OracleService_ProductsJsonAdapter(
  moshi: Moshi
) : JsonAdapter<OracleService.Products>() {
  /**
   * The list order sets the selectName indexes 0, 1 and 2 that the when branches in fromJson rely
   * on.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("consumables", "non_consumables",
      "subscriptions")

  /**
   * Element conversion is left to whatever adapter Moshi holds for OracleService.Consumable.
   */
  private val consumablesAdapter: JsonAdapter<List<OracleService.Consumable>> =
      moshi.adapter<List<OracleService.Consumable>>(Types.newParameterizedType(List::class.java,
      OracleService.Consumable::class.java), emptySet(), "consumables")

  /**
   * non_consumables and subscriptions share this one adapter because both hold
   * OracleService.Product elements.
   */
  private val productListAdapter: JsonAdapter<List<OracleService.Product>> =
      moshi.adapter<List<OracleService.Product>>(Types.newParameterizedType(List::class.java,
      OracleService.Product::class.java), emptySet(), "nonConsumables")

  @Volatile
  private var constructorRef: Constructor<OracleService.Products>? = null

  override fun toString(): String = "GeneratedJsonAdapter(OracleService.Products)"

  override fun fromJson(reader: JsonReader): OracleService.Products {
    var consumables: List<OracleService.Consumable>? = null
    var nonConsumables: List<OracleService.Product>? = null
    var subscriptions: List<OracleService.Product>? = null
    // Bit 0 stands for consumables, bit 1 for non_consumables and bit 2 for subscriptions, and
    // each bit is cleared when its key is read.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          consumables = consumablesAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
              "consumables", "consumables", reader)
          // An explicit null for any of the three lists throws, so a list can only reach its
          // default by the key being absent.
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          nonConsumables = productListAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
              "nonConsumables", "non_consumables", reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          subscriptions = productListAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
              "subscriptions", "subscriptions", reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xfffffff8 is -1 with bits 0 to 2 cleared, meaning all three lists arrived. For example,
    // {"consumables":[]} leaves 0xfffffffe, so the two product lists come from their defaults.
    if (mask0 == 0xfffffff8.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return OracleService.Products(
          consumables = consumables as List<OracleService.Consumable>,
          nonConsumables = nonConsumables as List<OracleService.Product>,
          subscriptions = subscriptions as List<OracleService.Product>
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("CAST_NEVER_SUCCEEDS", "UNCHECKED_CAST")
      val localConstructor: Constructor<OracleService.Products> = this.constructorRef ?:
          OracleService.Products::class.java.getDeclaredConstructor(List::class.java,
          List::class.java, List::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also {
        // The constructor is cached so reflection runs only on the first read that lacks a key.
        this.constructorRef = it
      }
      // Lists that were not read go in as null, and their set bits in mask0 make the constructor
      // use the defaults instead.
      return localConstructor.newInstance(
          consumables,
          nonConsumables,
          subscriptions,
          mask0,
          null
      )
    }
  }

  /**
   * Throws on null and otherwise writes the three lists in the same order and under the same keys
   * that fromJson reads.
   */
  override fun toJson(writer: JsonWriter, value_: OracleService.Products?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("consumables")
    consumablesAdapter.toJson(writer, value_.consumables)
    writer.name("non_consumables")
    productListAdapter.toJson(writer, value_.nonConsumables)
    writer.name("subscriptions")
    productListAdapter.toJson(writer, value_.subscriptions)
    writer.endObject()
  }
}
