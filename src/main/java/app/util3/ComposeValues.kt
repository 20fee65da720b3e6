/*
 * Lets Java call Compose members that take or return value classes by passing each one as a plain
 * number. Dp travels as a Float in dp units, Color as its packed 64-bit value read as a Long, and
 * Offset, Size, CornerRadius and Constraints as their packed Longs. Each function unpacks its
 * arguments, calls the Compose member and packs any value-class result back. Two packings appear:
 * float bits per half for Offset, Size and CornerRadius, and whole ints per half for the IntSize
 * read by size(coordinates). Nothing checks which layout a caller used.
 */
@file:JvmName("ComposeValues")

package app.util3

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.size
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.RoundRect
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.DrawStyle
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.input.pointer.PointerInputChange
import androidx.compose.ui.layout.LayoutCoordinates
import app.generation.model.AspectRatio
import app.generation.model.ContentType
import app.sketch2image.SketchToImageState
import text.style.StringTransformation
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Colors
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.compositeOver
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp

/*
 * Java entry points for Compose members that take or return value classes (Dp, Color), whose
 * JVM names are mangled and cannot be called from Java. Dp values pass as Float, colours as
 * their packed Color.value.
 */

fun paddingValues(start: Float, top: Float, end: Float, bottom: Float): PaddingValues =
    PaddingValues(start.dp, top.dp, end.dp, bottom.dp)

/**
 * Left is resolved against layoutDirection, so it is the end padding in Rtl. For example,
 * PaddingValues(4, 0, 8, 0) gives 4 in Ltr and 8 in Rtl.
 */
fun calculateLeftPadding(paddingValues: PaddingValues, layoutDirection: LayoutDirection): Float =
    paddingValues.calculateLeftPadding(layoutDirection).value

/**
 * The mirror of calculateLeftPadding: the end padding in Ltr and the start padding in Rtl.
 */
fun calculateRightPadding(paddingValues: PaddingValues, layoutDirection: LayoutDirection): Float =
    paddingValues.calculateRightPadding(layoutDirection).value

/**
 * The argument order is start, top, end, bottom, and start and end follow the layout direction,
 * unlike the left and right readers above.
 */
fun padding(modifier: Modifier, start: Float, top: Float, end: Float, bottom: Float): Modifier =
    modifier.padding(start.dp, top.dp, end.dp, bottom.dp)

/**
 * Long.toULong and ULong.toLong reinterpret the same 64 bits, so a colour survives the round trip
 * exactly. A fully opaque colour composites to itself.
 */
fun compositeOver(color: Long, background: Long): Long =
    Color(color.toULong()).compositeOver(Color(background.toULong())).value.toLong()

/**
 * The returned Long goes back into Compose through Color(value.toULong()), as withColor and the
 * draw helpers do.
 */
fun primary(colors: Colors): Long = colors.primary.value.toLong()

fun surface(colors: Colors): Long = colors.surface.value.toLong()

fun onSurface(colors: Colors): Long = colors.onSurface.value.toLong()

// Constraints getters (Constraints packs its bounds in a long whose layout depends on the sizes).

fun minWidth(constraints: Long): Int = Constraints(constraints).minWidth

/**
 * Reads Constraints.Infinity when the width is unbounded, so callers must test for it before
 * sizing anything by it.
 */
fun maxWidth(constraints: Long): Int = Constraints(constraints).maxWidth

fun minHeight(constraints: Long): Int = Constraints(constraints).minHeight

fun maxHeight(constraints: Long): Int = Constraints(constraints).maxHeight

/**
 * Modifier.offset moves the content without changing the size it is measured at.
 */
fun offset(modifier: Modifier, x: Float, y: Float): Modifier = modifier.offset(x.dp, y.dp)

fun size(modifier: Modifier, width: Float, height: Float): Modifier = modifier.size(width.dp, height.dp)

/**
 * min and max ignore the selection's direction, so a backward selection from 7 to 3 gives 3 here
 * and 7 from selectionMax.
 */
fun selectionMin(textFieldValue: TextFieldValue): Int = textFieldValue.selection.min

fun selectionMax(textFieldValue: TextFieldValue): Int = textFieldValue.selection.max

/**
 * Only the horizontal radius of that corner; the y radius can differ.
 */
fun bottomLeftCornerRadiusX(roundRect: RoundRect): Float = roundRect.bottomLeftCornerRadius.x

// DrawScope calls with Offset, Size and CornerRadius passed as their packed longs (x or width in
// the high 32 bits). The blend mode is the DrawScope default, SrcOver.

private fun offsetOf(packed: Long) = Offset(Float.fromBits((packed ushr 32).toInt()), Float.fromBits(packed.toInt()))

/**
 * The same split as offsetOf: the high word is the width and the low word the height.
 */
private fun sizeOf(packed: Long) = Size(Float.fromBits((packed ushr 32).toInt()), Float.fromBits(packed.toInt()))

/**
 * The x radius comes from the high word and the y radius from the low word.
 */
private fun cornerRadiusOf(packed: Long) = CornerRadius(Float.fromBits((packed ushr 32).toInt()), Float.fromBits(packed.toInt()))

/**
 * Unpacks topLeft and size before drawing. A null colorFilter draws with no filter.
 */
