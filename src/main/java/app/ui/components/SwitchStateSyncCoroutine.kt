package app.ui.components

import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.SwipeableState

// Animates the state to the target value unless it is already there.
@OptIn(ExperimentalMaterialApi::class)
suspend fun <T> SwitchStateSyncCoroutine(
    targetValue: T,
    state: SwipeableState<T>
) {
    // Uses equals, so T needs meaningful equality or the animation runs every time.
    if (targetValue != state.currentValue) {
        state.animateTo(targetValue)
    }
}
