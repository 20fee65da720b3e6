package segments.model

/**
 * Plain class, so instances compare by reference, not by index or name.
 */
class Segment(
    val index: Int,
    val name: String?
)
