package app.ui.components

import text.style.StringTransformation

/**
 * A tagged part of a text: the parts written {tag}like this{/tag} are shown with
 * stringTransformation.
 */
data class ResultMessage(
    val tag: String,
    val stringTransformation: StringTransformation,
)
