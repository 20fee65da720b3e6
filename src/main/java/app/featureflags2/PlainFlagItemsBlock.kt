/*
 * Renders one read-only flag as a full-width card in a lazy list. It picks the flag from items by
 * index and its value from valuesByFlag, and FlagRowTextContent draws the row.
 */
package app.featureflags2

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.features.FeatureFlagValue
import app.features.NavigationFeature
import androidx.compose.material.Card as ContentCard

class PlainFlagItemsBlock(
    private val items: List<NavigationFeature>,
    private val valuesByFlag: Map<NavigationFeature, FeatureFlagValue>
) {
    @Composable
    operator fun invoke(
        scope: LazyItemScope,
        index: Int
    ) {
        val flag = items[index]
        // Flags missing from valuesByFlag render nothing. The card has no click handler.
        val value = valuesByFlag[flag] ?: return
        ContentCard(modifier = Modifier.padding(bottom = 10.dp).fillMaxWidth()) {
            FlagRowTextContent(flag, value)
        }
    }
}
