/*
 * Function object that forwards each call to the wrapped no-argument callback.
 */
package app.tutorial.text2img

internal class InvokeCallback2(
    private val callback: () -> Unit,
) : () -> Unit {
    override fun invoke() = callback()
}
