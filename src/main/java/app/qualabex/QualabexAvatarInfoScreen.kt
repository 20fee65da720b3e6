/*
 * Shows a bottom sheet about the trained avatar model, hosted in a Dialog, alongside an error
 * dialog and a wait dialog, all driven by QualabexSheetState intents from
 * QualabexAvatarInfoViewModel. Content creates the dialog and sheet states, renders the dialogs
 * and binds an action executor that turns each intent into a show or hide call. ModalSheet
 * composes the Dialog while the sheet is visible or heading to a shown value. AvatarInfoBody lays
 * out the background, close button, circular model image and two action buttons. Close, system
 * back and Dialog dismissal all go to onModalDismissRequested, and the sheet itself is shown and
 * hidden only from the intent branches.
 */
package app.qualabex

import android.content.Context
import androidx.activity.compose.BackHandler
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetLayout
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import app.ui.components.CloseButton
import app.dialogs.ConfirmDialog
import app.typography.buttonText
import app.ui.components.ButtonStyle
import app.ui.components.PrimaryButton as AppButton
import app.ui.components.errorDialog
import app.ui.components.rememberDialogState
import app.ui.theme.AppColors
import app.ui.theme.LocalAppTypography
import app.viewmodel.bindActionExecutor
import coil.compose.AsyncImage
import com.dormevan.dawn.ai.R
import com.dormevan.remini.ui.qualabex.QualabexAvatarInfoViewModel
import com.google.accompanist.placeholder.PlaceholderHighlight
import com.google.accompanist.placeholder.fade
import com.google.accompanist.placeholder.placeholder
import java.io.File
import kotlinx.coroutines.launch

object QualabexAvatarInfoScreen {

    @OptIn(ExperimentalMaterialApi::class)
    @Composable
    fun Content(viewModel: QualabexAvatarInfoViewModel) {
        // Sheet show() and hide() are suspending, so the intent branches launch them in this
        // composition-bound scope; dialog states switch directly without a coroutine.
        val coroutineScope = rememberCoroutineScope()

        // --- Gestione Stato dei Dialog/BottomSheet ---
        val confirmDeleteDialogState = rememberDialogState()
        val confirmGenerateDialogState = rememberDialogState()
        // Starts Hidden, animates over 500 ms and passes NeverVisiblePredicate as the value-change
        // check; true skips the half-expanded stop, so the sheet moves straight between Hidden and
        // Expanded.
        val infoBtmShtState = rememberModalBottomSheetState(
            ModalBottomSheetValue.Hidden,
            tween(500),
            NeverVisiblePredicate,
            true
        )
        // The error dialog has fixed text, and its only button just hides it again without calling
        // the view model.
        val errorDialogState = rememberDialogState()

        // --- BottomSheet e Dialog ---
        errorDialog(
            dialogState = errorDialogState,
            message = "Please try again later.",
            title = "Oops! Something went wrong",
            onPrimaryClick = { errorDialogState.hide() }
        )

        val waitDialogState = rememberDialogState()
        // Shown for the Stopped intent; onDismiss hides it locally, and the DialogProperties let a
        // tap outside the dialog trigger that dismissal.
        ConfirmDialog(
            dialogState = waitDialogState,
            onDismiss = { waitDialogState.hide() },
            title = "We're creating another pack...",
            subtitle = "Wait for the avatars to be ready before generating new ones.",
            buttonText = "Ok, Got It",
            dialogProperties = DialogProperties(dismissOnClickOutside = true)
        )

        // --- Gestione Intenti dal ViewModel ---
        viewModel.bindActionExecutor { intent ->
            when (intent) {
                // Each intent maps to one show or hide call; only the two sheet branches need the
                // coroutine scope, because sheet changes animate.
                QualabexSheetState.Empty -> coroutineScope.launch { infoBtmShtState.show() }
                QualabexSheetState.Uploading -> coroutineScope.launch { infoBtmShtState.hide() }
                QualabexSheetState.ReadyToUpload -> confirmDeleteDialogState.show()
                QualabexSheetState.Rejected -> confirmDeleteDialogState.hide()
                QualabexSheetState.Started -> confirmGenerateDialogState.hide()
                QualabexSheetState.Pending -> confirmGenerateDialogState.show()
                QualabexSheetState.Stopped -> waitDialogState.show()
                QualabexSheetState.Skipped -> errorDialogState.show()
            }
        }

        // The sheet callbacks only notify the view model and never change the sheet state here.
        // LocalContext is read at this level and passed down for the model image lookup.
        ModalSheet(
            visibleState = infoBtmShtState,
            onPrimaryClick = viewModel::onOverrideTagClicked,
            onSecondaryClick = viewModel::onDeleteTagClicked,
            onDismissRequest = viewModel::onModalDismissRequested,
            context = LocalContext.current
        )

        // Always enabled, so system back on this screen reaches the same dismiss handler as the
        // close button and the Dialog's own dismiss request.
        BackHandler { viewModel.onModalDismissRequested() }
    }

    // Rifiuta ogni cambio di stato del foglio avviato dall'utente
    @OptIn(ExperimentalMaterialApi::class)
    object NeverVisiblePredicate : (ModalBottomSheetValue) -> Boolean {
        /**
         * Returns false whatever the requested value is; as an object, the same instance is passed
         * to the sheet state on every recomposition.
         */
        override fun invoke(value: ModalBottomSheetValue): Boolean {
            return false
        }
    }

