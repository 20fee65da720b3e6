/*
 * A segment identified by index and name, compared by both fields.
 */
package segments.model

data class Segment(val index: Int, val name: String)
