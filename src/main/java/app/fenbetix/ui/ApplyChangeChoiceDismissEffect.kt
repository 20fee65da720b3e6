package app.fenbetix.ui

import l1.c_2
import l1.o_2
import l1.z_2

/**
 * Pointer input block that waits for the next pointer event in the final pass and then runs [onDismiss].
 */
internal class ApplyChangeChoiceDismissEffect(
    private val onDismiss: () -> Unit,
) : suspend (z_2) -> Unit {
    /**
     * onDismiss runs only after X returns; if that call throws, including on cancellation, the
     * callback is skipped.
     */
    override suspend fun invoke(scope: z_2) {
        scope.N()
        scope.H(ApplyChangeChoiceDismissCollector(onDismiss))
    }

    private class ApplyChangeChoiceDismissCollector(
        private val onDismiss: () -> Unit,
    ) : suspend (c_2) -> Unit {
        override suspend fun invoke(scope: c_2) {
            scope.X(o_2.Final)
            onDismiss()
        }
    }
}
