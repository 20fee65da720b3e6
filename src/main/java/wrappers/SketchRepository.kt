package wrappers

import app.altemex.Sketch2ImageService
import app.settings.SettingsStore
import com.dormevan.remini.domain.legal.entities.LegalRequirementValue
import com.dormevan.remini.ui.appsetup.LegalChecker

/**
 * The legal requirements as the app setup sees them: new terms of service come before a changed
 * privacy notice.
 */
class SketchRepository(private val service: Sketch2ImageService) : SettingsStore, LegalChecker {

    override suspend fun checkForRequirements(): LegalRequirementValue = when {
        service.submitSketch() -> LegalRequirementValue.TosChanged
        service.hasConsent() -> LegalRequirementValue.PrivacyChanged
        else -> LegalRequirementValue.NothingChanged
    }
}
