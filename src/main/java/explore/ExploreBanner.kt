/*
 * An explore banner pairs its ExploreBannerKind with a cover image URL.
 */
package explore

data class ExploreBanner(
    val kind: ExploreBannerKind,
    val coverImageUrl: String
)
