/*
 * Stand-in for the app's settings/users/legal/purchases service (com.dormevan.oracle.api.OracleService),
 * part of StubServer. State in memory.
 */
package stubs;

public final class Oracle {

    Oracle(StubServer server) {
    }
}
