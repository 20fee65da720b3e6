/*
 * Wraps onChecked as a no-argument function that passes the stored checked value.
 */
package app.paywall3

class SetCheckedCallback(
    private val onChecked: (checked: Boolean) -> Unit,
    private val checked: Boolean,
) : Function0<Unit> {
    override fun invoke() {
        onChecked.invoke(checked)
    }
}
