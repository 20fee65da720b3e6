/*
 * Effects the get-started screen reacts to: opening a URL in a browser, or back navigation.
 */
package app.onboarding.getstarted

sealed class OnboardingEffect {
    data class OpenUrlInBrowser(val url: String) : OnboardingEffect()

    object BackNavigation : OnboardingEffect()
}
