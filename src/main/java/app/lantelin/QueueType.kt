/*
 * Two queue kinds, each with an integer priority: 0 for low, 1 for high.
 */
package app.lantelin

enum class QueueType(val priority: Int) { LOW_PRIORITY(0), HIGH_PRIORITY(1) }
