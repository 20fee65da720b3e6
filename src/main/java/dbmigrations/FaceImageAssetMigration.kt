package dbmigrations

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

/**
 * Version 1 to 2 of ReminiDatabase: face_image_assets gets the nullable `folder` column. Rows
 * already stored keep a null folder.
 */
class FaceImageAssetMigration : Migration(1, 2) {
    override fun migrate(db: SupportSQLiteDatabase) {
        db.execSQL("ALTER TABLE `face_image_assets` ADD COLUMN `folder` TEXT")
    }
}
