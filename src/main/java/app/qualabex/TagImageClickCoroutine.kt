/*
 * Navigates to the avatar info route for a TagAction result and reacts to it: ACCEPT tracks
 * analytics and requests a new avatar, RETRY reopens the tag modal, and null does nothing.
 */
package app.qualabex

import androidx.lifecycle.viewModelScope
import app.analytics4.UiEvent
import app.navigation2.NavigationCommand
import app.lantelin.TagAction
import app.raldalor.QualabexAvatarInfoRoute
import com.dormevan.remini.ui.qualabex.QualabexViewModel
import kotlinx.coroutines.launch

/*
 * Opens the avatar info screen and handles its result
 */
suspend fun QualabexViewModel.TagImageClickCoroutine() {
    when (navigationManager.navigateToScreen(NavigationCommand.Screen.ForResult<TagAction>(QualabexAvatarInfoRoute, null))) {
        TagAction.ACCEPT -> {
            analytics.track(UiEvent.AvatarAcceptedTag)
            // Launched separately so that sending the action does not suspend this coroutine.
            viewModelScope.launch { sendAction(QualabexEvent.GenerateNewAvatar) }
        }
        TagAction.RETRY -> {
            sendAction(QualabexEvent.TagModalOpened)
        }
        null -> {}
    }
}
