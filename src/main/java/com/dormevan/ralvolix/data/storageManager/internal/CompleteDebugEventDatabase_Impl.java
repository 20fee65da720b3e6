/*
 * Owns the SQLite store for debug events: a single table at schema version 1, plus the DAO that
 * reads and writes it. createOpenHelper gives Room a delegate that creates debug_events with its
 * master hash row, drops the table when asked, and compares the table's actual columns with the
 * expected ones before the database is used. Once the database is open, it is handed to the base
 * class and the registered callbacks. A single EventStorageDao is built lazily over this database,
 * and clearAllTables deletes every row and then compacts the file.
 */
package com.dormevan.ralvolix.data.storageManager.internal;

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

import ralvolix.storage.EventStorageDao;
import ralvolix.storage.EventStorageDao_Impl;

/**
 * Written by hand the way Room's processor writes it (the build runs none): schema version 1 with
 * the one table of debug events, checked against the expected layout on open.
 */
public final class CompleteDebugEventDatabase_Impl extends CompleteDebugEventDatabase {
  /**
   * Volatile lets completeDebugEventDao skip the lock after the first creation and still see a
   * fully built DAO.
   */
  private volatile EventStorageDao _eventStorageDao;

  @Override
  public final SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
    // Version 1 together with the hash given below is what RoomOpenHelper checks against the file
    // to choose between creating it, migrating it or refusing it.
    final RoomOpenHelper _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase db) {
        // timestamp is a NOT NULL INTEGER, so every row needs a creation time; AUTOINCREMENT stops
        // ids from being reused after rows are deleted.
        db.execSQL("CREATE TABLE IF NOT EXISTS `debug_events` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `timestamp` INTEGER NOT NULL, `event` TEXT NOT NULL)");
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // OR REPLACE lets this run again without a key conflict and keeps a single master row.
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'ffc9290901d750ea1bf83269630751d1')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase db) {
        // Drops the event table only; the master table is left, and createAllTables writes its row
        // again.
        db.execSQL("DROP TABLE IF EXISTS `debug_events`");
      }

      @Override
      public void onCreate(SupportSQLiteDatabase db) {
      }

      @Override
      public void onOpen(SupportSQLiteDatabase db) {
        // Must come first: the base class queries through mDatabase, and the invalidation tracker
        // reads it during initialization.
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
        // Capacity 3 matches the three columns. id is primary key position 1; timestamp and event
        // are outside the key (0). All three are NOT NULL with no default. A file where event were
        // nullable, or where timestamp were missing, would read back as a different TableInfo and
        // fail.
        final HashMap<String, TableInfo.Column> _columnsDebugEvents = new HashMap<>(3);
        _columnsDebugEvents.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsDebugEvents.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", true, 0, null, 1));
        _columnsDebugEvents.put("event", new TableInfo.Column("event", "TEXT", true, 0, null, 1));
        final HashSet _foreignKeysDebugEvents = new HashSet<>(0);
        final HashSet _indicesDebugEvents = new HashSet<>(0);
        final TableInfo _infoDebugEvents = new TableInfo("debug_events", _columnsDebugEvents, _foreignKeysDebugEvents, _indicesDebugEvents);
        final TableInfo _existingDebugEvents = TableInfo.read(db, "debug_events");
        if (!_infoDebugEvents.equals(_existingDebugEvents)) {
          // A failed result stops Room from opening the database, and this message shows the
          // expected and found layouts side by side.
          return new RoomOpenHelper.ValidationResult(false, "debug_events(com.dormevan.ralvolix.data.storageManager.entities.CompleteDebugEventEntity).\n"
                  + " Expected:\n" + _infoDebugEvents + "\n"
                  + " Found:\n" + _existingDebugEvents);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "ffc9290901d750ea1bf83269630751d1", "ffc9290901d750ea1bf83269630751d1");
    final Context _context = config.context;
    final String _name = config.name;
    // The file name comes from the configuration; both optional flags are left off.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = new SupportSQLiteOpenHelper.Configuration(_context, _name, _openCallback, false, false);
    return config.sqliteOpenHelperFactory.create(_sqliteConfig);
  }

  @Override
  public final void clearAllTables() {
    // Throws if called on the main thread, unless the configuration allows it; deleting and
    // vacuuming a large table can block.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // The delete goes through Room's transaction, so a caller that already holds a transaction
      // has the delete join it.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `debug_events`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // A full WAL checkpoint writes pending pages into the database file before VACUUM compacts
      // it.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM cannot run inside a transaction in SQLite, so while an outer transaction is still
      // open the rows are gone but the file keeps its size.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public final InvalidationTracker createInvalidationTracker() {
    // Only debug_events is tracked, with no shadow tables or views, so its observers hear about
    // every change to it.
    return new InvalidationTracker(this, new HashMap<String, String>(0), new HashMap<String, Set<String>>(0), "debug_events");
  }

  @Override
  public final Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<>();
    // The empty list means the DAO declares no type converters.
    _typeConvertersMap.put(EventStorageDao.class, new ArrayList<Class<?>>());
    return _typeConvertersMap;
  }

  @Override
  public final Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    return new HashSet<Class<? extends AutoMigrationSpec>>();
  }

  @Override
  public final List<Migration> getAutoMigrations(Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    // There are no auto migrations, because version 1 is the only schema.
    return new ArrayList<Migration>();
  }

  @Override
  public EventStorageDao completeDebugEventDao() {
    // This fast path avoids locking; the check repeated under synchronized guarantees that only
    // one instance is ever created.
    if (_eventStorageDao != null) {
      return _eventStorageDao;
    }
    synchronized (this) {
      if (_eventStorageDao == null) {
        _eventStorageDao = new EventStorageDao_Impl(this);
      }
      return _eventStorageDao;
    }
  }
}
