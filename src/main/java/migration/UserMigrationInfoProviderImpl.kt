/*
 * Builds migration data from two sources: a user record that the old Flutter app left encrypted in
 * shared preferences, and predefined IDs fetched from the account repository. readOldUserModel
 * hex-decodes the record, decrypts it with DES and parses it with Moshi, and returns null when the
 * preference is absent. getUserMigrationInfo combines the old token and user id with the AAID and
 * both persistent IDs. shouldMigrate only asks whether an old record exists or whether the backup
 * persistent ID was read from a file. Both methods run their work inside suspendEither and tag the
 * outcome with the MIGRATION category and IO domain.
 */
package migration

import android.content.Context
import concierge.id.model.IdSource
import app.domain.account.AccountRepository
import app.error.ReminiError as AppError
import app.error.wrapErrorResult
import base.functional.Result
import base.functional.getOrNull
import base.functional.suspendEither
import com.dormevan.concierge.domain.entities.Id
import com.dormevan.data.migration.entities.OldUserModel
import com.dormevan.data.migration.entities.UserMigrationInfo
import com.squareup.moshi.Moshi
import json.fromJson
import java.nio.charset.Charset
import java.security.InvalidParameterException
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

class UserMigrationInfoProviderImpl(
    private val context: Context,
    private val moshi: Moshi,
    private val concierge: AccountRepository
) : UserMigrationInfoProvider {
    /**
     * Reads the preference again on every call, with no caching. A value of odd length, with
     * non-hex characters, or that fails to decrypt throws instead of returning null.
     */
    private fun readOldUserModel(): OldUserModel? {
        val sharedPreferences = context.getSharedPreferences("FlutterSharedPreferences", Context.MODE_PRIVATE)
        val userObject = sharedPreferences.getString("flutter.xhQhFEtgdpE8NBZ0", null)
        userObject?.let {
            // The old app stored the user as hex-encoded, DES-encrypted JSON
            check(it.length % 2 == 0) { "Must have an even length" }
            // Each two-character chunk becomes one byte: for example, "0aff" gives 10 and 255, and
            // toByte stores 255 as -1.
            val encrypted = it.chunked(2).map { byte -> byte.toInt(16).toByte() }.toByteArray()
            val secretKey = "REDACTED".toByteArray(Charset.forName("UTF-8"))
            val iv = "01234567".toByteArray(Charset.forName("UTF-8"))
            val cipher = Cipher.getInstance("DES/CBC/PKCS5Padding")
            // DES needs a key of exactly 8 bytes, so a key with any other encoded length is
            // rejected before init.
            if (secretKey.size != 8) {
                throw InvalidParameterException("SecretKey length is not 8 chars")
            }
            cipher.init(Cipher.DECRYPT_MODE, SecretKeySpec(secretKey, "DES"), IvParameterSpec(iv))
            val decrypted = String(cipher.doFinal(encrypted), Charset.forName("UTF-8"))
            return moshi.fromJson(OldUserModel::class, decrypted, true)
        }
        return null
    }

    override suspend fun getUserMigrationInfo(): Result<AppError, UserMigrationInfo> {
        val migrationInfo = suspendEither {
            val oldUser = readOldUserModel()
            // getOrNull turns a failed ID lookup into null, so one absent ID leaves only its own
            // field null and does not fail the whole result.
            UserMigrationInfo(
                oldUser?.token,
                oldUser?.userId,
                concierge.fetchPredefinedExternal(Id.Predefined.External.AAID::class).getOrNull()?.value,
                concierge.fetchPredefinedInternal(Id.Predefined.Internal.BackupPersistentId::class).getOrNull()?.value,
                concierge.fetchPredefinedInternal(Id.Predefined.Internal.NonBackupPersistentId::class).getOrNull()?.value
            )
        }

        return migrationInfo.wrapErrorResult(
            2,
            category = AppError.Category.MIGRATION,
            domain = AppError.Domain.IO
        )
    }


    /**
     * Check if the current device/user combination qualifies to be imported from a previous version.
     *
     * This is the case when an old user model is stored, or when the backup persistent id
     * was read from file.
     *
     * @return a [Boolean] which will be true if this device/user combination qualifies for migration
     *
     */
    override suspend fun shouldMigrate(): Result<AppError, Boolean> {
        val shouldMigrate = suspendEither {
            val oldUser = readOldUserModel()
            val backupId = concierge.fetchPredefinedInternal(Id.Predefined.Internal.BackupPersistentId::class).getOrNull()
            // Only an ID whose creationType is READ_FROM_FILE counts here; a missing ID gives
            // null, which never matches.
            val migrationFlagPresent = backupId?.creationType == IdSource.READ_FROM_FILE

            oldUser != null || migrationFlagPresent
        }

        return shouldMigrate.wrapErrorResult(
            2,
            category = AppError.Category.MIGRATION,
            domain = AppError.Domain.IO
        )
    }
}
