/*
 * Reads and writes OracleService.Purchases.VerifyPurchasesRequest as a JSON object whose single
 * purchases key holds a list. Each element of that list goes through the adapter Moshi holds for
 * Purchases.Purchase. The list is required on input, and both a JSON null and an absent key throw.
 */
package com.dormevan.oracle.api

import com.dormevan.oracle.api.OracleService.Purchases
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class OracleService_Purchases_VerifyPurchasesRequestJsonAdapter(
  moshi: Moshi
) : JsonAdapter<Purchases.VerifyPurchasesRequest>() {
  private val options: JsonReader.Options = JsonReader.Options.of("purchases")

  /**
   * The list adapter is built from a parameterized type so that Moshi resolves its element adapter
   * for Purchases.Purchase.
   */
  private val purchasesAdapter: JsonAdapter<List<Purchases.Purchase>> =
      moshi.adapter<List<Purchases.Purchase>>(Types.newParameterizedType(List::class.java,
      Purchases.Purchase::class.java), emptySet(), "purchases")

  override fun toString(): String =
      "GeneratedJsonAdapter(OracleService.Purchases.VerifyPurchasesRequest)"

  override fun fromJson(reader: JsonReader): Purchases.VerifyPurchasesRequest {
    var purchases: List<Purchases.Purchase>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit null throws here while reading, and an absent key throws only after the
        // object has been fully read.
        0 -> purchases = purchasesAdapter.fromJson(reader) ?: throw Util.unexpectedNull("purchases",
            "purchases", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Because purchases has no default, a body such as {} fails at this point through
    // missingProperty.
    return Purchases.VerifyPurchasesRequest(
        purchases = purchases ?: throw Util.missingProperty("purchases", "purchases", reader)
    )
  }

  /**
   * Throws on a null value and otherwise writes the object with its single purchases key.
   */
  override fun toJson(writer: JsonWriter, value_: Purchases.VerifyPurchasesRequest?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("purchases")
    purchasesAdapter.toJson(writer, value_.purchases)
    writer.endObject()
  }
}
