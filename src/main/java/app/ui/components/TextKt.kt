/*
 * Provides Compose text components: a text whose highlighted substrings can react to taps, and
 * several rounded input fields. The input fields share one pattern. A remembered focus flag, set
 * by the inner BasicTextField, colours the border and shows a bottom row with a length counter and
 * a clear control. A one-time effect can request focus shortly after the field first appears.
 * PaddingTextFieldRow wraps PaddingTextField and drops edits longer than maxLength.
 * TaggedTextField lays tags and its input out in one flowing row and emits a tip below itself
 * while focused.
 */
package app.ui.components

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Icon
import androidx.compose.material.LocalTextStyle
import androidx.compose.material.ProvideTextStyle
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.material.minimumInteractiveComponentSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp
import app.text.highlight
import theme.ColorPalette
import app.ui.theme.AppTheme
import com.dormevan.dawn.ai.R
import com.google.accompanist.flowlayout.FlowCrossAxisAlignment
import com.google.accompanist.flowlayout.FlowRow
import kotlinx.coroutines.delay

/**
 * Draws text with any number of highlighted substrings. Each highlight whose style carries an
 * onClick can be tapped: a tap position is turned into a character offset using the last text
 * layout, and the offset is matched against the string annotations.
 */
@Composable
fun AnnotatedText(
    text: String,
    modifier: Modifier = Modifier,
    color: Color = Color.Unspecified,
    textAlign: TextAlign? = null,
    style: TextStyle = LocalTextStyle.current,
    highlights: List<TextHighlight> = emptyList(),
) {
    // The annotated string is rebuilt on every recomposition. Each highlight call receives the
    // result of the previous one, so highlights are applied in list order on top of each other.
    var annotatedString = buildAnnotatedString { append(text) }
    for (part in highlights) {
        annotatedString = highlight(annotatedString, part.text, part.style)
    }

    // Holds the latest layout from onTextLayout. It stays null until the first layout pass, and
    // taps that arrive before then are ignored.
    val layoutResult = remember { mutableStateOf<TextLayoutResult?>(null) }

    // Taps are only tracked when at least one highlight reacts to clicks.
    val finalModifier = if (highlights.any { it.style.onClick != null }) {
        // Wrapped in rememberUpdatedState because the pointerInput block below is keyed on Unit
        // and never restarts. Reading this state lets the long-lived gesture handler always use
        // the current highlights and annotated string.
        val onOffsetClicked = rememberUpdatedState { offset: Int ->
            for (part in highlights) {
                // Looks for an annotation tagged with the highlight's own text at exactly the
                // tapped offset. If several highlights have an annotation there, every matching
                // onClick runs, in list order.
                if (annotatedString.getStringAnnotations(part.text, offset, offset).firstOrNull() != null) {
                    part.style.onClick?.invoke()
                }
            }
        }
        // With the Unit key, tap detection stays installed across recompositions. Fresh data
        // reaches it only through onOffsetClicked.
        val pressIndicator = Modifier.pointerInput(Unit) {
            detectTapGestures(onTap = { position ->
                layoutResult.value?.let { onOffsetClicked.value(it.getOffsetForPosition(position)) }
            })
        }
        // The tap handler is chained after the caller's modifier, so the caller's size and padding
        // still apply to the tapped area.
        modifier.then(pressIndicator)
    } else {
        modifier
    }

    // onTextLayout stores every new layout, which keeps offset lookups in step with the text as it
    // is currently drawn.
    Text(
        text = annotatedString,
        modifier = finalModifier,
        color = color,
        textAlign = textAlign,
        onTextLayout = { layoutResult.value = it },
        style = style,
    )
}

/**
 * Places a PaddingTextField inside a full-width transparent Surface and Row. Length is enforced
 * here rather than inside the field: any edit whose result is longer than maxLength is not passed
 * on. For example, with maxLength 100, typing a 101st character, or pasting text that would reach
 * 101 characters, leaves the caller's text unchanged.
 */
