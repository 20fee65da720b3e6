package app.ui.components

/**
 * Why the line in progress ended (the code DrawingTouchHandler passes), and how many points the
 * line needs by then to be kept.
 */
enum class DrawingStopReason(val code: Int, val minPoints: Int) {
    /** A second pointer came down: the few points before it are the start of a pinch, not a stroke. */
    SECOND_POINTER(1, 10),

    /** The pointer was lifted: a line with at least one move is kept; a bare tap is not. */
    POINTER_UP(2, 2);

    companion object {
        fun minPointCount(reason: Int): Int = entries.first { it.code == reason }.minPoints
    }
}
