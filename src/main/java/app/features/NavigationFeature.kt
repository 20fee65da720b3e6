/*
 * Lists the navigation features, each bound to its setting, with a fixed display title and
 * description.
 */
package app.features

enum class NavigationFeature(
    val setting: FeatureSetting,
) {
    NAVIGATION_REFACTORING(
        setting = FeatureSetting.LocalSetting(),
    ),
    ;

    val title: String = "Navigation Refactoring"
    val description: String = "New navigation system"
}
