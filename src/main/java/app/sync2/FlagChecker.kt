/*
 * Declares one suspending check that yields a boolean result.
 */
package app.sync2

interface FlagChecker {
    suspend fun checkFlag(): Boolean
}
