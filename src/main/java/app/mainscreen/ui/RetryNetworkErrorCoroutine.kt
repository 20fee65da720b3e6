/*
 * Retries after a network error by asking the collections manager to refresh.
 */
package app.mainscreen.ui

import com.dormevan.remini.ui.main.MainScreenViewModel

internal suspend fun MainScreenViewModel.retryNetworkErrorCoroutine() {
    this.cyveDexManager.updateCollections()
}
