package segments.model

/**
 * Which case applies decides whether the dialog shows a current value and which choices it lists.
 */
sealed class NamedSegmentStatus {
    abstract val name: String

    class Active(override val name: String, val segment: Segment, val segments: List<Segment>): NamedSegmentStatus()
    class Inactive(override val name: String, val segment: Segment): NamedSegmentStatus()
    class NotSegmented(override val name: String, val segments: List<Segment>): NamedSegmentStatus()
    class Invalid(override val name: String, val segment: Segment, val segments: List<Segment>): NamedSegmentStatus()
}
