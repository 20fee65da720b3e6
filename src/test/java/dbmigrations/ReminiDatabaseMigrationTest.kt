/*
 * Builds a version-1 SQLite file by hand with one asset row, then opens it through Room's
 * ReminiDatabase so that Room migrates it. The checks are that the old row keeps its dateAdded, a
 * new folder column exists and is null for that row, a tasks table exists and is empty, and the
 * schema version now reads 3.
 */
package dbmigrations

import android.content.ContentValues
import android.database.sqlite.SQLiteDatabase
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import com.dormevan.data.room.ReminiDatabase
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ReminiDatabaseMigrationTest {

    @Test
    fun version1DatabaseIsMigratedToTheCurrentSchemaKeepingItsAssets() {
        val context = ApplicationProvider.getApplicationContext<android.content.Context>()
        // Deleting the file first stops a copy left from an earlier run from already being at the
        // current version and skipping the migration. mkdirs covers a databases directory that
        // does not exist yet.
        val file = context.getDatabasePath("remini-migration-test.db").apply { parentFile?.mkdirs(); delete() }
        SQLiteDatabase.openOrCreateDatabase(file, null).use { v1 ->
            v1.execSQL("CREATE TABLE `face_image_assets` (`contentUrl` TEXT NOT NULL, `dateAdded` INTEGER NOT NULL, PRIMARY KEY(`contentUrl`))")
            v1.insert("face_image_assets", null, ContentValues().apply {
                put("contentUrl", "content://a")
                put("dateAdded", 7L)
            })
            // This sets SQLite's user_version to 1, the number Room reads to decide which
            // migrations to run when it opens the file.
            v1.version = 1
        }

        val db = Room.databaseBuilder(context, ReminiDatabase::class.java, file.absolutePath)
            .allowMainThreadQueries()
            .build()
        // Room opens the file lazily, so asking for the writable database is what runs the
        // migration before the queries below.
        val sqlite = db.openHelper.writableDatabase

        sqlite.query("SELECT `dateAdded`, `folder` FROM `face_image_assets`").use { cursor ->
            cursor.moveToFirst()
            assertEquals(7L, cursor.getLong(0))
            assertEquals(true, cursor.isNull(1))
        }
        sqlite.query("SELECT COUNT(*) FROM `tasks`").use { cursor ->
            cursor.moveToFirst()
            assertEquals(0, cursor.getInt(0))
        }
        assertEquals(3, sqlite.version)
        db.close()
    }
}
