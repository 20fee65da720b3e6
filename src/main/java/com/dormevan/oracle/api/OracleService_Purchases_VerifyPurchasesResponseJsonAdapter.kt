/*
 * Converts OracleService.Purchases.VerifyPurchasesResponse to and from JSON. The transactions map,
 * keyed by string, goes through the constructor, while me and rawBody are assigned as properties
 * after construction. transactions is required. me and rawBody keep whatever value the new object
 * starts with unless the JSON supplies them.
 */
package com.dormevan.oracle.api

import com.dormevan.oracle.api.OracleService.Purchases
import com.dormevan.oracle.api.OracleService.User
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class OracleService_Purchases_VerifyPurchasesResponseJsonAdapter(
  moshi: Moshi
) : JsonAdapter<OracleService.Purchases.VerifyPurchasesResponse>() {
  private val options: JsonReader.Options = JsonReader.Options.of("transactions", "me", "rawBody")

  /**
   * Map keys are read as strings, and each value goes through the adapter Moshi holds for
   * TransactionResponse.
   */
  private val transactionsAdapter:
      JsonAdapter<Map<String, OracleService.Purchases.VerifyPurchasesResponse.TransactionResponse>>
      = moshi.adapter<Map<String,
      Purchases.VerifyPurchasesResponse.TransactionResponse>>(Types.newParameterizedType(Map::class.java,
      String::class.java,
      Purchases.VerifyPurchasesResponse.TransactionResponse::class.java), emptySet(), "transactions")

  private val userAdapter: JsonAdapter<User> = moshi.adapter<User>(User::class.java, emptySet(),
      "me")

  private val rawBodyAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java,
      emptySet(), "rawBody")

  override fun toString(): String =
      "GeneratedJsonAdapter(OracleService.Purchases.VerifyPurchasesResponse)"

  override fun fromJson(reader: JsonReader): Purchases.VerifyPurchasesResponse {
    var transactions: Map<String, Purchases.VerifyPurchasesResponse.TransactionResponse>? = null
    var me: User? = null
    var rawBody: String? = null
    // Acts as a flag rather than a full mask: it becomes 1 only when a rawBody key is seen, which
    // tells an explicit null apart from an absent key.
    var mask0 = 0
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> transactions = transactionsAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
            "transactions", "transactions", reader)
        // A JSON null for transactions or me throws, so me can only fall back to its starting
        // value by being absent.
        1 -> me = userAdapter.fromJson(reader) ?: throw Util.unexpectedNull("me", "me", reader)
        2 -> {
          rawBody = rawBodyAdapter.fromJson(reader)
          mask0 = 1
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Only transactions is passed to the constructor, so a body without it fails here through
    // missingProperty.
    return Purchases.VerifyPurchasesResponse(
      transactions = transactions ?: throw Util.missingProperty("transactions", "transactions", reader)
    ).apply {
      // An absent me leaves the value the object was created with.
      this.me = me ?: this.me
      // rawBody is overwritten only when its key appeared, and an explicit null value is then
      // stored as null.
      if (mask0 != 0) {
        this.rawBody = rawBody
      }
    }
  }

  /**
   * Throws on null and otherwise writes transactions, me and rawBody in that order.
   */
  override fun toJson(writer: JsonWriter,
      value_: Purchases.VerifyPurchasesResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("transactions")
    transactionsAdapter.toJson(writer, value_.transactions)
    writer.name("me")
    userAdapter.toJson(writer, value_.me)
    writer.name("rawBody")
    rawBodyAdapter.toJson(writer, value_.rawBody)
    writer.endObject()
  }
}
