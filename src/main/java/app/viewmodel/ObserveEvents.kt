package app.viewmodel

import androidx.compose.runtime.Composable
import cyderel.BaseViewModel

/** Runs [onEvent] for each action the view model sends, in order ([bindActionExecutor]). */
@Composable
fun <VMState, ViewState, Action> ObserveEvents(
    viewModel: BaseViewModel<VMState, ViewState, Action>,
    onEvent: (Action) -> Unit,
) = viewModel.bindActionExecutor(onEvent)
