/*
 * An interface with a single get call that takes and returns nothing.
 */
package tracking

interface AnalyticsTracker {
    fun get()
}
