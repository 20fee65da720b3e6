package app.ui.components

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.material.LocalTextStyle

/** [annotatedText] called with its tagged parts named spanStyles. */
@Composable
fun TaggedText(
    text: String,
    modifier: Modifier = Modifier,
    color: Color = Color.Unspecified,
    textAlign: TextAlign? = null,
    style: TextStyle = LocalTextStyle.current,
    spanStyles: List<ResultMessage> = emptyList(),
) = annotatedText(text, modifier, color, textAlign, style, spanStyles)
