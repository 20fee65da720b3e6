/*
 * Builds the app's navigation graph as nested sections, each with a route and a start destination,
 * and the app starts in the setup section. Destinations are either composable screens or dialog
 * windows, and the placeholders in braces are filled from the route string a caller navigates to.
 * The section routes match the NavigationSection objects, so navigating to one of those opens that
 * section's start destination. Argument types come from each route's navArguments where given;
 * routes without them read every placeholder as a string.
 */
package app.navigation2

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.window.DialogProperties
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.dialog
import androidx.navigation.compose.navigation
import app.config2.SettingsSnapshot
import app.raldalor.LegalRoute
import app.raldalor.PaywallRoute
import app.raldalor.ResultRoute
import app.raldalor.TutorialRoute
import app.raldalor.QualabexAvatarInfoRoute
import app.raldalor.QualabexPickImagesRoute
import app.raldalor.paywallHardConsumableScreen
import app.raldalor.paywallHardConsumableSubscriptionScreen
import app.raldalor.paywallHardCreativityInvertedCheckboxScreen
import app.raldalor.paywallHardCreativityScreen
import app.raldalor.paywallHardInvertedCheckboxScreen
import app.raldalor.paywallHardInvertedCheckboxWithBenefitsScreen
import app.raldalor.paywallHardScreen
import app.raldalor.paywallSoftConsumableScreen
import app.raldalor.paywallSoftConsumableSubscriptionScreen
import app.raldalor.paywallSoftCreativityInvertedCheckboxScreen
import app.raldalor.paywallSoftCreativityScreen
import app.raldalor.paywallSoftInvertedCheckboxScreen
import app.raldalor.paywallSoftInvertedCheckboxWithBenefitsScreen
import app.raldalor.paywallSoftScreen

