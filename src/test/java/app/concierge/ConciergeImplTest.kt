/*
 * Builds ConciergeImpl over real DataStore files for internal ids, external ids and the migration
 * check, and runs fetchUser, refreshUser and shouldMigrate against them. A restart is played by
 * cancelling the Job of the scope the first set of DataStores runs in and building a second set
 * over the same files. The external id storage is returned alongside ConciergeImpl so tests can
 * write an AAID with a chosen expiry straight to its file and read ids back.
 */
package app.concierge

import android.app.Application
import androidx.datastore.core.DataStoreFactory
import androidx.datastore.core.Serializer
import androidx.test.core.app.ApplicationProvider
import app.device.id.AdvertisingIdProvider
import app.device.id.AndroidIdProvider
import app.externalid.CustomIdManagerImpl
import app.externalid.ExternalIdManagerImpl
import app.externalid.InternalIdSourceImpl
import app.externalid.storage.DataStoreExternalIdStorage
import app.identity.ExternalIdsFileProvider
import app.persistence.ids.InternalBackupIdsFile
import app.persistence.ids.InternalNonBackupIdsFile
import app.store.ProtoConfigSerializer
import app.store.ProtoStoreSerializer
import base.functional.Result
import com.dormevan.concierge.domain.entities.Id
import concierge.id.ExternalIdProviderImpl
import concierge.id.InternalIdProviderImpl
import data.storage.internalids.BackupIdStorage
import data.storage.internalids.NonBackupIdStorage
import java.io.InputStream
import java.io.OutputStream
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.runBlocking
import migration.UserMigrationInfoProviderImpl
import com.squareup.moshi.Moshi
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import setup.ExternalIds

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ConciergeImplTest {

    private val app: Application = ApplicationProvider.getApplicationContext()
    /**
     * An expiry one hour ahead, in epoch milliseconds, so an AAID saved with it stays valid for
     * the whole test.
     */
    private val farFuture = System.currentTimeMillis() + 3_600_000

    // The AAID can't be had from Play services here, so a warm-up only succeeds while the stored one is valid.
    @Test
    fun validExternalIdIsKeptAcrossARestartAndExpiredOneIsReloaded() = runBlocking {
        // Cancelling this Job ends the first run's DataStores; only one active DataStore may use a
        // file in a process, so the second run opens the files only after this.
        val firstRun = Job()
        // Only the first run's external id storage is used: the AAID goes to its file with an
        // expiry an hour away.
        start(CoroutineScope(Dispatchers.IO + firstRun)).second
            .saveExternalId(Id.Predefined.External.AAID("aaid-1", farFuture))
        firstRun.cancel()

        val secondRun = Job()
        val (concierge, storage) = start(CoroutineScope(Dispatchers.IO + secondRun))
        // On the second run fetchUser succeeds and hands back the AAID written in the first, read
        // from the file.
        assertEquals(Result.Success(Unit), concierge.fetchUser())
        val aaid = concierge.fetchPredefinedExternal(Id.Predefined.External.AAID::class)
        assertEquals("aaid-1", (aaid as Result.Success).value!!.value)

        // Expiry 0 is already past, so the stored AAID no longer counts and fetchUser, unable to
        // get a new one, returns an error.
        storage.saveExternalId(Id.Predefined.External.AAID("aaid-1", 0))
        assertTrue(concierge.fetchUser() is Result.Error)
        secondRun.cancel()
    }

    @Test
    fun refreshUserReplacesThePersistentIdsAndDropsTheAaid() = runBlocking {
        val (concierge, storage) = start(CoroutineScope(Dispatchers.IO + Job()))
        storage.saveExternalId(Id.Predefined.External.AAID("aaid-1", farFuture))
        val before = concierge.fetchPredefinedInternal(Id.Predefined.Internal.BackupPersistentId::class)

        assertEquals(Result.Success(Unit), concierge.refreshUser())

        val after = concierge.fetchPredefinedInternal(Id.Predefined.Internal.BackupPersistentId::class)
        // refreshUser makes a new backup persistent id, so the value differs from the one read
        // before.
        assertNotEquals((before as Result.Success).value.value, (after as Result.Success).value.value)
        // The AAID saved before the refresh is gone: the lookup succeeds with null.
        assertNull((storage.resolveExternalIds(Id.Predefined.External.AAID::class) as Result.Success).value)
    }

    // The migration check (whether the user came from the older app): a fresh install makes its backup id, while one read from an
    // earlier install's file marks a user of the older app.
    @Test
    fun onlyABackupIdReadFromAnEarlierInstallsFileMarksAnOldUser() = runBlocking {
        val firstRun = Job()
        // On fresh files ConciergeImpl makes the backup id itself, so shouldMigrate reports false.
        val fresh = UserMigrationInfoProviderImpl(app, Moshi.Builder().build(), start(CoroutineScope(Dispatchers.IO + firstRun)).first)
        assertEquals(Result.Success(false), fresh.shouldMigrate())
        firstRun.cancel()

        // The backup id of the first run is now read from its file, which marks an old user:
        // shouldMigrate reports true.
        val restored = UserMigrationInfoProviderImpl(app, Moshi.Builder().build(), start(CoroutineScope(Dispatchers.IO + Job())).first)
        assertEquals(Result.Success(true), restored.shouldMigrate())
    }

    /**
     * Every DataStore runs its coroutines in scope, so cancelling scope's Job ends them all
     * together.
     */
    private fun start(scope: CoroutineScope): Pair<ConciergeImpl, DataStoreExternalIdStorage> {
        // Internal ids come from the package name and the Android id, kept in a backup and a
        // non-backup store.
        val internal = InternalIdSourceImpl(
            InternalIdProviderImpl(app.packageName, AndroidIdProvider(app)),
            BackupIdStorage(DataStoreFactory.create(ProtoStoreSerializer, scope = scope, produceFile = InternalBackupIdsFile(app))),
            NonBackupIdStorage(DataStoreFactory.create(ProtoConfigSerializer, scope = scope, produceFile = InternalNonBackupIdsFile(app))),
        )
        val storage = DataStoreExternalIdStorage(
            DataStoreFactory.create(ExternalIdsSerializer, scope = scope, produceFile = ExternalIdsFileProvider(app)))
        // The AAID is fetched through AdvertisingIdProvider and kept in storage.
        val external = ExternalIdManagerImpl(ExternalIdProviderImpl(AdvertisingIdProvider(app)), storage)
        return ConciergeImpl(internal, external, CustomIdManagerImpl()) to storage
    }

    /**
     * Proto serializer for the external ids file; a file not yet written reads as the default
     * instance.
     */
    private object ExternalIdsSerializer : Serializer<ExternalIds> {
        override val defaultValue: ExternalIds = ExternalIds.getDefaultInstance()
        override suspend fun readFrom(input: InputStream): ExternalIds = ExternalIds.parseFrom(input)
        override suspend fun writeTo(t: ExternalIds, output: OutputStream) = t.writeTo(output)
    }
}
