/*
 * Calls StylePanel again with the state, its callbacks and the two flag words captured from an
 * earlier call.
 */
package app.home.screen

import androidx.compose.runtime.Composer
import kotlin.jvm.internal.Lambda

/**
 * Fields are passed to StylePanel in declaration order, so reordering them changes which parameter
 * each one fills.
 */
class ResultContentLambda(
    @JvmField val uiState: ArtworkState,
    @JvmField val onItemSelected: (String) -> Unit,
    @JvmField val onDismiss: () -> Unit,
    @JvmField val onTextChange: (String) -> Unit,
    @JvmField val onBack: () -> Unit,
    @JvmField val onNamedAction: (String, String) -> Unit,
    @JvmField val onRefresh: () -> Unit,
    @JvmField val onPairSubmit: (String, String) -> Unit,
    @JvmField val onIndexSelected: (Int) -> Unit,
    @JvmField val onClear: () -> Unit,
    @JvmField val onCancel: () -> Unit,
    @JvmField val changedFlags: Int,
    @JvmField val defaultFlags: Int
) : Lambda<Unit>(2), (Composer, Int) -> Unit {

    // Restarts StylePanel with the captured arguments.
    override fun invoke(composer: Composer, changed: Int) {
        // The changed argument is ignored. Bit 0 is set on changedFlags, while defaultFlags passes
        // through unchanged.
        StylePanel(
            uiState,
            onItemSelected,
            onDismiss,
            onTextChange,
            onBack,
            onNamedAction,
            onRefresh,
            onPairSubmit,
            onIndexSelected,
            onClear,
            onCancel,
            composer,
            changedFlags or 1,
            defaultFlags
        )
    }
}
