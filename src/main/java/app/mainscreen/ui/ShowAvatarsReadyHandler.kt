/*
 * Wraps the view model as a one-argument callable reference that serves as the banner's
 * avatars-ready action. When invoked, it reads the current collections state at that moment. Only
 * a Loaded state is passed on, together with the string argument, to showAvatarsReady inside the
 * view model's scope.
 */
package app.mainscreen.ui

import androidx.lifecycle.viewModelScope
import app.avatar4.ContentState
import com.dormevan.remini.ui.main.MainScreenViewModel
import kotlinx.coroutines.launch
import kotlin.jvm.internal.FunctionReference

class ShowAvatarsReadyHandler(model: MainScreenViewModel) : FunctionReference(
    1,
    model,
    MainScreenViewModel::class.java,
    "onShowAvatarsReadyClicked",
    "onShowAvatarsReadyClicked(Ljava/lang/String;)V",
    0,
), Function1<String, Any?> {
    override fun invoke(p0: String) {
        val viewModel = this.receiver as MainScreenViewModel
        val collections = viewModel.cyveDexManager.collections.value
        val loaded = collections as? ContentState.Loaded
        // While the collections are not Loaded, the click is ignored and no coroutine is started.
        if (loaded != null) {
            viewModel.viewModelScope.launch {
                showAvatarsReady(loaded, p0, viewModel)
            }
        }
    }
}
