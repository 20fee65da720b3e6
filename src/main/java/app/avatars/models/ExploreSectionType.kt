package app.avatars.models

/**
 * The tile layout of an explore section, one per pack tile size.
 */
enum class ExploreSectionType {
    VERTICAL_RECTANGLE_MEDIUM,
    SQUARE_BIG
}
