/*
 * Adapts a list of ResultMessage to AnnotatedText: each message becomes one TextHighlight of its
 * tag and stringTransformation, in list order, and every other argument passes through unchanged.
 */
package app.ui.components

import androidx.compose.material.LocalTextStyle
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign

/**
 * Text whose {tag}...{/tag} parts are styled by the matching annotation (see AnnotatedText).
 */
@Composable
fun annotatedText(
    text: String,
    modifier: Modifier = Modifier,
    color: Color = Color.Unspecified,
    textAlign: TextAlign? = null,
    style: TextStyle = LocalTextStyle.current,
    annotations: List<ResultMessage> = emptyList(),
) {
    // With no annotations, the highlight list is empty.
    AnnotatedText(
        text = text,
        modifier = modifier,
        color = color,
        textAlign = textAlign,
        style = style,
        highlights = annotations.map { TextHighlight(it.tag, it.stringTransformation) },
    )
}
