/*
 * Reads and writes one experiment segment, a name paired with a numeric weight, between JSON and
 * OracleService.BrimeDex.Experiment.Segment. fromJson gathers both keys into nullable locals in
 * one pass and constructs the segment after the closing brace. toJson emits name, then weight.
 */
package com.dormevan.oracle.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * Adapter for OracleService.BrimeDex.Experiment.Segment. Both "name" and "weight" are required.
 * An explicit null or a missing key throws, and unknown keys are skipped.
 */
class OracleService_BrimeDex_Experiment_SegmentJsonAdapter(moshi: Moshi) :
    JsonAdapter<OracleService.BrimeDex.Experiment.Segment>() {
    private val options: JsonReader.Options = JsonReader.Options.of("name", "weight")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java, emptySet(), "name")

    /**
     * The Double adapter also accepts JSON integers, so a weight of 1 reads as 1.0. A NaN or
     * infinite weight is refused when writing unless the writer is lenient.
     */
    private val doubleAdapter: JsonAdapter<Double> = moshi.adapter<Double>(Double::class.java, emptySet(), "weight")

    override fun toString(): String = "GeneratedJsonAdapter(OracleService.BrimeDex.Experiment.Segment)"

    /**
     * The locals are checked only after endObject, so key order in the input does not matter. A
     * repeated key keeps its last value.
     */
    override fun fromJson(reader: JsonReader): OracleService.BrimeDex.Experiment.Segment {
        var name: String? = null
        var weight: Double? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name", reader)
                1 -> weight =
                    doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("weight", "weight", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return OracleService.BrimeDex.Experiment.Segment(
            name = name ?: throw Util.missingProperty("name", "name", reader),
            weight = weight ?: throw Util.missingProperty("weight", "weight", reader)
        )
    }

    /**
     * A Segment's JSON is always an object with both keys. Callers that need to emit JSON null
     * must wrap this adapter with nullSafe().
     */
    override fun toJson(writer: JsonWriter, value: OracleService.BrimeDex.Experiment.Segment?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("name")
        stringAdapter.toJson(writer, value.name)
        writer.name("weight")
        doubleAdapter.toJson(writer, value.weight)
        writer.endObject()
    }
}
