/*
 * Keeps a single-table SQLite store at schema version 1 and hands out its DAO. Room calls
 * createOpenHelper to build the helper whose delegate creates the pico_events table, records the
 * identity hash, and checks an existing table's layout against the expected columns when the
 * database opens. onOpen then passes the open database to the base class. The DAO is built lazily
 * on first use and shared by all callers, and clearAllTables empties the table off the main
 * thread.
 */
package com.dormevan.pico.data.repository.internal;

import android.content.Context;

import java.util.ArrayList;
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
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteOpenHelper;
import androidx.sqlite.db.SupportSQLiteDatabase;

import picodao.PicoEventDao;
import picodao.PicoEventDao_Impl;

/**
 * Written by hand the way Room's processor writes it (the build runs none): schema version 1 with
 * the one table , checked against the expected layout on open.
 */
public final class PicoEventDatabase_Impl extends PicoEventDatabase {
  /**
   * Volatile so that the double-checked creation in picoEventDao shows a fully built DAO to other
   * threads.
   */
  private volatile PicoEventDao _picoEventDao;

  @Override
  public final SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
    // RoomOpenHelper compares this version and the identity hash passed below with the stored
    // database to decide whether to create, migrate or reject it.
    final RoomOpenHelper _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase db) {
        // AUTOINCREMENT keeps row ids growing and does not reuse them after deletes; json is the
        // only payload column.
        db.execSQL("CREATE TABLE IF NOT EXISTS `pico_events` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `json` TEXT NOT NULL)");
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE keeps a single master row, so running this again overwrites the stored
        // hash instead of failing on the key.
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '46af81f71f20259497ecb1cf291a80ee')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase db) {
        // Only the event table is dropped; room_master_table stays, and createAllTables rewrites
        // its row.
        db.execSQL("DROP TABLE IF EXISTS `pico_events`");
      }

      @Override
      public void onCreate(SupportSQLiteDatabase db) {
      }

      @Override
      public void onOpen(SupportSQLiteDatabase db) {
        // The base class runs its queries through mDatabase, so it has to be set before the
        // tracker and the callbacks receive the database.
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
        DBUtil.dropFtsSyncTriggers(db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase db) {
      }

      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
        // Expected layout: id is the primary key (position 1), json is outside the key (0), and
        // both are NOT NULL with no default. A file whose json column allowed NULL would read back
        // as a different TableInfo and fail here, with both layouts in the message.
        final HashMap<String, TableInfo.Column> _columnsPicoEvents = new HashMap<>(2);
        _columnsPicoEvents.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsPicoEvents.put("json", new TableInfo.Column("json", "TEXT", true, 0, null, 1));
        final HashSet _foreignKeysPicoEvents = new HashSet<>(0);
        final HashSet _indicesPicoEvents = new HashSet<>(0);
        final TableInfo _infoPicoEvents = new TableInfo("pico_events", _columnsPicoEvents, _foreignKeysPicoEvents, _indicesPicoEvents);
        final TableInfo _existingPicoEvents = TableInfo.read(db, "pico_events");
        if (!_infoPicoEvents.equals(_existingPicoEvents)) {
          // When validation fails, Room will not open the database, and this text names the table
          // and entity.
          return new RoomOpenHelper.ValidationResult(false, "pico_events(picodao.PicoEventEntity).\n"
                  + " Expected:\n" + _infoPicoEvents + "\n"
                  + " Found:\n" + _existingPicoEvents);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "46af81f71f20259497ecb1cf291a80ee", "46af81f71f20259497ecb1cf291a80ee");
    final Context _context = config.context;
    final String _name = config.name;
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = new SupportSQLiteOpenHelper.Configuration(_context, _name, _openCallback, false, false);
    return config.sqliteOpenHelperFactory.create(_sqliteConfig);
  }

  @Override
  public final void clearAllTables() {
    // Throws on the main thread unless the configuration allows main-thread queries; the delete
    // and the VACUUM below can take time.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // This uses Room's own transaction, so if the caller already has a transaction open on this
      // database, the delete runs inside it.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `pico_events`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // The checkpoint first moves WAL pages into the main file, so the VACUUM that follows can
      // shrink it.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // SQLite rejects VACUUM inside a transaction, so if the caller still holds one, the file is
      // not shrunk.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public final InvalidationTracker createInvalidationTracker() {
    // There are no shadow tables and no views; observers of pico_events are told when it changes.
    return new InvalidationTracker(this, new HashMap<String, String>(0), new HashMap<String, Set<String>>(0), "pico_events");
  }

  @Override
  public final Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<>();
    // The empty list records that the DAO uses no type converters.
    _typeConvertersMap.put(PicoEventDao.class, new ArrayList<Class<?>>());
    return _typeConvertersMap;
  }

  @Override
  public final Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    return new HashSet<Class<? extends AutoMigrationSpec>>();
  }

  @Override
  public final List<Migration> getAutoMigrations(Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    // No auto migrations: version 1 is the only schema.
    return new ArrayList<Migration>();
  }

  @Override
  public PicoEventDao picoEventDao() {
    // Once the DAO exists, this path skips the lock; the second check under the lock stops two
    // threads from each building an instance.
    if (_picoEventDao != null) {
      return _picoEventDao;
    }
    synchronized (this) {
      if (_picoEventDao == null) {
        _picoEventDao = new PicoEventDao_Impl(this);
      }
      return _picoEventDao;
    }
  }
}
