/*
 * Builds a reflection-based Moshi adapter for CompleteDebugEvent that writes null properties
 * explicitly and is wrapped so a null event maps to JSON null.
 */
package ralvolix.storage

import com.dormevan.ralvolix.domain.entities.CompleteDebugEvent
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.NullSafeJsonAdapter
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory

class StorageClient {

    val storage = run {

        val builder = Moshi.Builder()
        builder.add(KotlinJsonAdapterFactory())

        val adapter = builder.build().adapter(CompleteDebugEvent::class.java).serializeNulls()

        NullSafeJsonAdapter(adapter)
    }
}
