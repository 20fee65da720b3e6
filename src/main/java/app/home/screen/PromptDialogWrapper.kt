/*
 * Forwards its label, icon resource, selection flag and click callback unchanged to
 * SuggestionChip.
 */
package app.home.screen

import androidx.compose.runtime.Composable

@Composable
fun PromptDialogWrapper(label: String, iconRes: Int, isSelected: Boolean, onClick: () -> Unit) {
    SuggestionChip(label, iconRes, isSelected, onClick)
}
