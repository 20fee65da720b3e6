/*
 * Each status carries a name. Active, Inactive and Invalid also hold one Segment, and Active,
 * Invalid and NotSegmented hold a list of segments.
 */
package segments.model

sealed class NamedSegmentStatus(open val name: String) {
    data class Active(
        override val name: String,
        val segment: Segment,
        val segments: List<Segment>,
    ) : NamedSegmentStatus(name)

    data class Inactive(override val name: String, val segment: Segment) : NamedSegmentStatus(name)
    data class Invalid(
        override val name: String,
        val segment: Segment,
        val segments: List<Segment>,
    ) : NamedSegmentStatus(name)

    data class NotSegmented(
        override val name: String,
        val segments: List<Segment>,
    ) : NamedSegmentStatus(name)
}
