/*
 * Adapts a no-argument callback into a Boolean callback and ignores the Boolean.
 */
package app.airesult

class DismissLambda(
    private val onDismiss: () -> Unit
) : (Boolean) -> Unit{
    override fun invoke(showLoginToApp: Boolean) {
        onDismiss()
    }
}
