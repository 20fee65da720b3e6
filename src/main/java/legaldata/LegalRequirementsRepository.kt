package legaldata

import app.altemex.Sketch2ImageService

/**
 * Gives the legal screen the legal requirements service (built as ServiceWrapper in ViewModelCImpl).
 */
class LegalRequirementsRepository(val service: Sketch2ImageService)
