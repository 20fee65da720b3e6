package app.dependencies

import android.content.Context
import ralvolix.internal.Dependencies

/**
 * What RalvoLix reads from the app: its context (for the app version).
 */
class AppContextDependencies(val context: Context) : Dependencies
