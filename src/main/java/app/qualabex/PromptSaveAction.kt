package app.qualabex

import android.content.Context
import app.airesult.ResultAction

/**
 * Action that reports the prompt to the callback with the SAVING result action.
 */
class PromptSaveAction(
    private val saveAction: (Int, ResultAction, String, String, String, Context) -> Unit,
    private val promptType: Int,
    private val prompt: AvatarImageUiModel,
    private val context: Context
) : () -> Unit {
    override fun invoke() {
        // A null title is passed as an empty string, so the callback always gets a non-null title.
        saveAction(promptType, ResultAction.SAVING, prompt.url, prompt.title ?: "", "", context)
    }
}
