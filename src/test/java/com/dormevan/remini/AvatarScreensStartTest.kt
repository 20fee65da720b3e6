package com.dormevan.remini

import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.getOrNull
import app.navigation2.NavigationCommand
import app.raldalor.QualabexPromptBuilder
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.FixMethodOrder
import org.junit.Test
import org.junit.runners.MethodSorters
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** From the program's start: the avatar info and the prompt builder the avatars tab opens, against the stub server. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [DawnAppStartTest.BaseUrls::class])
// The info sheet first: the later starts in one JVM after a tab with a Popup are less sure.
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
class AvatarScreensStartTest : AvatarsTabStart() {

    @Test
    fun theInfoSheetOfTheAvatarDeletesIt() {
        trainedModel()
        val activity = avatarsTab()
        activity.waitFor("Your tag")
        pump(2000)
        // The model's image: the clickable element without text after the top bar's settings icon.
        activity.nodes().filter { it.config.getOrNull(SemanticsActions.OnClick) != null && it.texts().isEmpty() }[1]
            .config[SemanticsActions.OnClick].action!!.invoke()
        assertEquals("qualabex_avatar_info", activity.routeWhen { it == "qualabex_avatar_info" })
        activity.tapShown("Delete This Tag")
        activity.tapShown("Delete")
        val shown = activity.waitShown("Upload Photos")
        assertTrue(shown.toString(), "Upload Photos" in shown)
    }

    /**
     * Nothing in the app's own flow opens the prompt builder yet (nor the avatars tab's own limit dialogs, whose
     * actions nothing sends), so the test enters its route by code. With the settings' daily cap of
     * avatar images for free users at none, a free user's Generate leads to the paywall instead.
     */
    @Test
    fun thePromptBuilderOpensWithThePromptAndHoldsAFreeUserToTheDailyCap() {
        trainedModel()
        DawnAppStartTest.server.oracle.extraSettings["max_daily_free_dreambooth_image_generations"] = 0
        try {
            val activity = avatarsTab()
            runBlocking { activity.navigationManager.navigateTo(NavigationCommand.NavigateTo(QualabexPromptBuilder("@me as a knight"))) }
            assertEquals("qualabex_prompt_builder/{prompt}", activity.routeWhen { it == "qualabex_prompt_builder/{prompt}" })
            val shown = activity.waitShown("Describe your avatar")
            assertTrue(shown.toString(), "Describe your avatar" in shown)
            activity.tapShown("Generate")
            assertTrue(activity.routeWhen { it?.startsWith("paywall") == true }!!.startsWith("paywall"))
        } finally {
            DawnAppStartTest.server.oracle.extraSettings.remove("max_daily_free_dreambooth_image_generations")
        }
    }
}
