package app.ui.components

import text.style.StringTransformation

/** The parts of a text tagged {text}...{/text} get style. */
data class TextHighlight(
    val text: String,
    val style: StringTransformation,
)
