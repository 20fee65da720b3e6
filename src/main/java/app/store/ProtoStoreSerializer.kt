/*
 * Lets DataStore read and write the BackupIdProto message in protobuf form, with the message's
 * default instance as the value when nothing is stored.
 */
package app.store

import androidx.datastore.core.CorruptionException
import androidx.datastore.core.Serializer
import com.google.protobuf.InvalidProtocolBufferException
import java.io.InputStream
import java.io.OutputStream
import setup.BackupIdProto

public object ProtoStoreSerializer : Serializer<BackupIdProto> {
    override suspend fun readFrom(input: InputStream): BackupIdProto {
        try {
            return BackupIdProto.parseFrom(input)
        } catch (exception: InvalidProtocolBufferException) {
            // Rethrowing as CorruptionException tells DataStore the stored bytes are corrupt,
            // separating that case from other read failures.
            throw CorruptionException("Cannot read proto.", exception)
        }
    }

    override suspend fun writeTo(t: BackupIdProto, output: OutputStream) = t.writeTo(output)

    override val defaultValue: BackupIdProto = BackupIdProto.getDefaultInstance()
}
