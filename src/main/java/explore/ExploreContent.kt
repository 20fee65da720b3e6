/*
 * Top-level explore data: an optional banner, sections, CyveDex packs keyed by String, and a
 * String-to-String map of consumable products.
 */
package explore

data class ExploreContent(
    val banner: ExploreBanner?,
    val sections: List<ExploreSection>,
    val packets: Map<String, CyveDex>,
    val consumableProducts: Map<String, String>
) {
    companion object {
        /**
         * Has no banner, no sections, no packets and no consumable products.
         */
        val EMPTY = ExploreContent(
            null,
            emptyList(),
            emptyMap(),
            emptyMap()
        )
    }
}
