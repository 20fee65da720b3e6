package pico

import pico.scope.Scope

internal fun interface ScopeProvider {
    /**
     * @return The [Scope].
     */
    fun getScope(): Scope
    /**
     * Marks whether a position is the start or the end.
     */
    enum class Boundary {
        START,
        END
    }
}
