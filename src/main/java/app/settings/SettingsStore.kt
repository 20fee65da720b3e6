package app.settings

/**
 * The store the app setup reads the downloaded settings' requirements from; the legal check on it is
 * com.dormevan.remini.ui.appsetup.LegalChecker.
 */
interface SettingsStore
