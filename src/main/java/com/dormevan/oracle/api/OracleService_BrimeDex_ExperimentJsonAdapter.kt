/*
 * Converts the JSON object for one BrimeDex experiment to and from
 * OracleService.BrimeDex.Experiment. fromJson reads the keys once, in any order, into nullable
 * locals. It builds the experiment only after the closing brace, once every required value is
 * known. toJson writes the same five keys back in a fixed order.
 */
package com.dormevan.oracle.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

/**
 * Adapter for OracleService.BrimeDex.Experiment. All five keys are required: a missing key
 * throws missingProperty, and an explicit null throws unexpectedNull. Unknown keys are skipped.
 */
class OracleService_BrimeDex_ExperimentJsonAdapter(moshi: Moshi) :
    JsonAdapter<OracleService.BrimeDex.Experiment>() {
    /**
     * The position of each key here is the index selectName returns, so this list must stay
     * aligned with branches 0 to 4 in fromJson. The JSON keys use snake case while the properties
     * use camel case.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("name", "description", "min_build_number", "available_countries", "segments")

    /**
     * One String adapter serves both name and description. The label passed is only the first
     * property's name.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java, emptySet(), "name")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter<Int>(Int::class.java, emptySet(), "minBuildNumber")

    /**
     * Built as a parameterized List<String> type so Moshi supplies a collection adapter. An empty
     * JSON array gives an empty list, which counts as present.
     */
    private val stringListAdapter: JsonAdapter<List<String>> = moshi.adapter<List<String>>(
        Types.newParameterizedType(
            List::class.java,
            String::class.java
        ), emptySet(), "availableCountries"
    )

    private val segmentListAdapter: JsonAdapter<List<OracleService.BrimeDex.Experiment.Segment>> =
        moshi.adapter<List<OracleService.BrimeDex.Experiment.Segment>>(
            Types.newParameterizedType(
                List::class.java,
                OracleService.BrimeDex.Experiment.Segment::class.java
            ), emptySet(), "segments"
        )

    override fun toString(): String = "GeneratedJsonAdapter(OracleService.BrimeDex.Experiment)"

    /**
     * Null in these locals means the key never appeared. A key that repeats in the input
     * overwrites the earlier value.
     */
    override fun fromJson(reader: JsonReader): OracleService.BrimeDex.Experiment {
        var name: String? = null
        var description: String? = null
        var minBuildNumber: Int? = null
        var availableCountries: List<String>? = null
        var segments: List<OracleService.BrimeDex.Experiment.Segment>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name", reader)
                1 -> description =
                    stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "description",
                        "description",
                        reader
                    )
                // Read through the Int adapter, so a fractional number such as 3.5 fails rather
                // than being truncated.
                2 -> minBuildNumber =
                    intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "minBuildNumber",
                        "min_build_number",
                        reader
                    )
                3 -> availableCountries =
                    stringListAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "availableCountries",
                        "available_countries",
                        reader
                    )
                4 -> segments =
                    segmentListAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "segments",
                        "segments",
                        reader
                    )
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // selectName leaves an unmatched name unconsumed, so both the name and its
                    // value must be skipped. A nested object or array is skipped whole.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // The checks run in argument order, so an object lacking both description and segments
        // reports description.
        return OracleService.BrimeDex.Experiment(
            name = name ?: throw Util.missingProperty("name", "name", reader),
            description = description ?: throw Util.missingProperty(
                "description",
                "description",
                reader
            ),
            minBuildNumber = minBuildNumber ?: throw Util.missingProperty(
                "minBuildNumber",
                "min_build_number",
                reader
            ),
            availableCountries = availableCountries ?: throw Util.missingProperty(
                "availableCountries",
                "available_countries",
                reader
            ),
            segments = segments ?: throw Util.missingProperty(
                "segments",
                "segments",
                reader
            )
        )
    }

    /**
     * Writes all five keys every time, in the same order as options.
     */
    override fun toJson(writer: JsonWriter, value: OracleService.BrimeDex.Experiment?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("name")
        stringAdapter.toJson(writer, value.name)
        writer.name("description")
        stringAdapter.toJson(writer, value.description)
        writer.name("min_build_number")
        intAdapter.toJson(writer, value.minBuildNumber)
        writer.name("available_countries")
        stringListAdapter.toJson(writer, value.availableCountries)
        writer.name("segments")
        segmentListAdapter.toJson(writer, value.segments)
        writer.endObject()
    }
}
