/*
 * Describes each bottom bar tab as a fixed route plus title and icon resources. MainScreen matches
 * this route against the back stack hierarchy to select a tab and to navigate to it.
 */
package app.mainscreen.ui

import com.dormevan.dawn.ai.R

/**
 * Sealed class with information about content of the main page.
 */
sealed class NavigationSection(
    val route: String,
    val titleRes: Int,
    val iconRes: Int
) {
    object ExploreSection : NavigationSection(
        route = "section_explore",
        titleRes = R.string.navigation_tab_explore,
        iconRes = R.drawable.ic_explore
    )

    object QualabexSection : NavigationSection(
        route = "section_qualabex",
        titleRes = R.string.navigation_tab_qualabex,
        iconRes = R.drawable.ic_smile
    )
}
