package app.ui.components

internal class KeyEventSubmitHandler(
    val tag: String,
    val selectedItems: Set<String>,
    val onSubmit: (String) -> Unit
) : (j1.b_2) -> Boolean {
    override operator fun invoke(event: j1.b_2): Boolean {
        val keyEvent = event.a
        // Submits only with an empty tag and a non-empty selection; every other event returns
        // true.
        if (j1.c_2.k(keyEvent) == 1 &&
            j1.a_2.a(g.c_2.d(keyEvent.keyCode), j1.a_2.i) &&
            tag.isEmpty() &&
            selectedItems.isNotEmpty()
        ) {
            onSubmit(os.x_2.Q0(selectedItems))
            return false
        } else {
            return true
        }
    }
}
