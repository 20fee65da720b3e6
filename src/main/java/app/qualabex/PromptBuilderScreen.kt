/*
 * Draws the avatar prompt builder and connects its dialogs to the view model. The view model's
 * one-shot UiState actions arrive through bindActionExecutor, and each one shows or hides one of
 * six remembered dialog states. The dialogs' buttons call back into the view model. The form reads
 * viewState for the prompt and aspect ratio, and allows editing and Generate only in
 * GenerationState.Ready. While images are being generated, a progress overlay covers the form.
 */
package app.qualabex

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Text
import androidx.compose.material.TextField
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import app.generation.model.AspectRatio
import app.typography.buttonLabel
import app.ui.components.ButtonStyle
import app.ui.components.CloseButton
import app.ui.components.LabelButton
import app.ui.components.PrimaryButton
import app.ui.components.errorDialog
import app.ui.components.popupDialog
import app.ui.components.rememberDialogState
import app.ui.components.twoButtonDialog
import app.ui.theme.AppTheme
import app.viewmodel.bindActionExecutor
import com.dormevan.dawn.ai.R
import com.dormevan.remini.ui.qualabex.QualabexPromptBuilderViewModel
import theme.ColorPalette

/**
 * The avatar prompt builder (route qualabex_prompt_builder/{prompt}): the prompt, its aspect ratio and
 * Generate. While images are generated the progress shows over it. The view model's modals
 * ([UiState]) open the dialogs: an error, an app update, the free or the premium daily cap, the
 * wait-while-generating notice and the aspect-ratio choice.
 */
