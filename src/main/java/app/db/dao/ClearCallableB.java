/*
 * Runs the owner's second clearing statement in a database transaction and returns Unit, so the
 * work can be handed to anything that takes a Callable.
 */
package app.db.dao;

import kotlin.Unit;

import sqlite.SqliteStatement;

import java.util.concurrent.Callable;

public final class ClearCallableB implements Callable<Unit> {
  public final EventDao owner;

  public ClearCallableB(EventDao eventDao) {
    this.owner = eventDao;
  }

  @Override
  public Unit call() {
    // The statement is borrowed from the owner and must be given back; the finally block releases
    // it even when execution throws.
    SqliteStatement statement = owner.clearStatementB.acquire();
    owner.database.beginTransaction();
    try {
      statement.executeUpdateDelete();
      owner.database.setTransactionSuccessful();
      return Unit.INSTANCE;
    } finally {
      // The transaction ends before the statement is released, whether or not execution succeeded.
      owner.database.endTransaction();
      owner.clearStatementB.release(statement);
    }
  }
}
