/*
 * Draws the in-app survey for the view model's current InAppSurveyAction. Nothing is drawn while
 * it is Idle, a bottom-sheet alert is shown for ShowAlert, and a WebView dialog is shown for
 * ShowSurvey. InAppSurveyScreen creates one sheet state and passes it to both the sheet and the
 * action executor, so a later action can expand the sheet. The screen turns user choices into view
 * model calls.
 */
package app.survey

import android.annotation.SuppressLint
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetLayout
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.animation.core.tween
import android.webkit.WebView
import androidx.compose.ui.viewinterop.AndroidView
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import app.ui.components.CloseButton
import app.ui.components.ThreeSlotRow
import app.ui.theme.AppTheme
import app.viewmodel.bindActionExecutor
import kotlinx.coroutines.launch
import com.dormevan.remini.ui.Surveys.InAppSurvey.InAppSurveyViewModel

@OptIn(ExperimentalMaterialApi::class)
@Composable
fun InAppSurveyStateContent(
    state: InAppSurveyAction,
    sheetState: ModalBottomSheetState,
    onAlertConfirm: () -> Unit,
    onAlertDismiss: () -> Unit,
    onCloseIcon: () -> Unit,
    onOpenUrlNoAvailableActivities: () -> Unit,
) {
    // Returning early on Idle means no Dialog is created at all. The Idle branch below is only
    // there so the when covers every case.
    if (state is InAppSurveyAction.Idle) return
    // Back presses and outside taps go to onCloseIcon, which the screen records as answer 2.
    Dialog(
        onDismissRequest = onCloseIcon,
        properties = DialogProperties(),
    ) {
        when (state) {
            is InAppSurveyAction.Idle -> Unit
            is InAppSurveyAction.ShowAlert -> SurveySurface(
                sheetState = sheetState,
                onDismiss = onAlertDismiss,
                onSure = onAlertConfirm,
                onNotNow = onCloseIcon,
            )
            is InAppSurveyAction.ShowSurvey -> SurveyAlertDialog(
                url = state.url,
                onDismiss = onCloseIcon,
                onClick = onOpenUrlNoAvailableActivities,
            )
        }
    }
}

@OptIn(ExperimentalMaterialApi::class)
@Composable
fun InAppSurveyScreen(viewModel: InAppSurveyViewModel) {
    val scope = rememberCoroutineScope()
    // The sheet starts expanded and animates over 150 ms. confirmValueChange refuses every
    // proposed value, so changes the sheet checks against it, such as dragging it closed, are
    // rejected.
    val sheetState = rememberModalBottomSheetState(
        initialValue = ModalBottomSheetValue.Expanded,
        animationSpec = tween(durationMillis = 150),
        confirmValueChange = { false },
    )

    // Dismissing the sheet records answer 1. The close path records answer 2. A link that no
    // activity can open becomes an ErrorOccurred event with severity 1, category EMAIL_COLLECTION
    // and domain IO.
    InAppSurveyStateContent(
        state = viewModel.viewState,
        sheetState = sheetState,
        onAlertConfirm = {
            (viewModel.viewModelState as? InAppSurveyAction.ShowAlert)?.let {
                // This runs only while viewModelState is ShowAlert, so the survey opens with the
                // alert's URL. For example, a ShowAlert() built with its default URL becomes
                // ShowSurvey with that same URL.
                viewModel.updateState(InAppSurveyAction.ShowSurvey(it.url))
            }
        },
        onAlertDismiss = { viewModel.onAnswerSelected(1) },
        onCloseIcon = { viewModel.onAnswerSelected(2) },
        onOpenUrlNoAvailableActivities = {
            viewModel.surveyRepository.onStateChanged(
                app.analytics4.UiEvent.ErrorOccurred(errors.createErrorEvent(
                    error = IllegalStateException("No available activities for opening an url"),
                    severity = 1,
                    category = app.error.ReminiError.Category.EMAIL_COLLECTION,
                    domain = app.error.ReminiError.Domain.IO,
                )),
            )
        },
    )

    // Only SurveyDefaults.Default is acted on here; every other action is ignored.
    viewModel.bindActionExecutor { action ->
        when (action) {
            // show() suspends, so it runs in the composition's coroutine scope, which is cancelled
            // when this screen leaves composition.
            SurveyDefaults.Default -> scope.launch {
                sheetState.show()
            }
            else -> Unit
        }
    }
}

@OptIn(ExperimentalMaterialApi::class)
@Composable
fun SurveySurface(
    sheetState: ModalBottomSheetState,
    onSure: () -> Unit,
    onDismiss: () -> Unit,
    onNotNow: () -> Unit,
) {
    // The layout's own content is empty. Only the sheet, with its top corners rounded by 25 dp,
    // draws anything.
    ModalBottomSheetLayout(
        sheetContent = {
            SurveyBottomSheet(
                onDismiss = onDismiss,
                onSure = onSure,
                onNotNow = onNotNow,
            ).run { layoutSheet() }
        },
        modifier = Modifier.fillMaxWidth(),
        sheetState = sheetState,
        sheetShape = RoundedCornerShape(topStart = 25.dp, topEnd = 25.dp),
    ) {}
}

/**
 * The lint suppression covers enabling JavaScript below.
 */
@SuppressLint("SetJavaScriptEnabled")
@Composable
fun SurveyAlertDialog(url: String, onDismiss: () -> Unit, onClick: () -> Unit) {
    Dialog(
        onDismissRequest = onDismiss,
        properties = DialogProperties(),
    ){
        // The dialog background uses the theme's primary color and the close icon uses onTertiary.
        val colors = AppTheme.localThemeColors.current
        Column(
            modifier = Modifier.background(colors.primary, RectangleShape),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // The close button calls the same onDismiss as the dialog's own dismissal.
            ThreeSlotRow(
                start = {
                    CloseButton(
                        onClick = onDismiss,
                        color = colors.onTertiary,
                    )
                }
            )
            // The factory runs once, when the view is first created, so the URL is loaded at
            // creation. A later url value does not reload the page, because there is no update
            // block.
            AndroidView(factory = { ctx ->
                WebView(ctx).apply {
                    // Every link the page follows is handed to an external activity, and the
                    // client returns true so the WebView does not load it. If no activity can take
                    // the link, onClick reports the error.
                    webViewClient = SurveyWebViewClient(this, onClick)
                    settings.javaScriptEnabled = true
                    loadUrl(url)
                }
            }, modifier = Modifier.fillMaxSize())
        }
    }
    
}
