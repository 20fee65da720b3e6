/*
 * Sends a navigate command to the settings section, passing null as the command's second argument.
 */
package app.qualabex

import app.navigation2.NavigationCommand
import app.navigation2.NavigationSection
import com.dormevan.remini.ui.qualabex.QualabexViewModel

private suspend fun QualabexViewModel.settingsClicked() {
    navigationManager.navigateTo(
        NavigationCommand.NavigateTo(
            NavigationSection.SettingsSection,
            null,
        )
    )
}