    @OptIn(ExperimentalMaterialApi::class)
    @Composable
    fun ModalSheet(
        visibleState: ModalBottomSheetState,
        onPrimaryClick: () -> Unit,
        onSecondaryClick: () -> Unit,
        onDismissRequest: () -> Unit,
        context: Context
    ) {
        // Leaves the Dialog out only when the sheet is neither visible nor targeting a shown
        // value. After hide(), the sheet still counts as visible while it animates out, so the
        // Dialog stays until the sheet settles at Hidden.
        if (!visibleState.isVisible && visibleState.targetValue == ModalBottomSheetValue.Hidden) return
        // The Dialog gives the sheet its own window above the screen, and its dismiss request,
        // such as back while it is shown, goes to onDismissRequest.
        Dialog(onDismissRequest = onDismissRequest, properties = DialogProperties()) {
            // The content lambda is empty, so the layout contributes only the sheet with 20 dp
            // rounded top corners over a black scrim at 0.32 alpha.
            ModalBottomSheetLayout(
                sheetContent = {
                    AvatarInfoBody(onPrimaryClick, onSecondaryClick, onDismissRequest, context)
                },
                sheetState = visibleState,
                sheetShape = RoundedCornerShape(topStart = 20.dp, topEnd = 20.dp),
                sheetBackgroundColor = AppColors.SheetBackground,
                scrimColor = Color.Black.copy(alpha = 0.32f)
            ) {}
        }
    }


    /**
     * onThirdClick is wired to the close button, and context is used to find the stored model
     * image.
     */
    @Composable
    fun AvatarInfoBody(
        onPrimaryClick: () -> Unit,
        onSecondaryClick: () -> Unit,
        onThirdClick: () -> Unit,
        context: Context
    ) {
        Box(Modifier.fillMaxSize()) {
            // matchParentSize fills the Box without taking part in its measurement, so the cropped
            // background never changes the body's size.
            Image(
                painter = painterResource(R.drawable.qualabex_background),
                contentDescription = null,
                modifier = Modifier.matchParentSize(),
                contentScale = ContentScale.Crop
            )
            Column(
                modifier = Modifier.fillMaxSize(),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                CloseButton(
                    onClick = onThirdClick,
                    modifier = Modifier.align(Alignment.Start).padding(horizontal = 20.dp, vertical = 20.dp),
                    color = Color.Black
                )
                // With the matching spacer after the avatar, the equal weights split the free
                // height evenly, which centres the avatar between the close button and the action
                // buttons.
                Spacer(Modifier.weight(1f))
                Column(
                    modifier = Modifier.padding(horizontal = 20.dp).width(141.dp),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // getDir creates the directory if needed, but the model image may still be
                    // absent. In that case AsyncImage shows the face_qualabex fallback.
                    val directory = context.getDir("imageDir", Context.MODE_PRIVATE)
                    val imgFile = File(directory, "qualabex_model.jpg")
                    // Drives the placeholder. It starts true and turns false on success or on
                    // error, so the fade stops even when the fallback face is shown.
                    val isLoading = remember { mutableStateOf(true) }
                    Box(Modifier.clip(CircleShape)) {
                        val absolutePath = imgFile.absolutePath
                        // Coil loads the file from its absolute path string. The 141 dp size
                        // matches the column width, and the placeholder is drawn inside the
                        // circular clip, so its 7 percent rounded shape appears as a circle.
                        AsyncImage(
                            model = absolutePath,
                            contentDescription = null,
                            error = painterResource(R.drawable.face_qualabex),
                            modifier = Modifier
                                .clip(CircleShape)
                                .size(141.dp)
                                .placeholder(
                                    visible = isLoading.value,
                                    color = AppColors.Placeholder.copy(alpha = 0.15f),
                                    shape = RoundedCornerShape(7),
                                    highlight = PlaceholderHighlight.fade(
                                        highlightColor = AppColors.Placeholder.copy(alpha = 0.35f),
                                        animationSpec = infiniteRepeatable(tween(500))
                                    )
                                ),
                            onSuccess = { isLoading.value = false },
                            onError = { isLoading.value = false },
                            contentScale = ContentScale.Crop
                        )
                    }
                }
                Spacer(Modifier.weight(1f))
                // Redo Training calls onPrimaryClick, which Content binds to onOverrideTagClicked.
                AppButton(
                    onClick = onPrimaryClick,
                    text = "Redo Training",
                    iconRes = R.drawable.ic_next,
                    modifier = Modifier.fillMaxWidth().padding(horizontal = 20.dp),
                    style = ButtonStyle.PRIMARY_DEFAULT_BLACK,
                    textStyle = LocalAppTypography.current.buttonText,
                    shape = RoundedCornerShape(12.dp),
                    contentPadding = PaddingValues(vertical = 20.dp)
                )
                Spacer(Modifier.height(8.dp))
                // Delete This Tag calls onSecondaryClick, which Content binds to
                // onDeleteTagClicked; it is styled fully transparent and sits 8 dp below the
                // primary button.
                AppButton(
                    onClick = onSecondaryClick,
                    text = "Delete This Tag",
                    iconRes = R.drawable.ic_delete_small,
                    modifier = Modifier.fillMaxWidth().padding(horizontal = 20.dp),
                    style = ButtonStyle.FULLY_TRANSPARENT,
                    textStyle = LocalAppTypography.current.buttonText,
                    shape = RoundedCornerShape(12.dp),
                    contentPadding = PaddingValues(vertical = 20.dp)
                )
                Spacer(Modifier.height(20.dp))
            }
        }
    }
}