@Composable
fun PaddingTextFieldRow(
    text: String,
    placeholderText: String,
    iconRes: Int,
    onTextChanged: (String) -> Unit,
    desiredPadding: PaddingValues,
    backgroundColor: Color,
    textColor: Color,
    onClick: () -> Unit,
    placeholderColor: Color,
    modifier: Modifier = Modifier,
    maxLength: Int = Int.MAX_VALUE,
    counterThreshold: Int = maxLength - 10,
    maxLines: Int? = null,
    isSingleLine: Boolean = false,
    minLines: Int = 2,
    requestFocus: Boolean = false,
    isEnabled: Boolean = true,
    isReadOnly: Boolean = false,
    showPromptQuality: Boolean = true,
    visualTransformation: VisualTransformation = VisualTransformation.None,
) {
    Surface(
        modifier = modifier.fillMaxWidth(),
        color = Color.Transparent,
    ) {
        Row(modifier = Modifier.fillMaxWidth()) {
            // The inner field always gets a fixed horizontal padding of 4 dp and an empty
            // modifier. The caller's modifier is applied to the Surface instead.
            PaddingTextField(
                text = text,
                placeholderText = placeholderText,
                iconRes = iconRes,
                onTextChanged = { newText ->
                    if (newText.length <= maxLength) {
                        // Reached only when the new length is at most maxLength, so the caller's
                        // state can never grow past the limit through this field.
                        onTextChanged(newText)
                    }
                },
                desiredPadding = PaddingValues(horizontal = 4.dp),
                onClick = onClick,
                backgroundColor = backgroundColor,
                textColor = textColor,
                placeholderColor = placeholderColor,
                modifier = Modifier,
                maxLines = maxLines,
                maxLength = maxLength,
                isSingleLine = isSingleLine,
                minLines = minLines,
                requestFocus = requestFocus,
                isEnabled = isEnabled,
                isReadOnly = isReadOnly,
                showPromptQuality = showPromptQuality,
                visualTransformation = visualTransformation,
            )
        }
    }
}

/**
 * A rounded input field with a fixed prompt icon, a focus-coloured border, and a counter/clear row
 * while focused. Unlike PaddingTextField, it has no read-only mode, no visual transformation and
 * no quality badge. It also does not limit length itself.
 */
@OptIn(ExperimentalComposeUiApi::class, ExperimentalMaterialApi::class)
@Composable
fun NormalPaddingTextField(
    text: String,
    placeholderText: String,
    onTextChanged: (String) -> Unit,
    desiredPadding: PaddingValues,
    onClick: () -> Unit = {},
    backgroundColor: Color,
    textColor: Color,
    placeholderColor: Color,
    modifier: Modifier = Modifier,
    maxLines: Int? = null,
    maxLength: Int = Int.MAX_VALUE,
    isSingleLine: Boolean = false,
    minLines: Int = 2,
    requestFocus: Boolean = false,
    isEnabled: Boolean = true,
) {
    // May be null when no software keyboard controller is available. The Done action then does
    // nothing, because of the safe call.
    val keyboardController = LocalSoftwareKeyboardController.current
    val focusRequester = remember { FocusRequester() }
    // The only source of focus state for this composable. It is written by onFocusChanged and read
    // both by the border colour and by the bottom row.
    val isFocused = remember { mutableStateOf(false) }

    // The border is always 1 dp wide and only changes colour, so gaining focus does not shift the
    // layout.
    Surface(
        modifier = modifier
            .fillMaxWidth()
            .padding(1.dp),
        shape = RoundedCornerShape(15.dp),
        color = backgroundColor,
        border = BorderStroke(1.dp, if (isFocused.value) ColorPalette.focusedBorder else Color.Transparent),
    ) {
        Column {
            Row {
                Icon(
                    painter = painterResource(R.drawable.ic_prompt),
                    contentDescription = null,
                    modifier = Modifier.padding(start = 16.dp, top = 21.dp),
                    tint = Color.Black,
                )
                // Sets the body typography as the local style, so LocalTextStyle.current inside
                // the field resolves to it before the text colour is swapped in.
                ProvideTextStyle(AppTheme.typography.body) {
                    // A null maxLines becomes Int.MAX_VALUE, meaning no line limit. minLines still
                    // gives the field a height of at least two lines by default.
                    BasicTextField(
                        value = text,
                        onValueChange = onTextChanged,
                        modifier = Modifier
                            .fillMaxWidth()
                            .focusRequester(focusRequester)
                            .onFocusChanged { isFocused.value = it.isFocused },
                        enabled = isEnabled,
                        textStyle = LocalTextStyle.current.copy(color = textColor),
                        keyboardActions = KeyboardActions(onDone = { keyboardController?.hide() }),
                        singleLine = isSingleLine,
                        maxLines = maxLines ?: Int.MAX_VALUE,
                        minLines = minLines,
                        decorationBox = { innerTextField ->
                            Box {
                                // The placeholder is drawn in the same Box beneath the real field,
                                // and only while the text is empty, so it disappears as soon as
                                // one character is entered.
                                if (text.isEmpty()) {
                                    Text(text = placeholderText, color = placeholderColor)
                                }
                                innerTextField()
                            }
                        },
                    )
                }
            }
            // The bottom row exists only while the field is focused and holds text. Clearing the
            // text or losing focus removes it and shrinks the Surface.
            if (isFocused.value && text.isNotEmpty()) {
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .minimumInteractiveComponentSize()
                        .padding(start = 12.dp, end = 10.dp, bottom = 10.dp),
                    verticalAlignment = Alignment.Bottom,
                ) {
                    Spacer(Modifier.weight(1f))
                    // Repeats the outer condition, so inside the row the counter and close icon
                    // are always shown together.
                    if (text.isNotEmpty() && isFocused.value) {
                        // The whole counter-plus-icon row is the tap target. Tapping it reports an
                        // empty string, and the caller decides whether to clear the text.
                        Row(
                            modifier = Modifier.clickable { onTextChanged("") },
                            verticalAlignment = Alignment.CenterVertically,
                        ) {
                            // Shows length over limit, for example "37/200". With the default
                            // limit, the denominator prints as 2147483647.
                            val counter = if (text.isEmpty()) "" else "${text.length}/$maxLength"
                            // The warning colour appears only when the length equals maxLength
                            // exactly. Longer text, which this field does not block, goes back to
                            // the normal colour.
                            val counterColor =
                                if (text.length == maxLength) ColorPalette.poorText else ColorPalette.secondaryText
                            Text(
                                text = counter,
                                color = counterColor,
                                textAlign = TextAlign.End,
                                style = AppTheme.typography.caption,
                            )
                            Spacer(Modifier.width(10.dp))
                            Icon(
                                painter = painterResource(R.drawable.ic_tiny_close),
                                contentDescription = null,
                                tint = Color.Black,
                            )
                        }
                    }
                }
            }
        }
    }

    // Keyed on Unit, so it runs once when the field enters composition, and later changes to
    // requestFocus are ignored. The 300 ms delay is waited out before focus is requested.
    LaunchedEffect(Unit) {
        if (requestFocus) {
            delay(300L)
            focusRequester.requestFocus()
        }
    }
}

