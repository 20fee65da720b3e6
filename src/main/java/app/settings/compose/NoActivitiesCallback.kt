/*
 * Each invocation calls onOpenUrlNoAvailableActivities on the view model it was built with.
 */
package app.settings.compose

import com.dormevan.remini.ui.settings.SettingsViewModel

internal class NoActivitiesCallback(private val viewModel: SettingsViewModel): () -> Unit {
  override fun invoke() = viewModel.onOpenUrlNoAvailableActivities()
}
