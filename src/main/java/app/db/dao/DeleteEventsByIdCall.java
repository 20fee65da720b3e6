/*
 * Deletes committed rows of pico_events whose id is in a given list. It builds one IN clause with
 * a placeholder per id, binds the ids in iteration order and runs the delete in a transaction.
 */
package app.db.dao;

import sql.SqlUtil;

import kotlin.Unit;

import sqlite.SqliteStatement;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.concurrent.Callable;

public final class DeleteEventsByIdCall implements Callable<Unit> {
  public final Collection<String> ids;
  public final EventDao owner;

  public DeleteEventsByIdCall(EventDao eventDao, ArrayList<String> list) {
    this.owner = eventDao;
    this.ids = list;
  }

  @Override
  public Unit call() {
    // Starts a StringBuilder holding the given text.
    StringBuilder builder = android.support.v4.media.b_2.g("DELETE FROM pico_events WHERE id IN (");
    // The number of placeholders comes from ids.size(), so it matches the number of bind calls
    // made by the loop below.
    SqlUtil.appendPlaceholders(this.ids.size(), builder);
    // Only rows with committed = 1 are removed; uncommitted events with a listed id stay.
    builder.append(") AND committed = 1");
    String sb = builder.toString();
    SqliteStatement statement = this.owner.database.compileStatement(sb);
    // Bind indexes start at 1, so the first id fills the first placeholder. A null id binds as SQL
    // NULL, which never matches inside IN.
    int index = 1;
    Iterator<String> it = this.ids.iterator();
    while (it.hasNext()) {
      String element = it.next();
      if (element == null) {
        statement.bindNull(index);
      } else {
        statement.bindString(index, element);
      }
      index++;
    }
    this.owner.database.beginTransaction();
    try {
      statement.executeUpdateDelete();
      this.owner.database.setTransactionSuccessful();
      return Unit.INSTANCE;
    } finally {
      this.owner.database.endTransaction();
    }
  }
}
