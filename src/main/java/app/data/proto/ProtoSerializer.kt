/*
 * Tells Jetpack DataStore how to read and write the SetupState protobuf message, using the
 * message's default instance when nothing is stored yet.
 */
package app.data.proto

import androidx.datastore.core.CorruptionException
import androidx.datastore.core.Serializer
import com.google.protobuf.InvalidProtocolBufferException
import java.io.InputStream
import java.io.OutputStream
import setup.SetupState

object ProtoSerializer : Serializer<SetupState> {

    override val defaultValue: SetupState = SetupState.getDefaultInstance()

    override suspend fun writeTo(t: SetupState, output: OutputStream) {
        t.writeTo(output)
    }

    override suspend fun readFrom(stream: InputStream): SetupState {
        try {
            return SetupState.parseFrom(stream)
        } catch (e: InvalidProtocolBufferException) {
            // Rethrowing as CorruptionException lets DataStore handle the bad file as corrupted
            // data instead of an ordinary I/O failure.
            throw CorruptionException("Cannot read proto.", e)
        }
    }

}
