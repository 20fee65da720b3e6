/*
 * DataStore serializer for the ExternalIds proto file. Bytes that are not a valid ExternalIds are
 * rethrown as CorruptionException, so DataStore treats the file as corrupt.
 */
package app.store

import androidx.datastore.core.CorruptionException
import androidx.datastore.core.Serializer
import com.google.protobuf.InvalidProtocolBufferException
import java.io.InputStream
import java.io.OutputStream
import setup.ExternalIds

/** The external IDs' store (DataStoreExternalIdStorage) on its proto file, like the internal IDs' serializers. */
object ProtoExternalIdsSerializer : Serializer<ExternalIds> {
    override suspend fun readFrom(input: InputStream): ExternalIds {
        try {
            return ExternalIds.parseFrom(input)
        } catch (exception: InvalidProtocolBufferException) {
            throw CorruptionException("Cannot read proto.", exception)
        }
    }

    override suspend fun writeTo(t: ExternalIds, output: OutputStream) = t.writeTo(output)

    /**
     * A store with no file yet reads as the empty default instance.
     */
    override val defaultValue: ExternalIds = ExternalIds.getDefaultInstance()
}
