/*
 * Screen state with a single Idle variant whose optional mainText defaults to null.
 */
package app.onboarding.getstarted

public sealed class OnboardingState {

    public data class Idle(val mainText: String? = null) : OnboardingState()

}
