/*
 * Declares one suspending action that consumes a string and returns nothing.
 */
package app.config3

interface StringTask {
    suspend fun execute(input: String)
}
