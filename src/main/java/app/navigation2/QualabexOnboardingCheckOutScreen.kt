package app.navigation2

import androidx.compose.runtime.Composable
import androidx.hilt.navigation.compose.hiltViewModel
import app.browser.OnboardingQualabexScreen
import app.viewmodel.reminiViewModelInitializer
import com.dormevan.remini.ui.onboarding.qualabex.OnboardingQualabexViewModel

/** The "onboarding_qualabex" destination, the first screen of section_onboarding. */
object QualabexOnboardingCheckOutScreen {
    @Composable
    fun content() {
        val viewModel = hiltViewModel<OnboardingQualabexViewModel>()
        reminiViewModelInitializer(viewModel)
        OnboardingQualabexScreen(viewModel)
    }
}
