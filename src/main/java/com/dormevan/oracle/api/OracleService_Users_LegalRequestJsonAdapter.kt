/*
 * Serializes LegalRequest as a JSON object holding two nested objects, privacy_policy and
 * terms_of_service. Each nested object is handled by the adapter Moshi returns for its type. Both
 * keys are required and have no defaults. fromJson throws on a null value as it is read, and on a
 * missing key after the object ends.
 */
package com.dormevan.oracle.api

import com.dormevan.oracle.api.OracleService.Users.LegalRequest
import com.dormevan.oracle.api.OracleService.Users.LegalRequest.PrivacyPolicy
import com.dormevan.oracle.api.OracleService.Users.LegalRequest.TermsOfService
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class OracleService_Users_LegalRequestJsonAdapter(
    moshi: Moshi
) : JsonAdapter<LegalRequest>() {
    private val options: JsonReader.Options = JsonReader.Options.of(
        "privacy_policy",
        "terms_of_service"
    )

    /**
     * Moshi supplies whichever adapter it has for PrivacyPolicy, so the nested object's own keys
     * are parsed there.
     */
    private val privacyPolicyAdapter: JsonAdapter<LegalRequest.PrivacyPolicy> =
            moshi.adapter(PrivacyPolicy::class.java,
            emptySet(), "privacyPolicy")

    private val termsOfServiceAdapter: JsonAdapter<LegalRequest.TermsOfService> =
            moshi.adapter(TermsOfService::class.java,
            emptySet(), "termsOfService")

    /**
     * Unrecognized keys are skipped along with their values, however deeply nested.
     */
    override fun fromJson(reader: JsonReader): LegalRequest {
        var privacyPolicy: PrivacyPolicy? = null
        var termsOfService: TermsOfService? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> privacyPolicy = privacyPolicyAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("privacyPolicy", "privacy_policy", reader)
                1 -> termsOfService = termsOfServiceAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("termsOfService", "terms_of_service", reader)
            }
        }
        reader.endObject()
        // privacyPolicy is checked first, so when both keys are absent the error names
        // privacy_policy.
        return LegalRequest(
            privacyPolicy = privacyPolicy
                    ?: throw Util.missingProperty("privacyPolicy", "privacy_policy", reader),
            termsOfService = termsOfService
                    ?: throw Util.missingProperty("termsOfService", "terms_of_service", reader)
        )
    }

    /**
     * Writes privacy_policy and then terms_of_service; a null LegalRequest throws.
     */
    override fun toJson(writer: JsonWriter, value: LegalRequest?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("privacy_policy")
        privacyPolicyAdapter.toJson(writer, value.privacyPolicy)
        writer.name("terms_of_service")
        termsOfServiceAdapter.toJson(writer, value.termsOfService)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(OracleService.Users.LegalRequest)"
}
