package app.ui.text

/**
 * How text between a tag's markers is drawn: bold or not, italic or not.
 */
data class TagStyle(val bold: Boolean = false, val isItalic: Boolean = false)
