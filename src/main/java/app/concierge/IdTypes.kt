/*
 * Lists the sealed subtypes of the internal and external predefined ids and maps each known
 * internal type to a numeric code, which isPersistent reads.
 */
package app.concierge

import com.dormevan.concierge.domain.entities.Id
import kotlin.reflect.KClass

val internalIdTypes = Id.Predefined.Internal::class.sealedSubclasses
val externalIdTypes = Id.Predefined.External::class.sealedSubclasses

// Maps each known internal id type to a numeric code.
fun KClass<out Id.Predefined.Internal>.internalIdCode(): Int {
    return when (this) {
        Id.Predefined.Internal.BackupPersistentId::class -> 1
        Id.Predefined.Internal.NonBackupPersistentId::class -> 2
        Id.Predefined.Internal.AndroidId::class -> 3
        else -> throw IllegalStateException("Unknown internal id: ${this.java.name}")
    }
}

fun KClass<out Id.Predefined.Internal>.isPersistent(): Boolean {
    // Only AndroidId (code 3) is non-persistent; an unlisted type throws inside internalIdCode
    // instead of returning false.
    return (internalIdCode() != 3)
}
