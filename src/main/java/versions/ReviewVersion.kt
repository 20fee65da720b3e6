package versions

/**
 * The rating the user gave in the review filtering step, by its stored code.
 */
enum class ReviewVersion(val code: Int) {
    ONE_STAR(1),
    TWO_STARS(2),
    THREE_STARS(3),
    FOUR_STARS(4),
    FIVE_STARS(5),
}
