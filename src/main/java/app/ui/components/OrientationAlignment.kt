package app.ui.components

/**
 * A plain class, not a data class, so instances compare by identity, not by field values.
 */
class OrientationAlignment(
    val orientation: Int = 2,
    val horizontalAlignment: v0.a_2.b_2 = v0.a_2.a_3.n,
)