@Composable
internal fun PromptBuilderScreen(viewModel: QualabexPromptBuilderViewModel) {
    // The state is read into a local so that the `is` checks below can smart-cast it, which gives
    // access to progress and loadingMessage on GeneratingImages.
    val state = viewModel.viewState
    val errorDialogState = rememberDialogState()
    val updateDialogState = rememberDialogState()
    val freeCapDialogState = rememberDialogState()
    val premiumCapDialogState = rememberDialogState()
    val generatingDialogState = rememberDialogState()
    val aspectRatioDialogState = rememberDialogState()
    // The reset actions hide every dialog through this list. A dialog state added above but left
    // out of this list would stay open after NoModal.
    val allDialogs = listOf(errorDialogState, updateDialogState, freeCapDialogState, premiumCapDialogState, generatingDialogState, aspectRatioDialogState)

    // Each UiState opens at most one dialog. ModalStateSix and ModalStateTen have no dialog of
    // their own here, so like NoModal they close all six.
    viewModel.bindActionExecutor { action ->
        when (action) {
            UiState.ModalStateOne -> errorDialogState.show()
            UiState.ModalStateSeven -> updateDialogState.show()
            UiState.ModalStateNine -> freeCapDialogState.show()
            UiState.ModalStateEleven -> premiumCapDialogState.show()
            UiState.ModalStateFive -> generatingDialogState.show()
            UiState.AspectRatioModal -> aspectRatioDialogState.show()
            // Only the ratio picker closes; any other dialog that is showing stays open.
            UiState.AspectRatioUpdated -> aspectRatioDialogState.hide()
            UiState.NoModal, UiState.ModalStateSix, UiState.ModalStateTen -> allDialogs.forEach { it.hide() }
        }
    }

    // The dialogs are composed on every recomposition, and each dialog state decides whether its
    // dialog is visible.
    errorDialog(dialogState = errorDialogState, message = "Please try again later.")
    popupDialog(
        dialogState = updateDialogState,
        title = "You need to update the app",
        message = "To keep using Dawn AI, update the app to the latest version.",
        buttonText = "Ok",
    )
    twoButtonDialog(
        dialogState = freeCapDialogState,
        title = "You have used today's free avatar images",
        message = "Free users can generate ${state.maxFreeDailyImageGenerations} avatar images a day; Pro users ${state.maxPremiumDailyImageGenerations}.",
        primaryButton = "Upgrade to Pro",
        secondaryButton = "Not now",
        onPrimaryButtonClicked = { freeCapDialogState.hide(); viewModel.onUpgradeClicked() },
        onSecondaryButtonClicked = freeCapDialogState::hide,
        onDismissRequested = freeCapDialogState::hide,
    )
    popupDialog(
        dialogState = premiumCapDialogState,
        title = "You have reached today's limit",
        message = "You can generate ${state.maxPremiumDailyImageGenerations} avatar images a day. Come back tomorrow!",
        buttonText = "Ok",
    )
    // Unlike the other two-button dialogs, no callback here hides its own dialog state: all three
    // go to the view model, which cancels or continues generation.
    twoButtonDialog(
        dialogState = generatingDialogState,
        message = "Your avatar images are being generated. Wait until they are ready.",
        primaryButton = "Keep waiting",
        secondaryButton = "Close",
        onPrimaryButtonClicked = viewModel::onContinueGenerateClicked,
        onSecondaryButtonClicked = viewModel::onCancelGenerateClicked,
        onDismissRequested = viewModel::onCancelGenerateClicked,
    )
    // Every button and dismissal only closes the picker. Tapping a ratio already calls
    // onAspectRatioSelected, so Cancel does not undo that choice.
    twoButtonDialog(
        dialogState = aspectRatioDialogState,
        title = "Aspect ratio",
        message = "Choose the shape of your images.",
        primaryButton = "Done",
        secondaryButton = "Cancel",
        onPrimaryButtonClicked = aspectRatioDialogState::hide,
        onSecondaryButtonClicked = aspectRatioDialogState::hide,
        onDismissRequested = aspectRatioDialogState::hide,
        content = {
            Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                // There is one button per AspectRatio constant. Its label is the lowercased name
                // with a capitalized first letter, so a constant SQUARE shows "Square". The
                // current ratio is filled and the others are outlined.
                AspectRatio.values().forEach { ratio ->
                    LabelButton(
                        onClick = { viewModel.onAspectRatioSelected(ratio) },
                        text = ratio.name.lowercase().replaceFirstChar { it.uppercase() },
                        style = if (ratio == state.currentAspectRatio) ButtonStyle.PRIMARY_DEFAULT_BLACK else ButtonStyle.PRIMARY_OUTLINE_BLACK,
                    )
                }
            }
        },
    )

    Box(Modifier.fillMaxSize().background(AppTheme.colors.background)) {
        Column(Modifier.fillMaxSize().padding(20.dp)) {
            CloseButton(onClick = viewModel::onBackClicked, color = Color.Black)
            Spacer(Modifier.height(24.dp))
            Text(text = "Describe your avatar", color = Color.Black, style = AppTheme.typography.heading20)
            Spacer(Modifier.height(16.dp))
            // The prompt can be edited only while the state is Ready.
            TextField(
                value = state.prompt,
                onValueChange = viewModel::onPromptChanged,
                modifier = Modifier.fillMaxWidth(),
                enabled = state is GenerationState.Ready,
            )
            Spacer(Modifier.height(16.dp))
            // This button's label uses the fully lowercased name, e.g. "Aspect ratio: square",
            // unlike the capitalized picker buttons.
            LabelButton(
                onClick = viewModel::onAspectRatioClicked,
                text = "Aspect ratio: ${state.currentAspectRatio.name.lowercase()}",
                style = ButtonStyle.PRIMARY_OUTLINE_BLACK,
            )
            // The weighted spacer takes all leftover height, which pins Generate to the bottom of
            // the column.
            Spacer(Modifier.weight(1f))
            // Generate needs Ready and a prompt with at least one non-whitespace character. An
            // empty or all-space prompt keeps the button disabled.
            PrimaryButton(
                onClick = viewModel::onGenerateClicked,
                text = "Generate",
                iconRes = R.drawable.ic_next,
                modifier = Modifier.fillMaxWidth(),
                style = ButtonStyle.PRIMARY_DEFAULT_BLACK,
                textStyle = AppTheme.typography.buttonLabel,
                shape = RoundedCornerShape(12.dp),
                contentPadding = PaddingValues(vertical = 20.dp),
                enabled = state is GenerationState.Ready && state.prompt.isNotBlank(),
            )
        }
        // The overlay is composed after the column in the same Box, so it draws on top. Its 95%
        // opaque ivory background nearly hides the form behind it.
        if (state is GenerationState.GeneratingImages) {
            Column(
                Modifier.fillMaxSize().background(ColorPalette.ivory.copy(alpha = 0.95f)),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                // The progress value goes straight to a determinate indicator, which reads it as a
                // fraction from 0 to 1.
                CircularProgressIndicator(progress = state.progress, color = Color.Black)
                Spacer(Modifier.height(20.dp))
                Text(text = state.loadingMessage, color = Color.Black, style = AppTheme.typography.body16)
            }
        }
    }
    // System back goes through onBackClicked, the same call the close button makes, so the view
    // model handles both the same way.
    BackHandler { viewModel.onBackClicked() }
}
