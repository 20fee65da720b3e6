/*
 * Builds the SQLite open helper for a Room database at schema version 3 holding the
 * face_image_assets, recent_tasks and tasks tables. The delegate handed to RoomOpenHelper creates
 * and drops those tables, records the identity hash, and checks an opened schema column by column
 * against the expected definitions. The same three table names feed the invalidation tracker and
 * the deletes in clearAllTables. A table that is added or renamed must therefore change in every
 * one of those places as well as in the validation maps. Upgrades come from the two auto
 * migrations returned by getAutoMigrations.
 */
package com.dormevan.data.room;

import android.content.Context;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import dbmigrations.FaceImageAssetMigration;
import dbmigrations.TaskTablesMigration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteOpenHelper;
import androidx.sqlite.db.SupportSQLiteDatabase;

public final class ReminiDatabase_Impl extends ReminiDatabase {

  @Override
  public final SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
    // Schema version 3
    final RoomOpenHelper _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(3) {
      @Override
      public void createAllTables(SupportSQLiteDatabase db) {
        // Tables use IF NOT EXISTS, so running this against a file that already has them leaves
        // them as they are. Each primary key is a TEXT column marked NOT NULL, matching the
        // not-null flag set for it in onValidateSchema.
        db.execSQL("CREATE TABLE IF NOT EXISTS `face_image_assets` (`contentUrl` TEXT NOT NULL, `dateAdded` INTEGER NOT NULL, `folder` TEXT, PRIMARY KEY(`contentUrl`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `recent_tasks` (`task_id` TEXT NOT NULL, `expiration_date` INTEGER, `thumbnail_url` TEXT, `status` TEXT, `input_url` TEXT, `outputs` TEXT, PRIMARY KEY(`task_id`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `tasks` (`task_id` TEXT NOT NULL, `status` TEXT NOT NULL, `ai_comparison_status` TEXT, `outputs` TEXT, `ai_comparison_outputs` TEXT, PRIMARY KEY(`task_id`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Row 42 of room_master_table stores the same identity hash as the first hash passed to
        // RoomOpenHelper below. The helper compares the two when opening, so they must change
        // together.
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '80835a8f86b2d81996771fb27422261b')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase db) {
        // Only the three entity tables are dropped; room_master_table stays, and createAllTables
        // rewrites its row with INSERT OR REPLACE.
        db.execSQL("DROP TABLE IF EXISTS `face_image_assets`");
        db.execSQL("DROP TABLE IF EXISTS `recent_tasks`");
        db.execSQL("DROP TABLE IF EXISTS `tasks`");
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).getClass();
          }
        }
      }

      @Override
      public void onCreate(SupportSQLiteDatabase db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).getClass();
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase db) {
        // mDatabase is set before the invalidation tracker is initialised from this connection,
        // and user callbacks run last, so they see a fully set-up database.
        mDatabase = db;
        internalInitInvalidationTracker(db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase db) {
        // Sync triggers for full-text tables are removed before any migration runs; none of the
        // tables declared in this schema is a full-text table.
        DBUtil.dropFtsSyncTriggers(db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase db) {
      }

      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(
          SupportSQLiteDatabase db) {
        final HashMap<String, TableInfo.Column> _columnsFaceImageAssets = new HashMap<>(3);
        // Column arguments are name, SQL type, not-null, primary-key position (1 for the single
        // key column, 0 elsewhere), default value and where the definition came from. contentUrl
        // is thus a not-null TEXT key at position 1, and these maps must stay in step with the
        // CREATE TABLE statements above.
        _columnsFaceImageAssets.put("contentUrl", new TableInfo.Column("contentUrl", "TEXT", true, 1, null, 1));
        _columnsFaceImageAssets.put("dateAdded", new TableInfo.Column("dateAdded", "INTEGER", true, 0, null, 1));
        _columnsFaceImageAssets.put("folder", new TableInfo.Column("folder", "TEXT", false, 0, null, 1));
        // Empty sets declare that the table has no foreign keys and no indices.
        final HashSet _foreignKeysFaceImageAssets = new HashSet<>(0);
        final HashSet _indicesFaceImageAssets = new HashSet<>(0);
        final TableInfo _infoFaceImageAssets = new TableInfo("face_image_assets", _columnsFaceImageAssets, _foreignKeysFaceImageAssets, _indicesFaceImageAssets);
        final TableInfo _existingFaceImageAssets = TableInfo.read(db, "face_image_assets");
        // Tables are checked in order, and the first mismatch is returned with both the expected
        // and the found description, so the later tables are not read.
        if (!_infoFaceImageAssets.equals(_existingFaceImageAssets)) {
          return new RoomOpenHelper.ValidationResult(false, "face_image_assets(com.dormevan.data.mediaselection.entities.FaceImageAssetEntity).\n"
                  + " Expected:\n" + _infoFaceImageAssets + "\n"
                  + " Found:\n" + _existingFaceImageAssets);
        }
        final HashMap<String, TableInfo.Column> _columnsRecentTasks = new HashMap<>(6);
        _columnsRecentTasks.put("task_id", new TableInfo.Column("task_id", "TEXT", true, 1, null, 1));
        _columnsRecentTasks.put("expiration_date", new TableInfo.Column("expiration_date", "INTEGER", false, 0, null, 1));
        _columnsRecentTasks.put("thumbnail_url", new TableInfo.Column("thumbnail_url", "TEXT", false, 0, null, 1));
        _columnsRecentTasks.put("status", new TableInfo.Column("status", "TEXT", false, 0, null, 1));
        _columnsRecentTasks.put("input_url", new TableInfo.Column("input_url", "TEXT", false, 0, null, 1));
        _columnsRecentTasks.put("outputs", new TableInfo.Column("outputs", "TEXT", false, 0, null, 1));
        final HashSet _foreignKeysRecentTasks = new HashSet<>(0);
        final HashSet _indicesRecentTasks = new HashSet<>(0);
        final TableInfo _infoRecentTasks = new TableInfo("recent_tasks", _columnsRecentTasks, _foreignKeysRecentTasks, _indicesRecentTasks);
        final TableInfo _existingRecentTasks = TableInfo.read(db, "recent_tasks");
        if (!_infoRecentTasks.equals(_existingRecentTasks)) {
          return new RoomOpenHelper.ValidationResult(false, "recent_tasks(com.dormevan.data.task.local.entities.RecentTaskEntity).\n"
                  + " Expected:\n" + _infoRecentTasks + "\n"
                  + " Found:\n" + _existingRecentTasks);
        }
        final HashMap<String, TableInfo.Column> _columnsTasks = new HashMap<>(5);
        _columnsTasks.put("task_id", new TableInfo.Column("task_id", "TEXT", true, 1, null, 1));
        _columnsTasks.put("status", new TableInfo.Column("status", "TEXT", true, 0, null, 1));
        _columnsTasks.put("ai_comparison_status", new TableInfo.Column("ai_comparison_status", "TEXT", false, 0, null, 1));
        _columnsTasks.put("outputs", new TableInfo.Column("outputs", "TEXT", false, 0, null, 1));
        _columnsTasks.put("ai_comparison_outputs", new TableInfo.Column("ai_comparison_outputs", "TEXT", false, 0, null, 1));
        final HashSet _foreignKeysTasks = new HashSet<>(0);
        final HashSet _indicesTasks = new HashSet<>(0);
        final TableInfo _infoTasks = new TableInfo("tasks", _columnsTasks, _foreignKeysTasks, _indicesTasks);
        final TableInfo _existingTasks = TableInfo.read(db, "tasks");
        if (!_infoTasks.equals(_existingTasks)) {
          return new RoomOpenHelper.ValidationResult(false, "tasks(com.dormevan.data.task.local.entities.LocalTaskEntity).\n"
                  + " Expected:\n" + _infoTasks + "\n"
                  + " Found:\n" + _existingTasks);
        }
        // Reaching this point means all three tables matched their expected definitions.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "80835a8f86b2d81996771fb27422261b", "d1eabdc8d42d52b6295962962aff215e");
    final Context _context = config.context;
    final String _name = config.name;
    // Only the context is checked here; the name is passed through to the helper factory as it is.
    if (_context == null) {
      throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
    }
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = new SupportSQLiteOpenHelper.Configuration(_context, _name, _openCallback, false, false);
    // The helper comes from the factory in the configuration, so the open callback above runs only
    // when that helper opens a database.
    final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  public final void clearAllTables() {
    // The deletes do blocking disk work, so a call from the main thread is rejected before
    // anything is touched.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // All three deletes commit together or not at all; their order doesn't matter because no
      // foreign keys link the tables.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `face_image_assets`");
      _db.execSQL("DELETE FROM `recent_tasks`");
      _db.execSQL("DELETE FROM `tasks`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // The finally block runs even if a delete throws. It ends the transaction and forces a full
      // WAL checkpoint so the deleted pages reach the main file. The returned cursor is closed at
      // once because only the side effect is wanted.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // SQLite refuses VACUUM inside a transaction, so it is skipped when an outer transaction is
      // still open, for example when clearAllTables is called within another transaction.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public final InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<>(0);
    // The tracker watches these three tables by name; the empty maps mean no table is shadowed and
    // no view has underlying tables to follow.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "face_image_assets", "recent_tasks", "tasks");
  }

  @Override
  public final Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    // Empty: no type converters are required.
    HashMap<Class<?>, List<Class<?>>> _autoMigrations = new HashMap<>();
    return _autoMigrations;
  }

  @Override
  public final Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    // No auto-migration spec classes are required, so the spec map handed to getAutoMigrations
    // needs no entries.
    final HashSet<Class<? extends AutoMigrationSpec>> _requiredMigrationsSet = new HashSet<>();
    return _requiredMigrationsSet;
  }

  @Override
  public final List<Migration> getAutoMigrations(Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    // The spec map is not consulted. The two migrations are built fresh on each call and returned
    // in this order, in the fixed-size list that Arrays.asList gives.
    final List<Migration> _migrations = Arrays.asList(new Migration[]{new FaceImageAssetMigration(), new TaskTablesMigration()});
    return _migrations;
  }

}
