package navbar

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import state.flows.CounterFlowProvider

/**
 * Whether the bottom navigation bar is hidden (one for the app): a paywall hides it while it is
 * shown, and the main screen observes the flag through [counterFlow].
 */
class SetShouldHideBottomNavigationBarUseCase : CounterFlowProvider {
    private val shouldHide = MutableStateFlow(false)

    override val counterFlow: StateFlow<Boolean> = shouldHide.asStateFlow()

    operator fun invoke(shouldHide: Boolean) {
        this.shouldHide.value = shouldHide
    }
}
