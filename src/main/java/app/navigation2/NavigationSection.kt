/*
 * Names six nested graph roots as Destination objects whose route strings match the section routes
 * registered in AppNavHost; displayName simply repeats the route.
 */
package app.navigation2

import app.navigation4.Destination

sealed class NavigationSection(override val route: String) : Destination {
    override val displayName: String
        get() = route

    object SetupSection : NavigationSection("section_setup")

    object OnboardingSection : NavigationSection("section_onboarding")

    object TutorialSection : NavigationSection("section_tutorial")

    object QualabexSection : NavigationSection("section_qualabex")

    object ExploreSection : NavigationSection("section_explore")

    object SettingsSection : NavigationSection("section_settings")
}
