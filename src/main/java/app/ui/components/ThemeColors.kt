/*
 * Holds ten colors and picks among them by enabled and checked flags, exposing each pick as
 * remembered state for composables. Content color chooses among four of them, container color
 * among the four error colors, and icon color between the primary enabled and disabled pair.
 * Equality and hashing cover all ten fields, so two instances built from the same colors are
 * interchangeable.
 */
package app.ui.components

import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.graphics.Color

internal class ThemeColors(
    private val primaryEnabledColor: Color,
    private val primaryDisabledColor: Color,
    private val secondaryEnabledColor: Color,
    private val checkedContainerColor: Color,
    private val checkedContentColor: Color,
    private val uncheckedContainerColor: Color,
    private val errorEnabledColor: Color,
    private val errorDisabledColor: Color,
    private val errorContentColor: Color,
    private val errorBorderColor: Color
) : ItemColorProvider {
    /**
     * rememberUpdatedState keeps one State per call site and writes the newly chosen color into it
     * on each recomposition.
     */
    @Composable
    override fun contentColor(
        enabled: Boolean,
        checked: Boolean
    ) = rememberUpdatedState(
        if (enabled) {
            // Mapping: enabled and checked gives secondaryEnabledColor, enabled and unchecked
            // gives checkedContainerColor; disabled uses checkedContentColor or
            // uncheckedContainerColor.
            if (checked) secondaryEnabledColor
            else checkedContainerColor
        } else {
            if (checked) checkedContentColor
            else uncheckedContainerColor
        })

    @Composable
    override fun containerColor(
        enabled: Boolean,
        checked: Boolean
    ) = rememberUpdatedState(
        if (enabled) {
            // Enabled picks errorEnabledColor when checked and errorDisabledColor otherwise;
            // disabled picks errorContentColor or errorBorderColor.
            if (checked) errorEnabledColor
            else errorDisabledColor
        } else {
            if (checked) errorContentColor
            else errorBorderColor
        }
    )

    @Composable
    override fun iconColor(enabled: Boolean) = rememberUpdatedState(
        if (enabled) primaryEnabledColor
        else primaryDisabledColor
    )

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other?.javaClass != javaClass) return false

        other as ThemeColors

        if (this.primaryEnabledColor != other.primaryEnabledColor) return false
        if (this.primaryDisabledColor != other.primaryDisabledColor) return false
        if (this.secondaryEnabledColor != other.secondaryEnabledColor) return false

        if (this.checkedContainerColor != other.checkedContainerColor) return false
        if (this.checkedContentColor != other.checkedContentColor) return false
        if (this.uncheckedContainerColor != other.uncheckedContainerColor) return false

        if (this.errorEnabledColor != other.errorEnabledColor) return false
        if (this.errorDisabledColor != other.errorDisabledColor) return false
        if (this.errorContentColor != other.errorContentColor) return false
        if (this.errorBorderColor != other.errorBorderColor) return false

        return true
    }

    /**
     * Combines the fields in declaration order with the usual 31 multiplier, covering the same ten
     * fields that equals compares.
     */
    override fun hashCode(): Int {
        var result = primaryEnabledColor.hashCode()
        result = 31 * result + primaryDisabledColor.hashCode()
        result = 31 * result + secondaryEnabledColor.hashCode()
        result = 31 * result + checkedContainerColor.hashCode()
        result = 31 * result + checkedContentColor.hashCode()
        result = 31 * result + uncheckedContainerColor.hashCode()
        result = 31 * result + errorEnabledColor.hashCode()
        result = 31 * result + errorDisabledColor.hashCode()
        result = 31 * result + errorContentColor.hashCode()
        result = 31 * result + errorBorderColor.hashCode()
        return result
    }
}
