/*
 * Checks how InternalIdSourceImpl makes and keeps the backup and non-backup persistent ids. Each
 * run builds new DataStores over the same files on a new scope, runs WarmupTask, then reads both
 * ids back from storage. Cancelling the first run's Job closes its DataStores, so the second run
 * acts as a restart over the files the first one wrote.
 */
package app.externalid

import android.app.Application
import androidx.datastore.core.DataStoreFactory
import androidx.test.core.app.ApplicationProvider
import app.device.id.AndroidIdProvider
import app.persistence.ids.InternalBackupIdsFile
import app.persistence.ids.InternalNonBackupIdsFile
import app.store.ProtoConfigSerializer
import app.store.ProtoStoreSerializer
import com.dormevan.concierge.domain.entities.Id
import concierge.id.InternalIdProviderImpl
import concierge.id.model.IdSource
import data.storage.internalids.BackupIdStorage
import data.storage.internalids.NonBackupIdStorage
import data.storage.internalids.getBackupIdCoroutine
import data.storage.internalids.getNonBackupIdCoroutine
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class InternalIdSourceImplTest {

    private val app: Application = ApplicationProvider.getApplicationContext()

    @Test
    fun persistentIdsAreMadeOnceAndReadBackAfterARestart() = runBlocking {
        val firstRun = Job()
        val (backup1, nonBackup1) = warmedUp(CoroutineScope(Dispatchers.IO + firstRun))
        firstRun.cancel()

        val (backup2, nonBackup2) = warmedUp(CoroutineScope(Dispatchers.IO + Job()))

        // Both ids survive the restart unchanged.
        assertEquals(backup1!!.value, backup2!!.value)
        assertEquals(nonBackup1!!.value, nonBackup2!!.value)
        // The backup id is marked as read from its file rather than made anew.
        assertEquals(IdSource.READ_FROM_FILE, backup2.creationType)
    }

    /** A reinstall restores the Auto Backup files, not noBackupFilesDir: the backup id comes back, the non-backup id is made anew. */
    @Test
    fun afterARestoreTheBackupIdComesBackAndTheNonBackupIdIsMadeAnew() = runBlocking {
        val firstRun = Job()
        val (backup1, nonBackup1) = warmedUp(CoroutineScope(Dispatchers.IO + firstRun))
        firstRun.cancel()
        // Only the non-backup file's folder is removed; the backup id's file stays.
        app.noBackupFilesDir.deleteRecursively()

        val (backup2, nonBackup2) = warmedUp(CoroutineScope(Dispatchers.IO + Job()))

        assertEquals(backup1!!.value, backup2!!.value)
        // Having lost its file, the non-backup id is made again with a new value.
        assertNotEquals(nonBackup1!!.value, nonBackup2!!.value)
    }

    /**
     * Builds both stores and the source over the app's id files, runs the warm-up, and returns the
     * two stored ids. Both may be null, so callers assert them with !!.
     */
    private suspend fun warmedUp(scope: CoroutineScope): Pair<Id.Predefined.Internal.BackupPersistentId?, Id.Predefined.Internal.NonBackupPersistentId?> {
        val backup = BackupIdStorage(
            DataStoreFactory.create(ProtoStoreSerializer, scope = scope, produceFile = InternalBackupIdsFile(app)))
        val nonBackup = NonBackupIdStorage(
            DataStoreFactory.create(ProtoConfigSerializer, scope = scope, produceFile = InternalNonBackupIdsFile(app)))
        val source = InternalIdSourceImpl(InternalIdProviderImpl(app.packageName, AndroidIdProvider(app)), backup, nonBackup)
        // The warm-up runs before the reads, so they see the ids it made or read.
        WarmupTask(source).warmupRepeatableTask()
        return backup.getBackupIdCoroutine() to nonBackup.getNonBackupIdCoroutine()
    }
}
