package app.viewmodel

import androidx.compose.runtime.Composable
import cyderel.BaseViewModel
import cyderel.ViewAction

/** Hands the view model's pending actions to [dispatcher], one at a time, as consumePendingAction does. */
@Composable
fun <VMState, ViewState, Action> ActionDispatcher(
    viewModel: BaseViewModel<VMState, ViewState, Action>,
    dispatcher: (ViewAction<Action>) -> Boolean
) = viewModel.consumePendingAction(dispatcher)
