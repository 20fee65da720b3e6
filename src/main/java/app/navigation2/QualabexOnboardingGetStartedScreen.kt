package app.navigation2

import androidx.compose.runtime.Composable
import androidx.hilt.navigation.compose.hiltViewModel
import app.onboarding.getstarted.OnboardingGetStartedScreen
import app.viewmodel.reminiViewModelInitializer
import com.dormevan.remini.ui.onboarding.getstarted.OnboardingGetStartedViewModel

/** The "onboarding_get_started" destination. */
object QualabexOnboardingGetStartedScreen {
    @Composable
    fun content() {
        val viewModel = hiltViewModel<OnboardingGetStartedViewModel>()
        reminiViewModelInitializer(viewModel)
        OnboardingGetStartedScreen(viewModel)
    }
}
