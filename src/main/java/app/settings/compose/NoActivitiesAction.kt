/*
 * Function object that forwards each call to the view model's onOpenUrlNoAvailableActivities.
 */
package app.settings.compose

import com.dormevan.remini.ui.settings.SettingsViewModel

internal class NoActivitiesAction(private val viewModel: SettingsViewModel): () -> Unit {
  override fun invoke() = viewModel.onOpenUrlNoAvailableActivities()
}
