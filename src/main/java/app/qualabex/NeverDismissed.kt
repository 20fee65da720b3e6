package app.qualabex

import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetValue

/** Confirms no sheet state change requested by the sheet itself. */
@OptIn(ExperimentalMaterialApi::class)
object NeverDismissed : (ModalBottomSheetValue) -> Boolean {
    /**
     * Returning false for every value stops swipes and scrim taps from moving the sheet.
     */
    override fun invoke(value: ModalBottomSheetValue): Boolean {
        return false
    }
}
