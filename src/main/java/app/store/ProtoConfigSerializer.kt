/*
 * Lets DataStore read and write the NonBackupIdProto message as protobuf bytes, and supplies the
 * proto's default instance as the value when nothing is stored.
 */
package app.store

import androidx.datastore.core.CorruptionException
import androidx.datastore.core.Serializer
import com.google.protobuf.InvalidProtocolBufferException
import java.io.InputStream
import java.io.OutputStream
import setup.NonBackupIdProto

public object ProtoConfigSerializer : Serializer<NonBackupIdProto> {
    override suspend fun readFrom(input: InputStream): NonBackupIdProto {
        try {
            return NonBackupIdProto.parseFrom(input)
        } catch (exception: InvalidProtocolBufferException) {
            // Wrapping the parse failure as CorruptionException lets DataStore treat unreadable
            // bytes as corrupt data instead of an ordinary I/O error.
            throw CorruptionException("Cannot read proto.", exception)
        }
    }

    override suspend fun writeTo(t: NonBackupIdProto, output: OutputStream) = t.writeTo(output)

    override val defaultValue: NonBackupIdProto = NonBackupIdProto.getDefaultInstance()
}
