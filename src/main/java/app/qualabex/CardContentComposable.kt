/*
 * Composable wrapper that passes its modifier, loaded-model state, context and four callbacks to
 * ContentCard by position, so their order must match ContentCard's parameters.
 */
package app.qualabex

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

internal @Composable
fun CardContentComposable(
    modifier: Modifier,
    prompt: QualabexUiState.ModelLoaded,
    context: Context,
    onClick: () -> Unit,
    onTextChange: (String) -> Unit,
    onTagClick: (String, Int) -> Unit,
    onRetry: () -> Unit
) {
    ContentCard(
        modifier,
        prompt,
        context,
        onClick,
        onTextChange,
        onTagClick,
        onRetry
    )
}
