/*
 * Runs the owner's first clearing statement in a database transaction and returns Unit, so the
 * work can be handed to anything that takes a Callable.
 */
package app.db.dao;

import kotlin.Unit;

import sqlite.SqliteStatement;

import java.util.concurrent.Callable;

public final class ClearCallableA implements Callable<Unit> {
  public final EventDao owner;

  public ClearCallableA(EventDao eventDao) {
    this.owner = eventDao;
  }

  @Override
  public Unit call() {
    // The statement is borrowed from the owner and must be given back; the finally block releases
    // it even when execution throws.
    SqliteStatement statement = owner.clearStatementA.acquire();
    owner.database.beginTransaction();
    try {
      statement.executeUpdateDelete();
      owner.database.setTransactionSuccessful();
      return Unit.INSTANCE;
    } finally {
      // If executeUpdateDelete throws, setTransactionSuccessful is skipped, so the transaction
      // ends without being marked successful.
      owner.database.endTransaction();
      owner.clearStatementA.release(statement);
    }
  }
}
