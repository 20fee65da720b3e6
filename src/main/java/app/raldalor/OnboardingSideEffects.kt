package app.raldalor

import androidx.compose.runtime.Composable
import app.viewmodel.consumePendingAction
import com.dormevan.remini.ui.onboarding.getstarted.OnboardingGetStartedViewModel
import com.dormevan.remini.ui.onboarding.qualabex.OnboardingQualabexViewModel
import cyderel.BaseViewModel
import cyderel.Permission
import cyderel.ViewAction

/** The one-shot effects the get-started destination (OnboardingScreens) handles. */
sealed class OnboardingGetStartedSideEffect {
    data class AskSinglePermission(val permission: Permission.SinglePermission) : OnboardingGetStartedSideEffect()
    object OpenAppSettings : OnboardingGetStartedSideEffect()
    object NavigateForward : OnboardingGetStartedSideEffect()
}

/** The one-shot effects the onboarding_qualabex destination (OnboardingScreens) handles. */
sealed class OnboardingQualabexSideEffect {
    data class AskSinglePermission(val permission: Permission.SinglePermission) : OnboardingQualabexSideEffect()
    object NavigateForward : OnboardingQualabexSideEffect()
    object OpenAppSettings : OnboardingQualabexSideEffect()
    data class AskMultiplePermission(val permission: Permission.MultiplePermissions) : OnboardingQualabexSideEffect()
}

@Composable
fun OnEventSideEffect(viewModel: OnboardingGetStartedViewModel, onEvent: (OnboardingGetStartedSideEffect) -> Unit) =
    consumeSideEffects(viewModel, onEvent)

@Composable
fun OnEventSideEffect(viewModel: OnboardingQualabexViewModel, onEvent: (OnboardingQualabexSideEffect) -> Unit) =
    consumeSideEffects(viewModel, onEvent)

/**
 * Hands each side effect of type [E] the view model sends to [onEvent] and consumes it. Any other
 * pending action stays queued for the screen's own action executor.
 */
@Composable
private inline fun <reified E : Any> consumeSideEffects(viewModel: BaseViewModel<*, *, *>, noinline onEvent: (E) -> Unit) {
    @Suppress("UNCHECKED_CAST")
    (viewModel as BaseViewModel<Any?, Any?, Any?>).consumePendingAction { action ->
        val sideEffect = (action as? ViewAction.ActualAction)?.action as? E
        if (sideEffect != null) onEvent(sideEffect)
        sideEffect != null
    }
}