fun drawRect(drawScope: DrawScope, brush: Brush, topLeft: Long, size: Long, alpha: Float, style: DrawStyle, colorFilter: ColorFilter?) =
    drawScope.drawRect(brush, offsetOf(topLeft), sizeOf(size), alpha, style, colorFilter)

fun drawRoundRect(drawScope: DrawScope, brush: Brush, topLeft: Long, size: Long, cornerRadius: Long, alpha: Float, style: DrawStyle, colorFilter: ColorFilter?) =
    drawScope.drawRoundRect(brush, offsetOf(topLeft), sizeOf(size), cornerRadiusOf(cornerRadius), alpha, style, colorFilter)

/**
 * Path drawing takes no geometry, so nothing is unpacked except what Compose itself reads.
 */
fun drawPath(drawScope: DrawScope, path: Path, brush: Brush, alpha: Float, style: DrawStyle, colorFilter: ColorFilter?) =
    drawScope.drawPath(path, brush, alpha, style, colorFilter)

/**
 * The colour overload of drawRect, with the colour rebuilt from its packed bits.
 */
fun drawRect(drawScope: DrawScope, color: Long, topLeft: Long, size: Long, alpha: Float, style: DrawStyle, colorFilter: ColorFilter?) =
    drawScope.drawRect(Color(color.toULong()), offsetOf(topLeft), sizeOf(size), alpha, style, colorFilter)

/**
 * Style comes before alpha here, matching DrawScope's colour overload of drawRoundRect, while the
 * brush overload above takes alpha first. Java callers must follow each order.
 */
fun drawRoundRect(drawScope: DrawScope, color: Long, topLeft: Long, size: Long, cornerRadius: Long, style: DrawStyle, alpha: Float, colorFilter: ColorFilter?) =
    drawScope.drawRoundRect(Color(color.toULong()), offsetOf(topLeft), sizeOf(size), cornerRadiusOf(cornerRadius), style, alpha, colorFilter)

fun drawPath(drawScope: DrawScope, path: Path, color: Long, alpha: Float, style: DrawStyle, colorFilter: ColorFilter?) =
    drawScope.drawPath(path, Color(color.toULong()), alpha, style, colorFilter)

// SpanStyle layers for SharedUtils.applyTagSpans.

fun withUnderline(style: SpanStyle): SpanStyle = style.copy(textDecoration = TextDecoration.Underline)

/**
 * Each layer copies the style and changes one field, so layers stack; for example,
 * withBold(withUnderline(s)) is bold and underlined.
 */
fun withBold(style: SpanStyle): SpanStyle = style.copy(fontWeight = FontWeight.Bold)

fun withItalic(style: SpanStyle): SpanStyle = style.copy(fontStyle = FontStyle.Italic)

/**
 * Replaces any colour the incoming style already had.
 */
fun withColor(style: SpanStyle, color: Long): SpanStyle = style.copy(color = Color(color.toULong()))

/**
 * The same packing the colour-taking functions here expect.
 */
fun colorValue(color: Color): Long = color.value.toLong()

fun spanStyle(): SpanStyle = SpanStyle()

/** StringTransformation.color as its packed value, or null. */
fun colorOf(transformation: StringTransformation): Long? = transformation.color?.value?.toLong()

// Packed Offset/IntSize reads for SharedUtils (x or width in the high 32 bits).

fun size(coordinates: LayoutCoordinates): Long =
    (coordinates.size.width.toLong() shl 32) or (coordinates.size.height.toLong() and 0xFFFFFFFFL)

/**
 * Packed with float bits through GeometryUtils.offset, so it is read back with GeometryUtils.x and
 * y. GeometryUtils.minus(position, previousPosition) gives the move since the previous event.
 */
fun position(change: PointerInputChange): Long = GeometryUtils.offset(change.position.x, change.position.y)

/**
 * The pointer's position at the previous event, in the same float-bit packing as position.
 */
fun previousPosition(change: PointerInputChange): Long =
    GeometryUtils.offset(change.previousPosition.x, change.previousPosition.y)

// SketchToImageState's paint colour is a Color; these pass it as its packed value.

fun paintColor(state: SketchToImageState): Long = state.paintColor.value.toLong()

/**
 * Loading and Ready take the same seven fields in the same order; only the state class differs.
 * paintColor is rebuilt from its packed bits.
 */
fun sketchLoading(
    imageUrl: List<String>, artworkType: ContentType, aspectRatio: AspectRatio, paintColor: Long,
    showTutorial: Boolean, showVideoTutorial: Boolean, drawingSelected: Boolean,
): SketchToImageState = SketchToImageState.Loading(
    imageUrl, artworkType, aspectRatio, Color(paintColor.toULong()), showTutorial, showVideoTutorial, drawingSelected
)

fun sketchReady(
    imageUrl: List<String>, artworkType: ContentType, aspectRatio: AspectRatio, paintColor: Long,
    showTutorial: Boolean, showVideoTutorial: Boolean, drawingSelected: Boolean,
): SketchToImageState = SketchToImageState.Ready(
    imageUrl, artworkType, aspectRatio, Color(paintColor.toULong()), showTutorial, showVideoTutorial, drawingSelected
)