@Composable
fun AppNavHost(navController: NavHostController, monetizationConfiguration: SettingsSnapshot, innerPadding: PaddingValues) {
    // Startup lands on app_setup, because the host starts at section_setup and app_setup is that
    // section's own start destination.
    NavHost(
        navController = navController,
        startDestination = "section_setup",
        modifier = Modifier.padding(innerPadding)
    ) {
        navigation(
            startDestination = "app_setup",
            route = "section_setup"
        ) {
            composable("app_setup") { SetupScreen.content() }
            // Both placeholders are required path segments, so a route must supply force_update
            // and then legal_requirement_value, typed by LegalRoute.navArguments.
            composable("legal/{force_update}/{legal_requirement_value}", arguments = LegalRoute.navArguments) { LegalRoute.content(it) }
        }
        // Entering this section shows "onboarding_qualabex"; "onboarding_get_started" is reached
        // only by navigating to it by name.
        navigation(
            startDestination = "onboarding_qualabex",
            route = "section_onboarding"
        ) {
            composable("onboarding_get_started") { QualabexOnboardingGetStartedScreen.content() }
            composable("onboarding_qualabex") { QualabexOnboardingCheckOutScreen.content() }
        }
        navigation(
            startDestination = "tutorial_text2img_tutorial/{from_settings}",
            route = "section_tutorial"
        ) {
            // from_settings is typed by each tutorial's own navArguments and reaches the screen
            // through the back stack entry; this tutorial is the one shown on entering the
            // section.
            composable("tutorial_text2img_tutorial/{from_settings}", arguments = TutorialRoute.Text2ImgTutorialScreen.navArguments) {
                TutorialRoute.Text2ImgTutorialScreen.content(it)
            }
            composable("tutorial_sketch2img_tutorial/{from_settings}", arguments = TutorialRoute.Sketch2ImgTutorialScreen.navArguments) {
                TutorialRoute.Sketch2ImgTutorialScreen.content(it)
            }
        }
        navigation(
            startDestination = "home",
            route = "section_home"
        ) {
            // HomeScreen opens with the section; the result routes below are reached only by full
            // route strings built with their arguments.
            composable("home") { HomeScreen.content() }
            // All eleven placeholders must be present and in this order, and each value fills
            // exactly one path segment, so URL values must be encoded before they go into the
            // route.
            composable(
                "ai_result/{task_id}/{prompt}/{styles}/{artwork_type}/{aspect_ratio}/{transformation_intensity}/{images_url}/{prompt_images_url}/{collage_url}/{seed_url}/{from_qualabex}",
                arguments = ResultRoute.AiResultScreen.navArguments
            ) { ResultRoute.AiResultScreen.content(it) }
            // Back press and taps outside are both ignored, so the survey closes only through
            // navigation, such as popping it off the back stack.
            dialog(
                route = "inapp_survey_route",
                dialogProperties = DialogProperties(
                    dismissOnBackPress = false,
                    dismissOnClickOutside = false
                )
            ) {
                InAppSurveyScreen.content()
            }
            // There is no arguments list, so all six placeholders arrive as strings in the back
            // stack entry handed to the screen.
            composable(
                "in_painting_result/{task_id}/{prompt}/{styles}/{online_image_url}/{local_image_url}/{aspect_ratio}",
            ) { FenbeTixResultScreen.content(it) }
            // As with the in-painting result, these three placeholders have no declared type and
            // are read as strings.
            composable(
                "sketch_to_image_result/{image_url}/{artwork_type}/{aspect_ratio}",
            ) { SketchToImageResultScreen.content(it) }
        }
        navigation(
            startDestination = "explore",
            route = "section_explore"
        ) {
            composable("explore") {
                ExploreScreen.content()
            }
            // pack_id has no declared type, so the details screen receives it as a string through
            // the back stack entry.
            composable("pack_detail/{pack_id}") { CyveDexDetailsScreen.content(it) }
        }
        navigation(
            startDestination = "qualabex",
            route = "section_qualabex"
        ) {
            composable("qualabex") { QualabexScreen.content(it) }
            composable("qualabex_prompt_builder/{prompt}") { PromptBuilderScreen.content() }
            // The route strings of both dialogs come from their route objects, so renaming one
            // there changes the string callers must navigate to.
            dialog(
                route = QualabexPickImagesRoute.route,
            ) {
                QualabexPickImagesRoute.content()
            }
            dialog(
                route = QualabexAvatarInfoRoute.route,
            ) {
                QualabexAvatarInfoRoute.content()
            }
            // None of the four placeholders is typed, so the image URL and title lists each travel
            // as one string segment that the caller must encode as a single value.
            composable(
                route = "qualabex_generation_finished/{collection_id}/{collection_title}/{generated_images_urls}/{generated_images_titles}"
            ) { GenerationFinishedRoute.content(it) }
            // queue_hours_remaining has no declared type, so the route reads it as a string.
            composable(
                "qualabex_skip_training_queue/{queue_hours_remaining}"
            ) {
                SkipTrainingQueueRoute.content(it)
            }
        }
        navigation(
            startDestination = "settings",
            route = "section_settings"
        ) {
            // Navigating to SettingsSection opens this section on the settings screen.
            composable("settings") { SettingsScreen.content() }
        }
        navigation(
            startDestination = "post_processing/{task_id}/{before_image_url}/{after_image_urls}/{before_image_thumbnails}/{after_image_thumbnails}/{recognized_faces_count}?upgrade_type={upgrade_type}",
            route = "section_post_processing"
        ) {
        }
        navigation(
            startDestination = "paywall/{paywall_trigger}",
            route = "section_monetization"
        ) {
            // Handle trigger paywall screens
            val paywallArguments = PaywallRoute.TriggerPaywallRoute.navArguments

            // All fourteen paywall routes share TriggerPaywallRoute's arguments and take a single
            // paywall_trigger segment; each soft route has a hard twin with the same suffix.
            composable(
                route = "paywall_soft/{paywall_trigger}",
                arguments = paywallArguments,
                content = paywallSoftScreen
            )
            // Only paywall_soft, paywall_soft_consumable and their hard twins are full-screen
            // composables; the other ten open as dialogs over the current screen.
            dialog(
                route = "paywall_soft_inverted_checkbox/{paywall_trigger}",
                arguments = paywallArguments,
                content = paywallSoftInvertedCheckboxScreen
            )
            dialog(
                route = "paywall_soft_inverted_checkbox_with_benefits/{paywall_trigger}",
                arguments = paywallArguments,
                content = paywallSoftInvertedCheckboxWithBenefitsScreen
            )
            dialog(
                route = "paywall_soft_creativity/{paywall_trigger}",
                arguments = paywallArguments,
                content = paywallSoftCreativityScreen
            )
            dialog(
                route = "paywall_soft_creativity_inverted_checkbox/{paywall_trigger}",
                arguments = paywallArguments,
                content = paywallSoftCreativityInvertedCheckboxScreen
            )
            composable(
                route = "paywall_soft_consumable/{paywall_trigger}",
                arguments = paywallArguments,
                content = paywallSoftConsumableScreen
            )
            dialog(
                route = "paywall_soft_consumable_subscription/{paywall_trigger}",
                arguments = paywallArguments,
                content = paywallSoftConsumableSubscriptionScreen
            )
            // The hard set mirrors the soft set route for route, with the same choice of
            // composable or dialog for each suffix.
            composable(
                route = "paywall_hard/{paywall_trigger}",
                arguments = paywallArguments,
                content = paywallHardScreen
            )
            dialog(
                route = "paywall_hard_inverted_checkbox/{paywall_trigger}",
                arguments = paywallArguments,
                content = paywallHardInvertedCheckboxScreen
            )
            dialog(
                route = "paywall_hard_inverted_checkbox_with_benefits/{paywall_trigger}",
                arguments = paywallArguments,
                content = paywallHardInvertedCheckboxWithBenefitsScreen
            )
            dialog(
                route = "paywall_hard_creativity/{paywall_trigger}",
                arguments = paywallArguments,
                content = paywallHardCreativityScreen
            )
            dialog(
                route = "paywall_hard_creativity_inverted_checkbox/{paywall_trigger}",
                arguments = paywallArguments,
                content = paywallHardCreativityInvertedCheckboxScreen
            )
            composable(
                route = "paywall_hard_consumable/{paywall_trigger}",
                arguments = paywallArguments,
                content = paywallHardConsumableScreen
            )
            dialog(
                route = "paywall_hard_consumable_subscription/{paywall_trigger}",
                arguments = paywallArguments,
                content = paywallHardConsumableSubscriptionScreen
            )
        }

        navigation(
            startDestination = "review_request",
            route = "section_single_pages"
        ) {
            composable("feature_flags_configuration") {
                FeatureFlagsConfigurationScreen.content()
            }
            composable("custom_current_time") {
                JalraLixScreen.content()
            }
        }

        navigation(
            startDestination = "playground",
            route = "section_playground"
        ) {
            // The playground section holds this one screen, opened as its start destination.
            composable("playground") {
                PlaygroundScreen.content()
            }
        }
    }
}
