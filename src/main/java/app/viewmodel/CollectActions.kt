package app.viewmodel

import androidx.compose.runtime.Composable
import cyderel.BaseViewModel

/** Runs each one-time action the view model sends, in order, on the screen. */
@Composable
fun <VMState, ViewState, Action> CollectActions(
    viewModel: BaseViewModel<VMState, ViewState, Action>,
    executeAction: (Action) -> Unit,
) = viewModel.bindActionExecutor(executeAction)
