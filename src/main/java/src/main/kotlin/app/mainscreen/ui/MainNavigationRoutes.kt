package app.mainscreen.ui

import app.navigation4.Destination

/**
 * Object that contains lists of classes which are used for navigation.
 */
object MainNavigationRoutes {
    /**
     * List of navigation sections.
     */
    val sections: List<NavigationSection>
        get() = listOf(
            NavigationSection.ExploreSection,
            NavigationSection.QualabexSection,
        )

    /**
     * List of destinations under which the bottom bar is shown.
     */
    val features: List<Destination>
        get() = listOf(
            app.navigation2.NavigationSection.ExploreSection,
            app.navigation2.NavigationSection.QualabexSection,
        )

    /**
     * List of routes on which the bottom bar is hidden.
     */
    val deepLinkRoutes: List<String>
        get() = listOf(
            "qualabex_prompt_builder/{prompt}",
            "qualabex_skip_training_queue/{queue_hours_remaining}",
            "qualabex_generation_finished/{collection_id}/{collection_title}/{generated_images_urls}/{generated_images_titles}",
            "pack_detail/{pack_id}",
            "paywall_soft/{paywall_trigger}",
        )
}
