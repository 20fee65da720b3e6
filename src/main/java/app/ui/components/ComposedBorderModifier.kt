/*
 * Wraps a Modifier so that, when enabled, a tap writes a value taken from the tap's x position
 * into a shared alpha state and then reports the current offset state to a callback; when
 * disabled, the modifier is returned unchanged.
 */
package app.ui.components

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.input.pointer.pointerInput
import kotlinx.coroutines.launch

class ComposedBorderModifier(
	private val strokeWidth: Float,
	private val brush: Brush,
	private val shape: Shape,
	private val animatedAlpha: MutableState<Float>,
	private val animatedOffset: State<Float>,
	private val onChange : State<(Float) -> Unit>,
	private val enabled: Boolean,
	private val animated: Boolean
) {

	@Composable
	operator fun invoke(
		modifier: Modifier
	): Modifier {
		var modifier2 = modifier

		if (enabled) {
			val scope = rememberCoroutineScope()
			// The tap detector restarts whenever any of these keys changes.
			modifier2 = modifier.pointerInput(
				brush,
				shape,
				strokeWidth,
				animated
			) {
				// With animated on, a tap at x 3 with stroke width 10 stores 7; otherwise it
				// stores 3.
				detectTapGestures { offset ->
					animatedAlpha.value = if (animated) strokeWidth - offset.x else offset.x
					scope.launch {
						onChange.value(animatedOffset.value)
					}
				}
			}
		}

		return modifier2
	}
}
