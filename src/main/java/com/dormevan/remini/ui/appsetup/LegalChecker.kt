package com.dormevan.remini.ui.appsetup

import com.dormevan.remini.domain.legal.entities.LegalRequirementValue

/**
 * Tells the app setup which legal document, if any, the user must deal with before going on.
 */
interface LegalChecker {
    suspend fun checkForRequirements(): LegalRequirementValue
}
