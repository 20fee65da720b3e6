package pico

import kotlinx.coroutines.flow.Flow

internal fun interface ScopeProvider {
    /**
     * @return The [Scope].
     */
    fun getScope(): Flow<Scope>
    /**
     * Whether the app is in the foreground (a session runs) or in the background.
     */
    enum class Scope {
        FOREGROUND,
        BACKGROUND
    }
    /**
     * Marks whether a position is the start or the end.
     */
    enum class Boundary {
        START,
        END
    }
}
