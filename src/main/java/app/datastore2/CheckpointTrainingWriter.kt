/*
 * Encodes one checkpoint-training entity as JSON text and writes its UTF-8 bytes to the given
 * stream in a single call.
 */
package app.datastore2

import java.io.OutputStream
import kotlinx.serialization.json.Json
import qualabex.local.StartQualabexCheckpointTrainingBodyLocalEntity

/**
 * Serialises [StartQualabexCheckpointTrainingBodyLocalEntity] as JSON to an [OutputStream]
 * using kotlinx.serialization.
 */
internal class CheckpointTrainingWriter(
    private val entity: StartQualabexCheckpointTrainingBodyLocalEntity,
    private val outputStream: OutputStream,
) {

    fun writeTo() {
        val json = Json.encodeToString(StartQualabexCheckpointTrainingBodyLocalEntity.serializer(), entity)
        val bytes = json.toByteArray(Charsets.UTF_8)
        // The stream is neither flushed nor closed here, so the caller keeps ownership and must do
        // both.
        outputStream.write(bytes)
    }
}
