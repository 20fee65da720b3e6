/*
 * Describes one explore pack: its text, a tile image per PackTileSize, a cover, an avatar count
 * and example URLs, a loading colour and a CyveDexPrice.
 */
package explore

data class CyveDex(
    val id: String,
    val title: String,
    val description: String,
    val content: List<String>,
    val tileImages: Map<PackTileSize, String>,
    val coverImageUrl: String,
    val avatarCount: Int,
    val loadingColor: String,
    val avatarExampleUrls: List<String>,
    val price: CyveDexPrice,
)
