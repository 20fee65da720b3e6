/*
 * Converts between a JSON object with snake_case keys and a PicoNetworkBaseUserInfo value using
 * Moshi. Each field goes through an adapter looked up once from the Moshi instance at
 * construction, so the nested timezone and device objects and the experiment map are handled by
 * whatever adapters that instance provides. Reading collects each known key into a local and then
 * builds the value, failing if a required key was absent. Writing emits all twelve keys in a fixed
 * order.
 */
package com.dormevan.pico.domain.entities.network

import com.squareup.moshi.internal.Util
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class PicoNetworkBaseUserInfoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<PicoNetworkBaseUserInfo>() {
    /**
     * Key order matters here: selectName returns the index of the matched key, and the when
     * branches in fromJson rely on these positions. Inserting or reordering a key shifts every
     * branch after it.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "country", "language", "app_language",
        "locale", "app_version", "bundle_version", "installed_before_pico", "is_baseline",
        "is_free", "timezone", "device", "experiment"
    )

    /**
     * One String adapter serves all six string fields. The last argument only names a property for
     * Moshi to report if the lookup fails, which is why it mentions "country" alone.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java, emptySet(),
        "country"
    )

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(
        Boolean::class.java,
        emptySet(), "installedBeforePico"
    )

    /**
     * Unlike booleanAdapter, which uses the primitive boolean type and rejects JSON null, this
     * uses the boxed Boolean type. A JSON null therefore reads as Kotlin null instead of failing,
     * and both is_baseline and is_free share this adapter.
     */
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(
        Boolean::class.javaObjectType,
        emptySet(), "isBaseline"
    )

    private val timezoneInfoAdapter: JsonAdapter<PicoNetworkTimezoneInfo> =
        moshi.adapter(
            PicoNetworkTimezoneInfo::class.java, emptySet(),
            "timezone"
        )

    private val deviceInfoAdapter: JsonAdapter<PicoNetworkDeviceInfo> =
        moshi.adapter(
            PicoNetworkDeviceInfo::class.java, emptySet(),
            "device"
        )

    /**
     * Types.newParameterizedType builds the Map<String, Integer> type at runtime so Moshi can
     * supply a map adapter with string keys and integer values; a plain class literal would lose
     * the type arguments.
     */
    private val nullableMapOfStringIntAdapter: JsonAdapter<Map<String, Int>?> =
        moshi.adapter(
            Types.newParameterizedType(
                Map::class.java,
                String::class.java, Integer::class.javaObjectType
            ), emptySet(), "experiment"
        )

    override fun fromJson(reader: JsonReader): PicoNetworkBaseUserInfo {
        // Each local stays null until its key is read, and that is how the end of fromJson tells a
        // missing key from a present one.
        var country: String? = null
        var language: String? = null
        var app_language: String? = null
        var locale: String? = null
        var app_version: String? = null
        var bundle_version: String? = null
        var installed_before_pico: Boolean? = null
        var is_baseline: Boolean? = null
        var is_free: Boolean? = null
        var timezone: PicoNetworkTimezoneInfo? = null
        var device: PicoNetworkDeviceInfo? = null
        var experiment: Map<String, Int>? = null

        reader.beginObject()
        while (reader.hasNext()) {
            // selectName consumes a matching key and returns its position in options, so
            // "app_version" gives 4. Any unlisted key gives -1 and its name is left unread. If a
            // key repeats, the later value overwrites the earlier one.
            when (reader.selectName(options)) {
                0 -> country = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("country", "country", reader)
                1 -> language = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("language", "language", reader)
                2 -> app_language = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("appLanguage", "app_language", reader)
                3 -> locale = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("locale", "locale", reader)
                4 -> app_version = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("appVersion", "app_version", reader)
                5 -> bundle_version = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("bundleVersion", "bundle_version", reader)
                6 -> installed_before_pico = booleanAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull(
                        "installedBeforePico",
                        "installed_before_pico", reader
                    )
                // is_baseline and is_free accept JSON null and may also be absent. In either case
                // they reach the constructor as null, unlike the other fields.
                7 -> is_baseline = nullableBooleanAdapter.fromJson(reader)
                8 -> is_free = nullableBooleanAdapter.fromJson(reader)
                9 -> timezone = timezoneInfoAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull(
                        "timezone", "timezone",
                        reader
                    )
                10 -> device = deviceInfoAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull(
                        "device", "device",
                        reader
                    )
                11 -> experiment = nullableMapOfStringIntAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("experiment", "experiment", reader)
                -1 -> {
                    // An unknown key must be consumed with skipName before skipValue discards its
                    // value, whatever its shape. This lets extra fields, even nested objects, be
                    // ignored instead of failing.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Absence can only be judged after endObject. A required local that is still null means
        // its key never appeared, and missingProperty builds an exception naming both the Kotlin
        // property and the JSON key. For {"country":"US"} alone, the check on language fails
        // first.
        return PicoNetworkBaseUserInfo(
            country = country
                ?: throw Util.missingProperty("country", "country", reader),
            language = language
                ?: throw Util.missingProperty("language", "language", reader),
            appLanguage = app_language
                ?: throw Util.missingProperty("appLanguage", "app_language", reader),
            locale = locale
                ?: throw Util.missingProperty("locale", "locale", reader),
            appVersion = app_version
                ?: throw Util.missingProperty("appVersion", "app_version", reader),
            bundleVersion = bundle_version
                ?: throw Util.missingProperty("bundleVersion", "bundle_version", reader),
            installedBeforePico = installed_before_pico
                ?: throw Util.missingProperty(
                    "installedBeforePico", "installed_before_pico", reader
                ),
            isBaseline = is_baseline,
            isFree = is_free,
            timezone = timezone
                ?: throw Util.missingProperty("timezone", "timezone", reader),
            device = device
                ?: throw Util.missingProperty("device", "device", reader),
            experiment = experiment
                ?: throw Util.missingProperty("experiment", "experiment", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: PicoNetworkBaseUserInfo?) {
        if (value == null) {
            // A null value is rejected rather than written as JSON null; callers that need null
            // output must use the nullSafe wrapper named in the message.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("country")
        stringAdapter.toJson(writer, value.country)
        writer.name("language")
        stringAdapter.toJson(writer, value.language)
        writer.name("app_language")
        stringAdapter.toJson(writer, value.appLanguage)
        writer.name("locale")
        stringAdapter.toJson(writer, value.locale)
        writer.name("app_version")
        stringAdapter.toJson(writer, value.appVersion)
        writer.name("bundle_version")
        stringAdapter.toJson(writer, value.bundleVersion)
        writer.name("installed_before_pico")
        booleanAdapter.toJson(writer, value.installedBeforePico)
        writer.name("is_baseline")
        nullableBooleanAdapter.toJson(writer, value.isBaseline)
        writer.name("is_free")
        nullableBooleanAdapter.toJson(writer, value.isFree)
        writer.name("timezone")
        timezoneInfoAdapter.toJson(writer, value.timezone)
        writer.name("device")
        deviceInfoAdapter.toJson(writer, value.device)
        writer.name("experiment")
        nullableMapOfStringIntAdapter.toJson(writer, value.experiment)
        writer.endObject()
    }

    /**
     * The 65 is only an initial capacity; the text actually built is the 45-character
     * "GeneratedJsonAdapter(PicoNetworkBaseUserInfo)".
     */
    override fun toString(): String = buildString(65) {
        append("GeneratedJsonAdapter(").append("PicoNetworkBaseUserInfo").append(')')
    }
}
