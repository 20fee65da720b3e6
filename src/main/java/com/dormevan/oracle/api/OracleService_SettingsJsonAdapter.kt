/*
 * Converts the settings object to and from OracleService.Settings; it carries legal document links
 * and versions, user flags, an experiments map, privacy contact addresses, review prompt tuning
 * numbers and encryption parameters. fromJson reads keys in any order into locals and records in
 * mask0 which of the twenty keys appeared. After the object closes, a complete set goes straight
 * to the primary constructor. Any gap instead sends the values plus the mask to Kotlin's defaults
 * constructor, which is looked up by reflection once and kept in constructorRef. toJson always
 * writes all twenty keys.
 */
package com.dormevan.oracle.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class OracleService_SettingsJsonAdapter(moshi: Moshi) : JsonAdapter<OracleService.Settings>() {
    /**
     * Each name's position is both its selectName index and its bit in mask0: index 0 clears bit 0
     * (0x1), index 7 clears bit 7 (0x80), index 19 clears bit 19 (0x80000). Reordering this list
     * means reordering the branches, the mask constants and the reflective constructor's parameter
     * list together.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "__terms_of_service_url__",
        "__privacy_notice_url__",
        "__terms_of_service_version__",
        "__privacy_notice_version__",
        "__terms_of_service_effective_date__",
        "__is_free__",
        "__is_baseline__",
        "__experiments__",
        "privacy_request_email",
        "privacy_request_email_cc",
        "skip_paywall",
        "review_soft_trigger_factor",
        "review_hard_trigger_factor",
        "review_max_requests_per_version",
        "review_min_time_between_requests",
        "review_first_soft_trigger_factor_divider",
        "review_min_time_after_accepted_review_request",
        "__encryption_algorithm__",
        "__encryption_key_id__",
        "__encryption_public_key__"
    )

    /**
     * A single String adapter handles all ten string keys. The label tosUrl is just the first
     * property it was requested for.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java, emptySet(), "tosUrl")

    /**
     * Shared by the three flag keys __is_free__, __is_baseline__ and skip_paywall. A JSON null for
     * any of them is rejected rather than read as false.
     */
    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter<Boolean>(Boolean::class.java, emptySet(), "isFreeUser")

    /**
     * Map values use Int's boxed Java type because a generic Map cannot hold primitives, and
     * MutableMap stands for java.util.Map here. JSON object keys become map keys, so {"a": 2}
     * reads as a map from a to 2.
     */
    private val stringIntMapAdapter: JsonAdapter<Map<String, Int>> = moshi.adapter<Map<String, Int>>(
        Types.newParameterizedType(
            MutableMap::class.java,
            String::class.java, Int::class.javaObjectType
        ), emptySet(), "experiments"
    )

    /**
     * Shared by the six review_ keys. Each value must be a whole JSON number that fits in an Int.
     */
    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter<Int>(Int::class.java, emptySet(), "softReviewTriggersFactor")

    @Volatile
    private var constructorRef: Constructor<OracleService.Settings>? = null

    override fun toString(): String = "GeneratedJsonAdapter(OracleService.Settings)"

    /**
     * A missing key raises no error in this method; its absence is left for the defaults
     * constructor to fill. Only a present null throws.
     */
    override fun fromJson(reader: JsonReader): OracleService.Settings {
        var tosUrl: String? = null
        var privacyUrl: String? = null
        var tosVersion: String? = null
        var privacyVersion: String? = null
        var tosEffectiveDate: String? = null
        // Primitive locals start at false or 0 because the defaults constructor takes primitive
        // parameters and cannot receive null. When the key is absent, the set mask bit makes that
        // constructor use the class's default for that parameter instead of this placeholder.
        var isFreeUser: Boolean = false
        var isBaselineUser: Boolean = false
        // Object-typed locals stay null when their key is absent and reach the defaults
        // constructor as null along with their set bit.
        var experiments: Map<String, Int>? = null
        var privacyRequestEmail: String? = null
        var privacyRequestEmailCC: String? = null
        var skipPaywall: Boolean = false
        var softReviewTriggersFactor: Int = 0
        var hardReviewTriggersFactor: Int = 0
        var maxReviewRequestsPerVersion: Int = 0
        var minTimeBetweenReviewRequests: Int = 0
        var firstSoftReviewTriggersFactorDivider: Int = 0
        var minTimeAfterAcceptedReviewRequest: Int = 0
        var encryptionAlgorithm: String? = null
        var encryptionKeyId: String? = null
        var encryptionPublicKey: String? = null
        // mask0 starts with every bit set, and each key that is read clears its own bit, so a set
        // bit among the low twenty marks an absent key. With all twenty keys present, only the
        // upper twelve bits remain, giving 0xfff00000.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // unexpectedNull receives the Kotlin property name and the JSON key, which
                    // differ throughout this class, so the error can show both.
                    tosUrl = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("tosUrl", "__terms_of_service_url__", reader)
                    // The bit is cleared only after a non-null value has been stored, so a cleared
                    // bit always means the local holds a real value.
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    privacyUrl = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "privacyUrl",
                        "__privacy_notice_url__",
                        reader
                    )
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    tosVersion = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "tosVersion",
                        "__terms_of_service_version__",
                        reader
                    )
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                3 -> {
                    privacyVersion = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "privacyVersion",
                        "__privacy_notice_version__",
                        reader
                    )
                    mask0 = mask0 and 0xfffffff7.toInt()
                }
                4 -> {
                    tosEffectiveDate = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "tosEffectiveDate",
                        "__terms_of_service_effective_date__",
                        reader
                    )
                    mask0 = mask0 and 0xffffffef.toInt()
                }
                5 -> {
                    isFreeUser = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "isFreeUser",
                        "__is_free__",
                        reader
                    )
                    mask0 = mask0 and 0xffffffdf.toInt()
                }
                6 -> {
                    isBaselineUser = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "isBaselineUser",
                        "__is_baseline__",
                        reader
                    )
                    mask0 = mask0 and 0xffffffbf.toInt()
                }
                7 -> {
                    // An empty JSON object still clears bit 7 and yields an empty map, which is
                    // not the same as the key being absent.
                    experiments =
                        stringIntMapAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "experiments",
                            "__experiments__",
                            reader
                        )
                    mask0 = mask0 and 0xffffff7f.toInt()
                }
                8 -> {
                    privacyRequestEmail =
                        stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "privacyRequestEmail",
                            "privacy_request_email",
                            reader
                        )
                    mask0 = mask0 and 0xfffffeff.toInt()
                }
                9 -> {
                    privacyRequestEmailCC =
                        stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "privacyRequestEmailCC",
                            "privacy_request_email_cc",
                            reader
                        )
                    mask0 = mask0 and 0xfffffdff.toInt()
                }
                10 -> {
                    skipPaywall =
                        booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "skipPaywall",
                            "skip_paywall",
                            reader
                        )
                    mask0 = mask0 and 0xfffffbff.toInt()
                }
                11 -> {
                    // Reading through intAdapter means a value such as 2.5, or one beyond the Int
                    // range, fails instead of being cut down.
                    softReviewTriggersFactor =
                        intAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull(
                                "softReviewTriggersFactor",
                                "review_soft_trigger_factor",
                                reader
                            )
                    mask0 = mask0 and 0xfffff7ff.toInt()
                }
                12 -> {
                    hardReviewTriggersFactor =
                        intAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull(
                                "hardReviewTriggersFactor",
                                "review_hard_trigger_factor",
                                reader
                            )
                    mask0 = mask0 and 0xffffefff.toInt()
                }
                13 -> {
                    maxReviewRequestsPerVersion =
                        intAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull(
                                "maxReviewRequestsPerVersion",
                                "review_max_requests_per_version",
                                reader
                            )
                    mask0 = mask0 and 0xffffdfff.toInt()
                }
                14 -> {
                    minTimeBetweenReviewRequests =
                        intAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull(
                                "minTimeBetweenReviewRequests",
                                "review_min_time_between_requests",
                                reader
                            )
                    mask0 = mask0 and 0xffffbfff.toInt()
                }
                15 -> {
                    firstSoftReviewTriggersFactorDivider =
                        intAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull(
                                "firstSoftReviewTriggersFactorDivider",
                                "review_first_soft_trigger_factor_divider",
                                reader
                            )
                    mask0 = mask0 and 0xffff7fff.toInt()
                }
                16 -> {
                    minTimeAfterAcceptedReviewRequest =
                        intAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull(
                                "minTimeAfterAcceptedReviewRequest",
                                "review_min_time_after_accepted_review_request",
                                reader
                            )
                    mask0 = mask0 and 0xfffeffff.toInt()
                }
                17 -> {
                    encryptionAlgorithm =
                        stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "encryptionAlgorithm",
                            "__encryption_algorithm__",
                            reader
                        )
                    mask0 = mask0 and 0xfffdffff.toInt()
                }
                18 -> {
                    encryptionKeyId =
                        stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "encryptionKeyId",
                            "__encryption_key_id__",
                            reader
                        )
                    mask0 = mask0 and 0xfffbffff.toInt()
                }
                19 -> {
                    encryptionPublicKey =
                        stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "encryptionPublicKey",
                            "__encryption_public_key__",
                            reader
                        )
                    mask0 = mask0 and 0xfff7ffff.toInt()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Unknown names leave mask0 untouched, so extra keys alone never send parsing
                    // to the reflective path.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // The as String casts hold because a cleared bit proves that branch stored a non-null
        // value. Example: if every key but __experiments__ arrives, bit 7 stays set, so mask0 is
        // 0xfff00080 and the reflective branch runs. Its lookup lists parameter types as the JVM
        // sees them: primitive boolean and int for non-null Boolean and Int, java.util.Map for the
        // map, then an int mask and the marker class.
        return if (mask0 == 0xfff00000.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            OracleService.Settings(
                tosUrl = tosUrl as String,
                privacyUrl = privacyUrl as String,
                tosVersion = tosVersion as String,
                privacyVersion = privacyVersion as String,
                tosEffectiveDate = tosEffectiveDate as String,
                isFreeUser = isFreeUser,
                isBaselineUser = isBaselineUser,
                experiments = experiments as Map<String, Int>,
                privacyRequestEmail = privacyRequestEmail as String,
                privacyRequestEmailCC = privacyRequestEmailCC as String,
                skipPaywall = skipPaywall,
                softReviewTriggersFactor = softReviewTriggersFactor,
                hardReviewTriggersFactor = hardReviewTriggersFactor,
                maxReviewRequestsPerVersion = maxReviewRequestsPerVersion,
                minTimeBetweenReviewRequests = minTimeBetweenReviewRequests,
                firstSoftReviewTriggersFactorDivider = firstSoftReviewTriggersFactorDivider,
                minTimeAfterAcceptedReviewRequest = minTimeAfterAcceptedReviewRequest,
                encryptionAlgorithm = encryptionAlgorithm as String,
                encryptionKeyId = encryptionKeyId as String,
                encryptionPublicKey = encryptionPublicKey as String
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            @Suppress("UNCHECKED_CAST")
            val localConstructor = this.constructorRef ?: OracleService.Settings::class.java.getDeclaredConstructor(
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                Boolean::class.javaPrimitiveType,
                Boolean::class.javaPrimitiveType,
                MutableMap::class.java,
                String::class.java,
                String::class.java,
                Boolean::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                String::class.java,
                String::class.java,
                String::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { this.constructorRef = it }
            // Arguments follow the declared property order, then mask0, then null in the
            // DefaultConstructorMarker slot; only bits 0 to 19 of the mask line up with
            // parameters. In the 0xfff00080 example, only experiments takes its default, and the
            // null passed for it is not used. An exception thrown inside the constructor surfaces
            // wrapped in InvocationTargetException.
            localConstructor.newInstance(
                tosUrl,
                privacyUrl,
                tosVersion,
                privacyVersion,
                tosEffectiveDate,
                isFreeUser,
                isBaselineUser,
                experiments,
                privacyRequestEmail,
                privacyRequestEmailCC,
                skipPaywall,
                softReviewTriggersFactor,
                hardReviewTriggersFactor,
                maxReviewRequestsPerVersion,
                minTimeBetweenReviewRequests,
                firstSoftReviewTriggersFactorDivider,
                minTimeAfterAcceptedReviewRequest,
                encryptionAlgorithm,
                encryptionKeyId,
                encryptionPublicKey,
                mask0,
                /* DefaultConstructorMarker */ null
            )
        }
    }

    /**
     * Writes every property, including those that may have been defaulted on read, so a round trip
     * always yields all twenty keys in options order.
     */
    override fun toJson(writer: JsonWriter, value: OracleService.Settings?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("__terms_of_service_url__")
        stringAdapter.toJson(writer, value.tosUrl)
        writer.name("__privacy_notice_url__")
        stringAdapter.toJson(writer, value.privacyUrl)
        writer.name("__terms_of_service_version__")
        stringAdapter.toJson(writer, value.tosVersion)
        writer.name("__privacy_notice_version__")
        stringAdapter.toJson(writer, value.privacyVersion)
        writer.name("__terms_of_service_effective_date__")
        stringAdapter.toJson(writer, value.tosEffectiveDate)
        writer.name("__is_free__")
        booleanAdapter.toJson(writer, value.isFreeUser)
        writer.name("__is_baseline__")
        booleanAdapter.toJson(writer, value.isBaselineUser)
        writer.name("__experiments__")
        stringIntMapAdapter.toJson(writer, value.experiments)
        writer.name("privacy_request_email")
        stringAdapter.toJson(writer, value.privacyRequestEmail)
        writer.name("privacy_request_email_cc")
        stringAdapter.toJson(writer, value.privacyRequestEmailCC)
        writer.name("skip_paywall")
        booleanAdapter.toJson(writer, value.skipPaywall)
        writer.name("review_soft_trigger_factor")
        intAdapter.toJson(writer, value.softReviewTriggersFactor)
        writer.name("review_hard_trigger_factor")
        intAdapter.toJson(writer, value.hardReviewTriggersFactor)
        writer.name("review_max_requests_per_version")
        intAdapter.toJson(writer, value.maxReviewRequestsPerVersion)
        writer.name("review_min_time_between_requests")
        intAdapter.toJson(writer, value.minTimeBetweenReviewRequests)
        writer.name("review_first_soft_trigger_factor_divider")
        intAdapter.toJson(writer, value.firstSoftReviewTriggersFactorDivider)
        writer.name("review_min_time_after_accepted_review_request")
        intAdapter.toJson(writer, value.minTimeAfterAcceptedReviewRequest)
        writer.name("__encryption_algorithm__")
        stringAdapter.toJson(writer, value.encryptionAlgorithm)
        writer.name("__encryption_key_id__")
        stringAdapter.toJson(writer, value.encryptionKeyId)
        writer.name("__encryption_public_key__")
        stringAdapter.toJson(writer, value.encryptionPublicKey)
        writer.endObject()
    }
}
