package app.text

import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration
import text.style.StringTransformation

/**
 * Replaces every "{tag}inner{/tag}" of text by inner, drawn with style and marked with a string
 * annotation named tag (its value is inner), so a tap on it can be found. Styles already on text
 * are kept. A start tag without its end tag is left as it is.
 */
fun highlight(text: AnnotatedString, tag: String, style: StringTransformation): AnnotatedString {
    val open = "{$tag}"
    val close = "{/$tag}"
    val spanStyle = SpanStyle(
        color = style.color ?: androidx.compose.ui.graphics.Color.Unspecified,
        fontWeight = if (style.bold) FontWeight.Bold else null,
        fontStyle = if (style.italic) FontStyle.Italic else null,
        textDecoration = if (style.underline) TextDecoration.Underline else null,
    )
    val builder = AnnotatedString.Builder()
    var position = 0
    while (true) {
        val start = text.text.indexOf(open, position)
        if (start < 0) break
        val innerStart = start + open.length
        val end = text.text.indexOf(close, innerStart)
        if (end < 0) break
        builder.append(text.subSequence(position, start))
        builder.pushStringAnnotation(tag, text.text.substring(innerStart, end))
        builder.pushStyle(spanStyle)
        builder.append(text.subSequence(innerStart, end))
        builder.pop()
        builder.pop()
        position = end + close.length
    }
    builder.append(text.subSequence(position, text.length))
    return builder.toAnnotatedString()
}
