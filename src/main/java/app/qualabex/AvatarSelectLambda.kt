/*
 * On each invoke, passes the held item's id to the selection callback.
 */
package app.qualabex

class AvatarSelectLambda(
    private val onSelect: (String) -> Unit,
    private val item: ChangeStateHolder,
) : () -> Unit {
    override fun invoke() {
        onSelect(item.id)
    }
}
