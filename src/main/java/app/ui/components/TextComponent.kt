package app.ui.components

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import app.ui.text.TagStyle

/**
 * A tag in rich text: the text between "{name}" and "{/name}" is drawn with [style].
 */
data class RichTextTag(val name: String, val style: TagStyle)

/**
 * Text whose parts marked with the [richText] tags are styled by them, e.g.
 * "Ready in: {bold}5 min{/bold}" draws "5 min" bold. The markers are not shown; a tag opened and
 * not closed styles the rest of the text.
 */
@Composable
fun TextComponent(
    text: String,
    color: Color,
    style: TextStyle,
    modifier: Modifier = Modifier,
    richText: List<RichTextTag> = emptyList(),
) {
    Text(text = styledText(text, richText), modifier = modifier, color = color, style = style)
}

private fun styledText(text: String, tags: List<RichTextTag>): AnnotatedString = buildAnnotatedString {
    var index = 0
    while (index < text.length) {
        val tag = tags.firstOrNull { text.startsWith("{${it.name}}", index) }
        if (tag == null) {
            append(text[index])
            index++
            continue
        }
        val start = index + tag.name.length + 2
        val end = text.indexOf("{/${tag.name}}", start).let { if (it < 0) text.length else it }
        val spanStart = length
        append(text.substring(start, end))
        if (tag.style.bold) addStyle(SpanStyle(fontWeight = FontWeight.Bold), spanStart, length)
        if (tag.style.isItalic) addStyle(SpanStyle(fontStyle = FontStyle.Italic), spanStart, length)
        index = minOf(text.length, end + tag.name.length + 3)
    }
}
