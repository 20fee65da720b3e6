package ads

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import state.flows.EventFlowProvider

/**
 * The content padding over the bottom navigation bar (one for the app): the main screen sets it
 * from the height of its generating banner, and Explore pads its content by it.
 */
class AdsConsentProvider : EventFlowProvider {
    private val padding = MutableStateFlow(0.dp)

    override val eventFlow: StateFlow<Dp> = padding.asStateFlow()

    operator fun invoke(height: Float) {
        padding.value = height.dp
    }
}
