/*
 * Groups a list of explore elements under one typed, titled section.
 */
package app.avatars.models

data class ExploreSectionUIModel(
    val type: ExploreSectionType,
    val title: String,
    val elements: List<ExploreElementUIModel>
)
