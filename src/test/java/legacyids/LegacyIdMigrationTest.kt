/*
 * Writes a device id into the legacy file, then opens a DataStore whose only migration is
 * LegacyIdMigration, wired to the check and migrate steps. The first read runs the migration. The
 * test then checks that the id is in the stored config, the version is 1 and the legacy file is
 * gone.
 */
package legacyids

import android.app.Application
import androidx.datastore.core.DataStoreFactory
import androidx.test.core.app.ApplicationProvider
import app.migration.MigrateNonBackupPersistentId
import app.migration.NonBackupIdMigrationCheck
import app.migration.NonBackupPersistentIdFile
import app.store.ProtoConfigSerializer
import java.io.File
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class LegacyIdMigrationTest {
    @Test
    fun legacyIdFileIsMovedIntoTheStoreAndDeleted() = runBlocking {
        val app = ApplicationProvider.getApplicationContext<Application>()
        val legacyFile = NonBackupPersistentIdFile(app)
        // legacyFile() returns the File itself, and writeText creates it or overwrites any earlier
        // content.
        legacyFile().writeText("old-device-id")
        val check = NonBackupIdMigrationCheck()
        val migrate = MigrateNonBackupPersistentId()
        val store = DataStoreFactory.create(
            serializer = ProtoConfigSerializer,
            migrations = listOf(LegacyIdMigration(legacyFile, { f, d -> check(f, d) }, { f, d -> migrate(f, d) })),
            produceFile = { File(app.filesDir, "non_backup_id.pb") },
        )

        // DataStore runs its migrations before it emits the first value, so this read is what
        // moves the id.
        val stored = store.data.first()

        assertEquals("old-device-id", stored.persistentId)
        assertEquals(1, stored.version)
        assertFalse(legacyFile().exists())
    }
}
