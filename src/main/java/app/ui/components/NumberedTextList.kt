/*
 * Renders an array of strings as a vertical list of rows. Each row is a label from indexProducer
 * followed by the string, drawn by annotatedText with the same style, color, alignment and
 * annotations. NumberedTextListDefaults fills indexProducer with IndexLabel, so its rows read "1.
 * ", "2. " and so on.
 */
package app.ui.components

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.widthIn
import androidx.compose.material.LocalTextStyle
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

@Composable
public fun NumberedTextList(
    strings: Array<String>,
    modifier: Modifier = Modifier,
    textStyle: TextStyle = LocalTextStyle.current,
    textAlign: TextAlign? = null,
    color: Color = Color.Unspecified,
    annotations: List<ResultMessage> = emptyList(),
    indexProducer: (Int) -> String
): Unit = Column(modifier = modifier) {
    // Adds one Row per element in array order, and an empty array leaves the Column empty. The
    // index given to indexProducer is zero-based, so IndexLabel maps index 2 to "3. ".
    strings.forEachIndexed { index, string ->
        Row(
            modifier = Modifier.fillMaxWidth()
        ) {
            // The minimum width of 16dp holds the text's start position steady across rows whose
            // labels are narrower than 16dp. Wider labels push their text further right.
            Text(
                text = indexProducer(index),
                modifier = Modifier.widthIn(min = 16.dp),
                color = color,
                textAlign = textAlign,
                style = textStyle
            )
            // Every row receives the whole annotations list, since nothing here splits it per
            // element.
            annotatedText(
                text = string,
                color = color,
                textAlign = textAlign,
                style = textStyle,
                annotations = annotations
            )
        }
    }
}

@Composable
public fun NumberedTextListDefaults(
    strings: Array<String>,
    modifier: Modifier = Modifier,
    textStyle: TextStyle = LocalTextStyle.current,
    textAlign: TextAlign? = null,
    color: Color = Color.Unspecified,
    annotations: List<ResultMessage> = emptyList()
): Unit = NumberedTextList(
    strings = strings,
    modifier = modifier,
    textStyle = textStyle,
    textAlign = textAlign,
    color = color,
    annotations = annotations,
    indexProducer = IndexLabel
)
