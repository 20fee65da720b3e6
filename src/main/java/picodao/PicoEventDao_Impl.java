/*
 * Stores pico events in the `pico_events` table of the given RoomDatabase. insert binds the JSON
 * to one placeholder and returns the new row id, getAll reads every row in id order, and delete
 * removes a batch of ids with one statement inside a transaction. Each method that touches the
 * database first asserts it is not in a suspending transaction.
 */
package picodao;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.sqlite.db.SimpleSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;

/**
 * The DAO as Room's processor would generate it; every value goes into the SQL as a parameter.
 */
public final class PicoEventDao_Impl implements PicoEventDao {
  private final RoomDatabase __db;

  public PicoEventDao_Impl(RoomDatabase __db) {
    this.__db = __db;
  }

  @Override
  public long insert(String json) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __db.compileStatement("INSERT INTO `pico_events` (`json`) VALUES (?)");
    _stmt.bindString(1, json);
    return _stmt.executeInsert();
  }

  @Override
  public List<PicoEventEntity> getAll() {
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = __db.query(new SimpleSQLiteQuery("SELECT `id`, `json` FROM `pico_events` ORDER BY `id`"));
    try {
      // The cursor's row count sizes the list up front, and columns 0 and 1 follow the SELECT list
      // above.
      final List<PicoEventEntity> _result = new ArrayList<>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        _result.add(new PicoEventEntity(_cursor.getLong(0), _cursor.getString(1)));
      }
      return _result;
    } finally {
      _cursor.close();
    }
  }

  @Override
  public void delete(List<Long> ids) {
    // An empty list returns before any SQL is built or run.
    if (ids.isEmpty()) {
      return;
    }
    __db.assertNotSuspendingTransaction();
    // One placeholder per id.
    final StringBuilder _sql = new StringBuilder("DELETE FROM `pico_events` WHERE `id` IN (");
    for (int _i = 0; _i < ids.size(); _i++) {
      // Three ids, for example, build `IN (?,?,?)`.
      _sql.append(_i == 0 ? "?" : ",?");
    }
    _sql.append(")");
    final SupportSQLiteStatement _stmt = __db.compileStatement(_sql.toString());
    for (int _i = 0; _i < ids.size(); _i++) {
      _stmt.bindLong(_i + 1, ids.get(_i));
    }
    // If the delete throws, endTransaction runs without setTransactionSuccessful and the change is
    // rolled back.
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }
}
