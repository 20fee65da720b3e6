/*
 * Wraps the view model as a zero-argument callable reference that serves as the banner's retry
 * action. Invoking it starts a collection refresh in the view model's scope and returns at once,
 * without waiting for the refresh to finish.
 */
package app.mainscreen.ui

import androidx.lifecycle.viewModelScope
import com.dormevan.remini.ui.main.MainScreenViewModel
import kotlinx.coroutines.launch
import kotlin.jvm.internal.FunctionReference

class RetryNetworkErrorHandler(model: MainScreenViewModel) : FunctionReference(
    0,
    model,
    MainScreenViewModel::class.java,
    "onRetryFromNetworkErrorClicked",
    "onRetryFromNetworkErrorClicked()V",
    0,
), Function0<Any?> {
    override fun invoke() {
        val viewModel = this.receiver as MainScreenViewModel
        viewModel.viewModelScope.launch {
            viewModel.retryNetworkErrorCoroutine()
        }
    }
}
