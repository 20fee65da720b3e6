/*
 * Closed set of navigation commands: a forward move with optional options, a forward move that
 * expects a typed result, a back move that hands a result to the current screen, a plain back
 * move, and a back-up-to move. The where clauses require S to be both a Screen of T and a
 * NavigationDestination, which ties the result type to the screen's deferred.
 */
package app.navigation4

sealed class NavigationAction : NavigationCommand {

    data class NavigateTo(val destination: NavigationDestination, val options: NavigationOptions? = null) : NavigationAction()

    data class NavigateWithResult<
            T,
            S
            >(
        val destination: S,
        val options: NavigationOptions? = null
    ) : NavigationAction()
            where S: Screen<T>, S : NavigationDestination

    /**
     * result has the same type T as currentScreen's CompletableDeferred, so it fits that
     * deferred's complete call.
     */
    data class NavigateBackWithResult<
            T,
            S
    >(
        val currentScreen: S,
        val result: T
    ) : NavigationAction()
            where S: Screen<T>, S : NavigationDestination

    data class NavigateBack(val saveState: Boolean = false) : NavigationAction()

    class NavigateBackUpTo : NavigationAction() {
        override fun equals(other: Any?): Boolean {
            if (this === other) {
                return true
            }
            return other is NavigateBackUpTo
        }

        override fun hashCode(): Int {
            // All instances are equal, so they share one hash.
            return javaClass.hashCode()
        }

        /**
         * The class has no fields, so the text shows fixed values for destination, inclusive and
         * saveState.
         */
        override fun toString(): String {
            return "NavigateBackUpTo(destination=null, inclusive=false, saveState=false)"
        }
    }
}