/**
 * The general rounded input field: a caller-chosen icon, an optional click on the whole Surface,
 * read-only and visual-transformation support, and, while focused with text, a prompt quality
 * badge on the left with the counter and clear control on the right.
 */
@OptIn(ExperimentalComposeUiApi::class, ExperimentalMaterialApi::class)
@Composable
fun PaddingTextField(
    text: String,
    placeholderText: String,
    iconRes: Int,
    onTextChanged: (String) -> Unit,
    desiredPadding: PaddingValues,
    onClick: (() -> Unit)? = null,
    backgroundColor: Color,
    textColor: Color,
    placeholderColor: Color,
    modifier: Modifier = Modifier,
    maxLines: Int? = null,
    maxLength: Int = Int.MAX_VALUE,
    isSingleLine: Boolean = false,
    minLines: Int = 2,
    requestFocus: Boolean = false,
    isEnabled: Boolean = true,
    isReadOnly: Boolean = false,
    showPromptQuality: Boolean = true,
    visualTransformation: VisualTransformation = VisualTransformation.None,
) {
    val keyboardController = LocalSoftwareKeyboardController.current
    val focusRequester = remember { FocusRequester() }
    val isFocused = remember { mutableStateOf(false) }

    // clickable is added only when onClick is non-null. Otherwise an empty Modifier is chained,
    // leaving the Surface without click handling.
    Surface(
        modifier = modifier
            .fillMaxWidth()
            .padding(1.dp)
            .then(if (onClick != null) Modifier.clickable(onClick = onClick) else Modifier),
        shape = RoundedCornerShape(15.dp),
        color = backgroundColor,
        border = BorderStroke(1.dp, if (isFocused.value) ColorPalette.focusedBorder else Color.Transparent),
    ) {
        Column {
            // Centre alignment keeps the icon level with the text, unlike NormalPaddingTextField,
            // which offsets its icon by a fixed top padding.
            Row(verticalAlignment = Alignment.CenterVertically) {
                Icon(
                    painter = painterResource(iconRes),
                    contentDescription = null,
                    modifier = Modifier.padding(start = 16.dp),
                    tint = ColorPalette.secondaryText,
                )
                ProvideTextStyle(AppTheme.typography.body) {
                    BasicTextField(
                        value = text,
                        onValueChange = onTextChanged,
                        modifier = Modifier
                            .fillMaxWidth()
                            .focusRequester(focusRequester)
                            .onFocusChanged { isFocused.value = it.isFocused },
                        enabled = isEnabled,
                        readOnly = isReadOnly,
                        textStyle = LocalTextStyle.current.copy(color = textColor),
                        keyboardActions = KeyboardActions(onDone = { keyboardController?.hide() }),
                        singleLine = isSingleLine,
                        maxLines = maxLines ?: Int.MAX_VALUE,
                        minLines = minLines,
                        visualTransformation = visualTransformation,
                        decorationBox = { innerTextField ->
                            Box {
                                if (text.isEmpty()) {
                                    Text(text = placeholderText, color = placeholderColor)
                                }
                                innerTextField()
                            }
                        },
                    )
                }
            }
            if (isFocused.value && text.isNotEmpty()) {
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .minimumInteractiveComponentSize()
                        .padding(start = 12.dp, end = 10.dp, bottom = 10.dp),
                    verticalAlignment = Alignment.Bottom,
                ) {
                    // Words are found by splitting on single spaces and dropping empty pieces, so
                    // repeated spaces do not add words, but tabs and newlines do not separate
                    // them. For example, "a red  cat" splits into "a", "red", "" and "cat", which
                    // counts as 3 and rates Medium. Counts up to 2 rate Poor, 3 to 5 Medium, and 6
                    // or more High.
                    if (showPromptQuality && text.isNotEmpty()) {
                        // The prompt is rated by its number of words.
                        val wordCount = text.split(" ").count { it.isNotEmpty() }
                        if (wordCount <= 2) {
                            PromptQualityBadge(ColorPalette.poorBackground, ColorPalette.poorText, "Poor")
                        } else if (wordCount <= 5) {
                            PromptQualityBadge(ColorPalette.mediumBackground, ColorPalette.mediumText, "Medium")
                        } else {
                            PromptQualityBadge(ColorPalette.highBackground, ColorPalette.highText, "High")
                        }
                    }
                    // The weighted spacer takes the free width, which pushes the counter and close
                    // icon to the right edge whether or not a badge is shown.
                    Spacer(Modifier.weight(1f))
                    if (text.isNotEmpty() && isFocused.value) {
                        Row(
                            modifier = Modifier.clickable { onTextChanged("") },
                            verticalAlignment = Alignment.CenterVertically,
                        ) {
                            // Same counter as in NormalPaddingTextField: length over maxLength, in
                            // the warning colour only at exactly maxLength.
                            val counter = if (text.isEmpty()) "" else "${text.length}/$maxLength"
                            val counterColor =
                                if (text.length == maxLength) ColorPalette.poorText else ColorPalette.secondaryText
                            Text(
                                text = counter,
                                color = counterColor,
                                textAlign = TextAlign.End,
                                style = AppTheme.typography.caption,
                            )
                            Spacer(Modifier.width(10.dp))
                            Icon(
                                painter = painterResource(R.drawable.ic_tiny_close),
                                contentDescription = null,
                                tint = Color.Black,
                            )
                        }
                    }
                }
            }
        }
    }

    // Runs once on entry. Focus is requested 300 ms later, and only if requestFocus was true at
    // that moment.
    LaunchedEffect(Unit) {
        if (requestFocus) {
            delay(300L)
            focusRequester.requestFocus()
        }
    }
}

