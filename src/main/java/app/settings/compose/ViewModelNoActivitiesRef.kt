/*
 * Function object that forwards each call to the model's onOpenUrlNoAvailableActivities handler.
 */
package app.settings.compose

import com.dormevan.remini.ui.settings.SettingsViewModel

internal class ViewModelNoActivitiesRef(private val model: SettingsViewModel): () -> Unit {
  override fun invoke() = model.onOpenUrlNoAvailableActivities()
}
