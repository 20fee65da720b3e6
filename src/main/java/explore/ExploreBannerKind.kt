/*
 * Holds a banner's kind String together with a packetId String.
 */
package explore

data class ExploreBannerKind(
    val kind: String,
    val packetId: String,
)
