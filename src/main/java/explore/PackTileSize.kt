package explore

/**
 * Used as the key of CyveDex.tileImages and as each section's layout.
 */
enum class PackTileSize {
    VERTICAL_RECTANGLE_MEDIUM,
    SQUARE_BIG
}
