/*
 * Suspend effect that ignores its scope and calls l() on the held controller.
 */
package app.qualabex

import kotlinx.coroutines.CoroutineScope

internal class PromptBuilderScreenEffect(
    private val homeScreenController: i0.n2_2
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        homeScreenController.l()
    }
}
