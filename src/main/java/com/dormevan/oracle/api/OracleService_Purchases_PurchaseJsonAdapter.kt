/*
 * Maps OracleService.Purchases.Purchase to and from a JSON object with the keys orderId,
 * packageName, productId, purchaseTime and purchaseToken. Every field is optional on input. An
 * absent key leaves its local at null, and the object is built with the primary constructor, with
 * no mask or reflection.
 */
package com.dormevan.oracle.api

import com.dormevan.oracle.api.OracleService.Purchases
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class OracleService_Purchases_PurchaseJsonAdapter(
  moshi: Moshi
) : JsonAdapter<OracleService.Purchases.Purchase>() {
  private val options: JsonReader.Options = JsonReader.Options.of("orderId", "packageName",
      "productId", "purchaseTime", "purchaseToken")

  /**
   * This one adapter serves all four string keys: orderId, packageName, productId and
   * purchaseToken.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
      emptySet(), "orderId")

  /**
   * Uses the boxed Long type so that purchaseTime can be null.
   */
  private val purchaseTimeAdapter: JsonAdapter<Long?> = moshi.adapter<Long?>(
      Long::class.javaObjectType, emptySet(), "purchaseTime")

  override fun toString(): String = "GeneratedJsonAdapter(OracleService.Purchases.Purchase)"

  /**
   * No branch checks for null, and each key simply overwrites its local. A repeated key therefore
   * keeps its last value, and a missing key passes null to the constructor.
   */
  override fun fromJson(reader: JsonReader): Purchases.Purchase {
    var purchaseTime: Long? = null
    var orderId: String? = null
    var packageName: String? = null
    var productId: String? = null
    var purchaseToken: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> orderId = stringAdapter.fromJson(reader)
        1 -> packageName = stringAdapter.fromJson(reader)
        2 -> productId = stringAdapter.fromJson(reader)
        3 -> purchaseTime = purchaseTimeAdapter.fromJson(reader)
        4 -> purchaseToken = stringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Named arguments decouple this call from the order in which the constructor declares its
    // parameters.
    return Purchases.Purchase(
        purchaseTime = purchaseTime,
        orderId = orderId,
        packageName = packageName,
        productId = productId,
        purchaseToken = purchaseToken
    )
  }

  /**
   * Throws on null and otherwise writes the five keys in a fixed order under the same names
   * fromJson reads.
   */
  override fun toJson(writer: JsonWriter, value_: Purchases.Purchase?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("orderId")
    stringAdapter.toJson(writer, value_.orderId)
    writer.name("packageName")
    stringAdapter.toJson(writer, value_.packageName)
    writer.name("productId")
    stringAdapter.toJson(writer, value_.productId)
    writer.name("purchaseTime")
    purchaseTimeAdapter.toJson(writer, value_.purchaseTime)
    writer.name("purchaseToken")
    stringAdapter.toJson(writer, value_.purchaseToken)
    writer.endObject()
  }
}
