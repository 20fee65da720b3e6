/*
 * Reads and writes OracleService.Purchases.VerifyPurchasesResponse.TransactionResponse as a JSON
 * object with a required product_id string and an optional error_code integer. Both fields go
 * straight to the primary constructor. A missing or null product_id throws, while error_code may
 * be absent or null.
 */
package com.dormevan.oracle.api

import com.dormevan.oracle.api.OracleService.Purchases
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class OracleService_Purchases_VerifyPurchasesResponse_TransactionResponseJsonAdapter(
  moshi: Moshi
) : JsonAdapter<Purchases.VerifyPurchasesResponse.TransactionResponse>() {
  private val options: JsonReader.Options = JsonReader.Options.of("product_id", "error_code")

  /**
   * The JSON key is product_id, while the Kotlin property is productId.
   */
  private val productIdAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
      emptySet(), "productId")

  /**
   * Uses the boxed Int type so that error_code can be read and written as null.
   */
  private val errorCodeAdapter: JsonAdapter<Int?> = moshi.adapter<Int?>(Int::class.javaObjectType,
      emptySet(), "errorCode")

  override fun toString(): String =
      "GeneratedJsonAdapter(OracleService.Purchases.VerifyPurchasesResponse.TransactionResponse)"

  override fun fromJson(reader: JsonReader): Purchases.VerifyPurchasesResponse.TransactionResponse {
    var productId: String? = null
    var errorCode: Int? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit null product_id throws during reading, and an absent one throws when the
        // object is built.
        0 -> productId = productIdAdapter.fromJson(reader) ?: throw Util.unexpectedNull("productId",
            "product_id", reader)
        // error_code is left at null both when the key is absent and when its value is null.
        1 -> errorCode = errorCodeAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // productId has no fallback, so {"error_code":1} throws missingProperty here.
    return Purchases.VerifyPurchasesResponse.TransactionResponse(
        productId = productId ?: throw Util.missingProperty("productId", "product_id", reader),
        errorCode = errorCode
    )
  }

  /**
   * Throws on null and otherwise writes product_id and error_code under the same keys fromJson
   * accepts.
   */
  override fun toJson(writer: JsonWriter,
      value_: Purchases.VerifyPurchasesResponse.TransactionResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("product_id")
    productIdAdapter.toJson(writer, value_.productId)
    writer.name("error_code")
    errorCodeAdapter.toJson(writer, value_.errorCode)
    writer.endObject()
  }
}
