/*
 * Stores and reads the app's external identifiers in a typed DataStore of ExternalIds, and
 * supports only the AAID kind. Reads, saves and clears each match on the AAID type, then run the
 * DataStore access inside safeRead or safeWrite with CRITICAL severity and the EXTERNAL_ID
 * category. Any other requested type returns an error built by unsupportedIdError and never
 * touches the DataStore.
 */
package app.externalid.storage

import androidx.datastore.core.DataStore
import concierge.id.model.IdError as ConciergeError
import app.datastore.SafeDataStore.safeRead
import app.datastore.SafeDataStore.safeWrite
import app.identity.ExternalIdRepository
import app.ui.extensions.readFlow
import app.ui.extensions.update
import base.functional.Result
import com.dormevan.concierge.domain.entities.Id
import setup.Aaid
import setup.ExternalIds
import kotlin.reflect.KClass

//external id service that stores external ids in datastore
class DataStoreExternalIdStorage(
  private val dataStore: DataStore<ExternalIds>
) : ExternalIdRepository {
  /**
   * The unchecked cast below holds because that branch runs only when T is AAID.
   */
  override suspend fun <T : Id.Predefined.External> resolveExternalIds(id: KClass<T>): Result<ConciergeError, T?> =
    when (id) {
      Id.Predefined.External.AAID::class ->
        safeRead(severity = ConciergeError.Severity.CRITICAL, category = ConciergeError.Category.EXTERNAL_ID) {
          dataStore
            .readFlow(ExternalIds.getDefaultInstance())
            .takeIf { it.hasAaid() }
            ?.let {
              val aaid = Id.Predefined.External.AAID(it.aaid.value, it.aaid.expirationTimestamp)
              @Suppress("UNCHECKED_CAST")
              aaid as T
            }
        }

      else -> Result.Error(unsupportedIdError(id.java.name, "DSExternalIdStorage::getId"))
    }

  /**
   * This when has no else branch, so it compiles only while AAID is the sole External subtype;
   * adding another subtype requires a branch here.
   */
  override suspend fun saveExternalId(id: Id.Predefined.External): Result<ConciergeError, Unit> =
    when (id) {
      is Id.Predefined.External.AAID ->
        safeWrite(
          severity = ConciergeError.Severity.CRITICAL,
          category = ConciergeError.Category.EXTERNAL_ID
        ) {
          dataStore.update {
            // Replaces any stored aaid as a whole, value and expiration together.
            aaid = Aaid.newBuilder()
              .setValue(id.value)
              .setExpirationTimestamp(id.expirationTimestamp)
              .build()
          }
        }
    }

  override suspend fun clearExternalIds(id: KClass<*>): Result<ConciergeError, Unit> =
    when (id) {
      Id.Predefined.External.AAID::class ->
        safeWrite(
          severity = ConciergeError.Severity.CRITICAL,
          category = ConciergeError.Category.EXTERNAL_ID
        ) {
          dataStore.update { clearAaid() }
        }

      else -> Result.Error(unsupportedIdError(id.java.name, "DSExternalIdStorage::clearId"))
    }

  /**
   * For example, an unsupported class named X called from clear gives "id X not supported by
   * external id storage. Called at DSExternalIdStorage::clearId."
   */
  private fun unsupportedIdError(id: String, calledAt: String): ConciergeError {
    val message = "id $id not supported by external id storage. Called at $calledAt."
    return ConciergeError(
      severity = ConciergeError.Severity.CRITICAL,
      category = ConciergeError.Category.EXTERNAL_ID,
      recovery = 2,
      message,
      throwable = Exception(message)
    )
  }

}
