package app.home.screen

/**
 * Action that passes the current prompt of [contextState] to [onSetSelectedChipIndex].
 */
internal class SelectPromptAction(private val onSetSelectedChipIndex: (String) -> Unit, private val contextState: ArtworkState.SelectedArtworkState) : () -> Unit {
    override fun invoke() {
        // The prompt is read when the action is invoked, not when it is built.
        onSetSelectedChipIndex(contextState.prompt)
    }
}
