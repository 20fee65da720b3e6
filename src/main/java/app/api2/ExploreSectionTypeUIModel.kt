package app.api2

import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp
import app.avatars.models.ExploreSectionType

/**
 * The tile layout of an explore section as the pack cards draw it: one per
 * [ExploreSectionType], with the card size of its tiles.
 */
enum class ExploreSectionTypeUIModel(val size: DpSize) {
    VERTICAL_RECTANGLE_MEDIUM(DpSize(160.dp, 240.dp)),
    SQUARE_BIG(DpSize(240.dp, 240.dp));

    companion object {
        fun from(type: ExploreSectionType): ExploreSectionTypeUIModel = valueOf(type.name)
    }
}
