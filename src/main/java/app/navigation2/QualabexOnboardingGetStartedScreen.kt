package app.navigation2

import androidx.compose.runtime.Composable
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.navigation.NavBackStackEntry
import app.raldalor.OnboardingScreens
import app.viewmodel.reminiViewModelInitializer
import com.dormevan.remini.ui.onboarding.getstarted.OnboardingGetStartedViewModel

/** The "onboarding_get_started" destination: OnboardingScreens' content. */
object QualabexOnboardingGetStartedScreen {
    @Composable
    fun content() {
        // The graph passes no entry; the destination's owner is its back stack entry.
        val entry = LocalViewModelStoreOwner.current as NavBackStackEntry
        reminiViewModelInitializer(hiltViewModel<OnboardingGetStartedViewModel>())
        OnboardingScreens.getStartedContent(entry)
    }
}
