/*
 * Picks switch thumb and track colours from eight packed ARGB Long values, one for each
 * combination of part, enabled and checked. Both composable getters pass their four candidates to
 * pick. They wrap the chosen Color in rememberUpdatedState, so the returned State follows changes
 * to enabled or checked.
 */
package app.layout

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.graphics.Color
import app.ui.components.SwitchColors

/**
 * Switch colours for each enabled/checked combination, as SetupHelpers.defaultButtonColors
 * resolves them. Colours are packed ARGB values (Color.value) so Java can build it.
 */
class ButtonColors(
    private val checkedThumbColor: Long,
    private val checkedTrackColor: Long,
    private val uncheckedThumbColor: Long,
    private val uncheckedTrackColor: Long,
    private val disabledCheckedThumbColor: Long,
    private val disabledCheckedTrackColor: Long,
    private val disabledUncheckedThumbColor: Long,
    private val disabledUncheckedTrackColor: Long,
) : SwitchColors {
    @Composable
    override fun thumbColor(enabled: Boolean, checked: Boolean): State<Color> = rememberUpdatedState(
        pick(enabled, checked, checkedThumbColor, uncheckedThumbColor, disabledCheckedThumbColor, disabledUncheckedThumbColor)
    )

    @Composable
    override fun trackColor(enabled: Boolean, checked: Boolean): State<Color> = rememberUpdatedState(
        pick(enabled, checked, checkedTrackColor, uncheckedTrackColor, disabledCheckedTrackColor, disabledUncheckedTrackColor)
    )

    /**
     * Enabled is tested before checked, so a disabled, checked switch gets disabledChecked, never
     * checkedColor. toULong keeps the bits, so a Long with its sign bit set still maps back to the
     * same Color.
     */
    private fun pick(enabled: Boolean, checked: Boolean, checkedColor: Long, uncheckedColor: Long, disabledChecked: Long, disabledUnchecked: Long): Color =
        Color((if (enabled) { if (checked) checkedColor else uncheckedColor } else { if (checked) disabledChecked else disabledUnchecked }).toULong())
}
