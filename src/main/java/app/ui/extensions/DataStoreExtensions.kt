/*
 * Protobuf-lite DataStore helpers: copyWith builds an edited copy through the message builder, and
 * update applies it to the stored value inside updateData.
 */
package app.ui.extensions

import androidx.datastore.core.DataStore
import com.google.protobuf.GeneratedMessageLite
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.first

fun <S : GeneratedMessageLite.Builder<T, S>, T : GeneratedMessageLite<T, S>> T.copyWith(
    action: S.() -> Unit
): T =
    toBuilder()
        .apply(action)
        .build()

// Emits [default] when reading the store fails.
suspend fun <T : GeneratedMessageLite<T, *>> DataStore<T>.readFlow(default: T): T =
    data.catch { emit(default) }.first()

suspend fun <S : GeneratedMessageLite.Builder<T, S>, T : GeneratedMessageLite<T, S>> DataStore<T>.update(
    transform: S.() -> Unit
) {
    updateData { it.copyWith<S, T>(transform) }
}
