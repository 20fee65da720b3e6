/*
 * Runs app setup and sends each of its events to SetupCollector.
 */
package com.dormevan.remini.ui.appsetup

internal suspend fun AppSetupViewModel.doSetup() {
    runAppSetup(appSetupStore).collect(SetupCollector(this))
}
