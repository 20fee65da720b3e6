/*
 * Suspending view-model extension that calls trigger on its connectivity provider.
 */
package app.qualabex

import com.dormevan.remini.ui.qualabex.QualabexViewModel

internal suspend fun QualabexViewModel.onStarted() {
    connectivityProvider.trigger()
}
