package preferences

import androidx.datastore.preferences.core.Preferences
import app.error.ReminiError
import app.generation.model.AspectRatio
import base.functional.Result
import java.io.Serializable

/**
 * The app's stored preferences; a missing value reads as the given default.
 */
interface PreferencesRepository {
    suspend fun loadPreference(
        key: Preferences.Key<*>,
        defaultValue: Serializable
    ): Result<ReminiError, Any>

    suspend fun loadAspectRatio(): Result<ReminiError, AspectRatio>
}
