/*
 * Holds a titled list of packet ids that share one PackTileSize.
 */
package explore

data class ExploreSection(
    val title: String,
    val packetIds: List<String>,
    val packTileSize: PackTileSize
)
