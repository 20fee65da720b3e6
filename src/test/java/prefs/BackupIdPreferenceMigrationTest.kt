/*
 * Checks under Robolectric that a DataStore given a PreferenceFlow migration copies the backup
 * persistent id from the old shared preferences on its first read. The should-run check and the
 * copy step are passed to PreferenceFlow as lambdas. The test then expects the copied id, version
 * 1, and the old preference still present.
 */
package prefs

import android.app.Application
import android.content.Context
import androidx.datastore.core.DataStoreFactory
import androidx.test.core.app.ApplicationProvider
import app.migration.MigrateBackupPersistentId
import app.migration.ShouldRunBackupIdMigration
import app.storage.PreferencesStorageFactory
import app.store.ProtoStoreSerializer
import java.io.File
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class BackupIdPreferenceMigrationTest {
    @Test
    fun backupIdFromTheOldPreferencesIsCopiedAndThePreferenceKept() = runBlocking {
        val app = ApplicationProvider.getApplicationContext<Application>()
        val prefs = app.getSharedPreferences("ConciergeStorageImpl", Context.MODE_PRIVATE)
        // commit returns after the write, so the seeded id is in place before the store runs its
        // migration.
        prefs.edit().putString("backup_persistent_id", "old-backup-id").commit()
        val shouldRun = ShouldRunBackupIdMigration()
        val migrate = MigrateBackupPersistentId()
        val store = DataStoreFactory.create(
            serializer = ProtoStoreSerializer,
            migrations = listOf(PreferenceFlow(PreferencesStorageFactory(app), { shouldRun(it) }, { p, d -> migrate(p, d) })),
            produceFile = { File(app.filesDir, "backup_id.pb") },
        )

        // DataStore runs its migrations before this first value is emitted.
        val stored = store.data.first()

        assertEquals("old-backup-id", stored.persistentId)
        assertEquals(1, stored.version)
        assertEquals("old-backup-id", prefs.getString("backup_persistent_id", null))
    }
}
