package app.ui.components

import androidx.compose.ui.Alignment

/**
 * Arrow of a Tooltip: position 1 draws it above the card, 2 below; alignment places it along
 * the card's width.
 */
data class TooltipArrow(
    val position: Int,
    val alignment: Alignment.Horizontal,
)