/**
 * An input field that shows the current tags before the typed text in a single flowing layout.
 * Tapping a tag reports it for removal, and "Clear All" reports clearing all tags; both are
 * disabled when read-only. Gaining focus calls onFocused, and while focused a tip row is emitted
 * after the Surface, so it sits in the caller's layout rather than inside the field.
 */
@Composable
fun TaggedTextField(
    text: String,
    placeholderText: String,
    tags: Set<String>,
    onTextChanged: (String) -> Unit,
    onClearTagsClicked: () -> Unit,
    onRemoveTagClicked: (String) -> Unit,
    onFocused: () -> Unit,
    isReadOnly: Boolean = false,
    modifier: Modifier,
) {
    val focusRequester = remember { FocusRequester() }
    val isFocused = remember { mutableStateOf(false) }

    Surface(
        modifier = modifier
            .fillMaxWidth()
            .padding(1.dp),
        shape = RoundedCornerShape(15.dp),
        color = Color.White,
        border = BorderStroke(1.dp, if (isFocused.value) ColorPalette.focusedBorder else Color.Transparent),
    ) {
        val contentSize = remember { mutableStateOf(IntSize.Zero) }
        // With tags present and the field focused, the top and bottom padding shrink to 14.5 dp
        // and 10 dp to make room for the Clear All row. Otherwise 18.5 dp is used on both top and
        // bottom.
        val contentPadding = if (tags.isNotEmpty() && isFocused.value) {
            Modifier.padding(start = 18.5.dp, top = 14.5.dp, end = 10.dp, bottom = 10.dp)
        } else {
            Modifier
                .padding(vertical = 18.5.dp)
                .padding(start = 18.5.dp, end = 10.dp)
        }
        Box(modifier = contentPadding) {
            Row {
                Icon(
                    painter = painterResource(R.drawable.ic_style),
                    contentDescription = null,
                    modifier = Modifier.padding(top = 3.dp),
                    tint = ColorPalette.secondaryText,
                )
                Spacer(Modifier.width(12.dp))
                Box {
                    // The placeholder shows only when there are no tags and no typed text. It sits
                    // beneath the flow row in the same Box.
                    if (tags.isEmpty() && text.isEmpty()) {
                        Text(
                            text = placeholderText,
                            color = ColorPalette.secondaryText,
                            style = AppTheme.typography.body,
                        )
                    }
                    Column {
                        // The six and a half dp cross-axis spacing matches the spacer above Clear
                        // All, so wrapped lines and the action row are spaced the same.
                        FlowRow(
                            modifier = Modifier.fillMaxWidth(),
                            mainAxisSpacing = 6.dp,
                            crossAxisAlignment = FlowCrossAxisAlignment.Center,
                            crossAxisSpacing = 6.5.dp,
                        ) {
                            // Tags are drawn in the order the set iterates. A tap reports the
                            // tag's own string to onRemoveTagClicked.
                            tags.forEach { tag ->
                                Text(
                                    text = tag,
                                    modifier = Modifier.clickable(enabled = !isReadOnly) { onRemoveTagClicked(tag) },
                                    style = AppTheme.typography.body,
                                )
                            }
                            // The field has no width modifier, so it follows the last tag on the
                            // same line and wraps to a new line when the line is full.
                            BasicTextField(
                                value = text,
                                onValueChange = onTextChanged,
                                modifier = Modifier
                                    .focusRequester(focusRequester)
                                    .onFocusChanged {
                                        // The flag is updated on every focus change, but onFocused
                                        // runs only when focus is gained, not when it is lost.
                                        isFocused.value = it.isFocused
                                        if (it.isFocused) {
                                            onFocused()
                                        }
                                    },
                                readOnly = isReadOnly,
                                textStyle = AppTheme.typography.body,
                            )
                        }
                        // The Clear All row exists only while there are tags, regardless of focus.
                        // It is aligned to the end of the Column.
                        if (tags.isNotEmpty()) {
                            Spacer(Modifier.height(6.5.dp))
                            Row(
                                modifier = Modifier
                                    .align(Alignment.End)
                                    .clickable(enabled = !isReadOnly) { onClearTagsClicked() },
                                verticalAlignment = Alignment.CenterVertically,
                            ) {
                                Text(
                                    text = "Clear All",
                                    color = ColorPalette.secondaryText,
                                    textAlign = TextAlign.End,
                                    style = AppTheme.typography.caption,
                                )
                                Spacer(Modifier.width(10.dp))
                                Icon(
                                    painter = painterResource(R.drawable.ic_tiny_close),
                                    contentDescription = null,
                                    tint = Color.Black,
                                )
                            }
                        }
                    }
                }
            }
        }
    }

    // This block is emitted outside the Surface, so the parent lays it out after the field. In a
    // Column, the spacers and tip appear below the field only while it is focused.
    if (isFocused.value) {
        Spacer(Modifier.height(12.dp))
        Row(
            modifier = Modifier.padding(horizontal = 22.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Icon(
                painter = painterResource(R.drawable.ic_info),
                contentDescription = null,
                modifier = Modifier.size(16.dp),
                tint = ColorPalette.tipText,
            )
            Spacer(Modifier.width(8.dp))
            Text(
                text = "Tip: separate attributes with commas (,)",
                color = ColorPalette.tipText,
                style = AppTheme.typography.caption,
            )
        }
        Spacer(Modifier.height(8.dp))
    }

    LaunchedEffect(Unit) {
    }
}

/**
 * A rounded badge showing the fixed label "Prompt detail: " followed by the given quality word in
 * bold. Both texts use the same colour.
 */
@Composable
fun PromptQualityBadge(
    backgroundColor: Color,
    textColor: Color,
    quality: String,
) {
    // The padding comes after clip and background, so the 8 dp bottom space is filled with the
    // badge colour and stays inside the rounded shape.
    Row(
        modifier = Modifier
            .clip(RoundedCornerShape(8.dp))
            .background(backgroundColor)
            .padding(bottom = 8.dp),
    ) {
        Text(
            text = "Prompt detail: ",
            color = textColor,
            style = AppTheme.typography.label,
        )
        Text(
            text = quality,
            color = textColor,
            fontWeight = FontWeight.Bold,
            style = AppTheme.typography.label,
        )
    }
}
