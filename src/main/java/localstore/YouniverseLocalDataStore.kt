/*
 * Keeps a single training-body entity in Jetpack DataStore: the Context constructor opens the
 * store on a file under filesDir, and a private serializer decodes the file as UTF-8 JSON and
 * hands writes to CheckpointTrainingWriter. Only a SerializationException while decoding is turned
 * into corruption.
 */
package localstore

import android.content.Context
import androidx.datastore.core.CorruptionException
import androidx.datastore.core.DataStore
import androidx.datastore.core.DataStoreFactory
import androidx.datastore.core.Serializer
import app.datastore2.CheckpointTrainingWriter
import datastore.QualabexDataStore
import java.io.File
import java.io.InputStream
import java.io.OutputStream
import kotlinx.serialization.SerializationException
import kotlinx.serialization.json.Json
import qualabex.local.StartQualabexCheckpointTrainingBodyLocalEntity

/**
 * Keeps the body of the last training started, as JSON in one file; before anything is written it
 * holds an empty prompt and no images.
 */
class YouniverseLocalDataStore(
    val dataStore: DataStore<StartQualabexCheckpointTrainingBodyLocalEntity>,
) : QualabexDataStore {

    /**
     * DataStore allows only one active instance per file in a process, so this constructor should
     * run once per process.
     */
    constructor(context: Context) : this(
        DataStoreFactory.create(TrainingBodySerializer) {
            File(context.filesDir, "datastore/qualabex_training_body.json")
        },
    )

    private object TrainingBodySerializer : Serializer<StartQualabexCheckpointTrainingBodyLocalEntity> {
        override val defaultValue = StartQualabexCheckpointTrainingBodyLocalEntity("", emptyList())

        override suspend fun readFrom(input: InputStream): StartQualabexCheckpointTrainingBodyLocalEntity =
            try {
                Json.decodeFromString(
                    StartQualabexCheckpointTrainingBodyLocalEntity.serializer(),
                    input.readBytes().toString(Charsets.UTF_8),
                )
            } catch (exception: SerializationException) {
                // DataStoreFactory.create gets no corruption handler here, so this exception
                // reaches readers instead of being replaced by the default value.
                throw CorruptionException("Cannot read the training body.", exception)
            }

        override suspend fun writeTo(t: StartQualabexCheckpointTrainingBodyLocalEntity, output: OutputStream) =
            CheckpointTrainingWriter(t, output).writeTo()
    }
}
