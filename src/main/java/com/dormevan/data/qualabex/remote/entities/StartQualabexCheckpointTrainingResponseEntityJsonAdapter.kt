/*
 * Converts StartQualabexCheckpointTrainingResponseEntity to and from a JSON object whose only key
 * is "queue". fromJson marks each parameter it sees in a bit mask. It then calls the primary
 * constructor, or, if any parameter was missing, the default-arguments constructor so the declared
 * defaults apply.
 */
package com.dormevan.data.qualabex.remote.entities

import java.lang.reflect.Constructor
import kotlin.jvm.internal.DefaultConstructorMarker
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class StartQualabexCheckpointTrainingResponseEntityJsonAdapter(
    moshi: Moshi
) : JsonAdapter<StartQualabexCheckpointTrainingResponseEntity>() {
    /**
     * Default-arguments constructor, looked up once and then cached; volatile so that other
     * threads see the stored reference.
     */
    @Volatile
    private var constructorRef: Constructor<StartQualabexCheckpointTrainingResponseEntity>? = null

    /**
     * selectName yields 0 for "queue" and -1 for any other key.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("queue")

    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "queue")

    public override fun fromJson(reader: JsonReader): StartQualabexCheckpointTrainingResponseEntity {
        var queue: String? = null
        // A set bit means that parameter was absent; -1 starts with every bit set.
        var _mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys are skipped together with their values.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    queue = stringAdapter.fromJson(reader)
                    // Bit 0 is cleared even for a JSON null, so an explicit null still counts as
                    // present.
                    _mask0 = _mask0 and 0xfffffffe.toInt()
                }
            }
        }
        reader.endObject()
        // 0xfffffffe.toInt() is -2, the mask once queue has been seen.
        return if (_mask0 == 0xfffffffe.toInt()) {
            StartQualabexCheckpointTrainingResponseEntity(
                queue = queue
            )
        } else {
            // Some fields were absent: use the synthetic constructor so the defaults apply
            val localConstructor: Constructor<StartQualabexCheckpointTrainingResponseEntity> =
                this.constructorRef ?: StartQualabexCheckpointTrainingResponseEntity::class.java.getDeclaredConstructor(
                    String::class.java, Int::class.javaPrimitiveType,
                    DefaultConstructorMarker::class.java).also {
                    this.constructorRef = it
                }
            // With mask -1 the constructor uses queue's default of null; the last null fills the
            // marker slot.
            localConstructor.newInstance(
                queue, _mask0, null
            )
        }
    }

    public override fun toJson(writer: JsonWriter,
            value_: StartQualabexCheckpointTrainingResponseEntity?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("queue")
        stringAdapter.toJson(writer, value_.queue)
        writer.endObject()
    }

    public override fun toString(): String =
        "GeneratedJsonAdapter(StartQualabexCheckpointTrainingResponseEntity)"
}
