package migration

/**
 * A source of the Android Context that the legacy-install checks read the old app's data through.
 */
interface ContextProvider
