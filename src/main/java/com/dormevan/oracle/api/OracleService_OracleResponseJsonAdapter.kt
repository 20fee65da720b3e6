/*
 * Converts OracleService.OracleResponse to and from a JSON object with the keys settings, me,
 * products, force_updater, legal_notifications and rawBody, passing each value to a nested adapter
 * taken from the Moshi instance at construction. While reading, fromJson records in a bit mask
 * which keys it has seen. It then calls the primary constructor directly, or, when any key was
 * absent, a defaults constructor found by reflection that fills in the missing fields. toJson
 * writes the same six keys in the same order.
 */
package com.dormevan.oracle.api

import java.lang.reflect.Constructor
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class OracleService_OracleResponseJsonAdapter(
  moshi: Moshi
) : JsonAdapter<OracleService.OracleResponse>() {
  /**
   * The position of each name in this list is the index selectName returns and the when branches
   * in fromJson switch on, so reordering these names means renumbering those branches.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("settings", "me", "products",
      "force_updater", "legal_notifications", "rawBody")

  /**
   * Each nested adapter is resolved once, when this adapter is built. The last argument names the
   * Kotlin property, which is why forceUpdater and legalNotifications differ from their JSON keys.
   */
  private val settingsAdapter: JsonAdapter<OracleService.Settings> =
      moshi.adapter<OracleService.Settings>(OracleService.Settings::class.java, emptySet(),
      "settings")

  private val userAdapter: JsonAdapter<OracleService.User> =
      moshi.adapter<OracleService.User>(OracleService.User::class.java, emptySet(), "me")

  private val productsAdapter: JsonAdapter<OracleService.Products> =
      moshi.adapter<OracleService.Products>(OracleService.Products::class.java, emptySet(),
      "products")

  private val forceUpdaterAdapter: JsonAdapter<OracleService.ForceUpdater> =
      moshi.adapter<OracleService.ForceUpdater>(OracleService.ForceUpdater::class.java, emptySet(),
      "forceUpdater")

  private val legalNotificationsAdapter: JsonAdapter<OracleService.LegalNotifications> =
      moshi.adapter<OracleService.LegalNotifications>(OracleService.LegalNotifications::class.java,
      emptySet(), "legalNotifications")

  private val rawBodyAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java,
      emptySet(), "rawBody")

  @Volatile
  private var constructorRef: Constructor<OracleService.OracleResponse>? = null

  override fun toString(): String = "GeneratedJsonAdapter(OracleService.OracleResponse)"

  override fun fromJson(reader: JsonReader): OracleService.OracleResponse {
    var settings: OracleService.Settings? = null
    var me: OracleService.User? = null
    var products: OracleService.Products? = null
    var forceUpdater: OracleService.ForceUpdater? = null
    var legalNotifications: OracleService.LegalNotifications? = null
    var rawBody: String? = null
    // Starts with every bit set, and reading the nth key clears bit n. Any set bit among the low
    // six therefore marks a constructor parameter that must take its default.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // A JSON null for settings, me, products, force_updater or legal_notifications throws
          // rather than being stored. If a key repeats, the last value read wins.
          settings = settingsAdapter.fromJson(reader) ?: throw Util.unexpectedNull("settings",
              "settings", reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          me = userAdapter.fromJson(reader) ?: throw Util.unexpectedNull("me", "me", reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          products = productsAdapter.fromJson(reader) ?: throw Util.unexpectedNull("products",
              "products", reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          forceUpdater = forceUpdaterAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
              "forceUpdater", "force_updater", reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        4 -> {
          legalNotifications = legalNotificationsAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("legalNotifications", "legal_notifications", reader)
          mask0 = mask0 and 0xffffffef.toInt()
        }
        5 -> {
          // rawBody accepts a JSON null and still clears its bit, so an explicit null replaces the
          // default instead of falling back to it.
          rawBody = rawBodyAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffdf.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xffffffc0 is -1 with its low six bits cleared, meaning every key arrived and the casts
    // below hold. For example, a body with only settings and me leaves 0xfffffffc, so bits 2 to 5
    // stay set and the defaults constructor supplies the other four fields.
    if (mask0 == 0xffffffc0.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return OracleService.OracleResponse(
          settings = settings as OracleService.Settings,
          me = me as OracleService.User,
          products = products as OracleService.Products,
          forceUpdater = forceUpdater as OracleService.ForceUpdater,
          legalNotifications = legalNotifications as OracleService.LegalNotifications,
          rawBody = rawBody
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("CAST_NEVER_SUCCEEDS", "UNCHECKED_CAST")
      val localConstructor: Constructor<OracleService.OracleResponse> =
          this.constructorRef ?: OracleService.OracleResponse::class.java.getDeclaredConstructor(
          OracleService.Settings::class.java, OracleService.User::class.java,
          OracleService.Products::class.java, OracleService.ForceUpdater::class.java,
          OracleService.LegalNotifications::class.java, String::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also {
        this.constructorRef = it
      }
      // Unread fields are passed as null, which is acceptable because their set bits tell the
      // constructor to substitute the defaults. The trailing null fills the marker slot.
      return localConstructor.newInstance(
          settings,
          me,
          products,
          forceUpdater,
          legalNotifications,
          rawBody,
          mask0,
          null
      )
    }
  }

  /**
   * A null value throws here, so callers that may pass null must wrap this adapter with
   * nullSafe().
   */
  override fun toJson(writer: JsonWriter, value_: OracleService.OracleResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Writes all six keys under the same JSON names fromJson accepts, so the output can be read
    // back by this adapter.
    writer.beginObject()
    writer.name("settings")
    settingsAdapter.toJson(writer, value_.settings)
    writer.name("me")
    userAdapter.toJson(writer, value_.me)
    writer.name("products")
    productsAdapter.toJson(writer, value_.products)
    writer.name("force_updater")
    forceUpdaterAdapter.toJson(writer, value_.forceUpdater)
    writer.name("legal_notifications")
    legalNotificationsAdapter.toJson(writer, value_.legalNotifications)
    writer.name("rawBody")
    rawBodyAdapter.toJson(writer, value_.rawBody)
    writer.endObject()
  }
}
