package app.home.screen

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import app.generation.model.StyleImage
import app.ui.theme.AppTheme
import theme.ColorPalette
import com.dormevan.dawn.ai.R

/**
 * Tag chips of a prompt group.
 * Clicking a chip hands it to [PromptSelectAction].
 * @param promptGroup The group whose tags are shown
 * @param contextState Current context state
 * @param scrollState Passed on to [PromptSelectAction]
 * @param onPromptClicked Callback when an already selected chip is clicked
 * @param onIndexClick Callback for prompt selection (tag, prompt)
 * @param onSetSelectedChipIndex Callback for updating selected chip index
 */
@Composable
fun TagChipsContent(promptGroup: StyleImage, contextState: ArtworkState, scrollState: g1.a_2, onPromptClicked: (String) -> Unit, onIndexClick: (String, String) -> Unit, onSetSelectedChipIndex: (Int?) -> Unit) {
    // One chip per tag of promptGroup; selection is recomputed for every tag from the context's
    // tags on each composition.
    promptGroup.tags.forEach { tag ->
        // Tags are compared ignoring case and surrounding whitespace
        val isSelected = contextState.getTags().map { it.lowercase().trim() }.contains(tag.lowercase().trim())
        // Clip comes before clickable and background, so both the touch feedback and the fill
        // follow the rounded shape. Selection picks the background and the trailing icon.
        Row(
            modifier = Modifier
                .clip(RoundedCornerShape(15))
                .clickable(onClick = PromptSelectAction(scrollState, onSetSelectedChipIndex, isSelected, onPromptClicked, tag, onIndexClick, promptGroup))
                .background(if (isSelected) ColorPalette.selectedBackground else ColorPalette.unselectedBackground)
                .padding(4.dp)
                .padding(horizontal = 6.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The tag text is shown as given, not in the lowercased, trimmed form used for
            // matching.
            Text(
                tag,
                color = if (isSelected) a1.z_2.b else a1.z_2.b,
                style = AppTheme.typography.body16Wide
            )
            Spacer(Modifier.width(6.5.dp))
            // Close icon for a selected tag, add icon otherwise, drawn at 12 dp.
            Icon(
                painterResource(if (isSelected) R.drawable.ic_tiny_close else R.drawable.ic_add),
                null,
                Modifier.size(12.dp),
                if (isSelected) a1.z_2.b else a1.z_2.b
            )
        }
    }
}
