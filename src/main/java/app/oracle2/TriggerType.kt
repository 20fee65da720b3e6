/*
 * Trigger kinds; each has its own stored count and threshold factor.
 */
package app.oracle2

enum class TriggerType { SOFT, HARD }
