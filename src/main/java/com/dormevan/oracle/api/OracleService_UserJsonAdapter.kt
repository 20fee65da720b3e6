/*
 * Converts JSON objects with snake_case keys into User values and back. Each property goes through
 * its own adapter, obtained from Moshi when this adapter is built. fromJson reads the object once,
 * storing each recognized value in a local and clearing one bit of an int mask. If every bit ends
 * cleared, it calls the constructor directly. Otherwise it finds the Kotlin default-argument
 * constructor by reflection, caches it in constructorRef and passes it the mask. The key order in
 * options, the when branches and the mask bits must stay aligned.
 */
package com.dormevan.oracle.api

import com.dormevan.oracle.api.OracleService.User
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

internal class OracleService_UserJsonAdapter(
    moshi: Moshi
) : JsonAdapter<User>() {
    /**
     * Position in this list is the index selectName returns, and index i is paired with mask bit i
     * in fromJson, so adding or reordering a key means changing the when branches and the mask
     * constants too.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("unique_id", "active_subscriptions_ids",
            "is_spooner", "privacy_notice", "terms_of_service",
            "available_consumable_credits")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
            emptySet(), "id")

    private val stringListAdapter: JsonAdapter<List<String>> =
            moshi.adapter(Types.newParameterizedType(MutableList::class.java, String::class.java),
            emptySet(), "activeSubscriptionsIds")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
            emptySet(), "isSpooner")

    private val privacyNoticeAdapter: JsonAdapter<User.PrivacyNotice> =
            moshi.adapter(User.PrivacyNotice::class.java, emptySet(), "privacyNotice")

    private val termsOfServiceAdapter: JsonAdapter<User.TermsOfService> =
            moshi.adapter(User.TermsOfService::class.java, emptySet(), "termsOfService")

    private val consumableCreditsAdapter: JsonAdapter<Map<String, Int>> =
            moshi.adapter(Types.newParameterizedType(MutableMap::class.java, String::class.java,
            Integer::class.java), emptySet(), "availableConsumableCredits")

    @Volatile
    private var constructorRef: Constructor<User>? = null

    /**
     * Unknown keys are skipped, a key seen twice keeps its last value, and an explicit JSON null
     * for any known key throws via unexpectedNull. A missing key is left to the constructor
     * default.
     */
    override fun fromJson(reader: JsonReader): User {
        var id: String? = null
        var activeSubscriptionsIds: List<String>? = null
        // Starts as false rather than null because the reflective path passes it to a primitive
        // boolean parameter even when is_spooner is absent; bit 2 then stays set, so the default
        // replaces it.
        var isSpooner: Boolean? = false
        var privacyNotice: User.PrivacyNotice? = null
        var termsOfService: User.TermsOfService? = null
        var availableConsumableCredits: Map<String, Int>? = null
        // All 32 bits start set, and each property read clears its own bit, id at bit 0 through
        // availableConsumableCredits at bit 5.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    id = stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("id", "unique_id", reader)
                    // 0xfffffffe is -2 as an Int, so this clears only bit 0; a duplicate key
                    // clears it again with no further effect.
                    mask = mask and 0xfffffffe.toInt() }
                1 -> {
                    activeSubscriptionsIds = stringListAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("activeSubscriptionsIds",
                                    "active_subscriptions_ids", reader)
                    mask = mask and 0xfffffffd.toInt() }
                2 -> {
                    isSpooner = booleanAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("isSpooner", "is_spooner", reader)
                    mask = mask and 0xfffffffb.toInt() }
                3 -> {
                    privacyNotice = privacyNoticeAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("privacyNotice", "privacy_notice", reader)
                    mask = mask and 0xfffffff7.toInt() }
                4 -> {
                    termsOfService = termsOfServiceAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("termsOfService", "terms_of_service", reader)
                    mask = mask and 0xffffffef.toInt() }
                5 -> {
                    availableConsumableCredits = consumableCreditsAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("availableConsumableCredits",
                                    "available_consumable_credits", reader)
                    mask = mask and 0xffffffdf.toInt() }
            }
        }
        reader.endObject()
        // 0xffffffc0 has exactly the low six bits clear, so equality means all six keys were read.
        // Example: if only is_spooner is missing, bit 2 stays set, mask is 0xffffffc4, and the
        // reflective branch runs.
        return if (mask == 0xffffffc0.toInt()) {
            User(
                id = id ?: throw NullPointerException("null cannot be cast to non-null type kotlin.String"),
                activeSubscriptionsIds = activeSubscriptionsIds ?: throw NullPointerException("null cannot be cast to non-null type kotlin.collections.List<kotlin.String>"),
                isSpooner = (isSpooner as java.lang.Boolean).booleanValue(),
                privacyNotice = privacyNotice ?: throw NullPointerException("null cannot be cast to non-null type com.dormevan.oracle.api.OracleService.User.PrivacyNotice"),
                termsOfService = termsOfService ?: throw NullPointerException("null cannot be cast to non-null type com.dormevan.oracle.api.OracleService.User.TermsOfService"),
                availableConsumableCredits = availableConsumableCredits ?: throw NullPointerException("null cannot be cast to non-null type kotlin.collections.Map<kotlin.String, kotlin.Int>{ com.dormevan.oracle.models.ModelsKt.ConsumableCredits }")
            )
        } else {
            // Some properties were absent: use the synthetic constructor that applies their defaults
            val localConstructor: Constructor<User> = this.constructorRef ?:
                    User::class.java.getDeclaredConstructor(String::class.java, List::class.java,
                    Boolean::class.javaPrimitiveType, User.PrivacyNotice::class.java,
                    User.TermsOfService::class.java, Map::class.java, Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            // Arguments follow the looked-up signature: the six values (null for absent
            // references), the mask naming which ones to default, and null for the marker
            // parameter.
            localConstructor.newInstance(id,activeSubscriptionsIds, isSpooner, privacyNotice,
                    termsOfService, availableConsumableCredits, mask, null)
        }
    }

    /**
     * A null value throws, so writing null needs the adapter wrapped in nullSafe(). Otherwise all
     * six keys are written every time, in options order.
     */
    override fun toJson(writer: JsonWriter, value: User?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("unique_id")
        stringAdapter.toJson(writer, value.id)
        writer.name("active_subscriptions_ids")
        stringListAdapter.toJson(writer, value.activeSubscriptionsIds)
        writer.name("is_spooner")
        booleanAdapter.toJson(writer, value.isSpooner)
        writer.name("privacy_notice")
        privacyNoticeAdapter.toJson(writer, value.privacyNotice)
        writer.name("terms_of_service")
        termsOfServiceAdapter.toJson(writer, value.termsOfService)
        writer.name("available_consumable_credits")
        consumableCreditsAdapter.toJson(writer, value.availableConsumableCredits)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(OracleService.User)"
}
