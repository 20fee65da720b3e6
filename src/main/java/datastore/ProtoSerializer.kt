/*
 * Serializes SetupPreferences protobuf messages for DataStore, using the message's default
 * instance when no data exists and turning parse failures into CorruptionException.
 */
package datastore

import androidx.datastore.core.CorruptionException
import androidx.datastore.core.Serializer
import com.google.protobuf.InvalidProtocolBufferException
import java.io.InputStream
import java.io.OutputStream
import setup.SetupPreferences

object ProtoSerializer : Serializer<SetupPreferences> {

    override val defaultValue: SetupPreferences =
        SetupPreferences.getDefaultInstance()

    override suspend fun readFrom(input: InputStream): SetupPreferences {
        try {
            return SetupPreferences.parseFrom(input)
        } catch (exception: InvalidProtocolBufferException) {
            // CorruptionException lets DataStore apply a configured corruption handler instead of
            // failing with a raw protobuf error.
            throw CorruptionException("Cannot read proto.", exception)
        }
    }

    override suspend fun writeTo(
        t: SetupPreferences,
        output: OutputStream
    ) =
        t.writeTo(output)
}
