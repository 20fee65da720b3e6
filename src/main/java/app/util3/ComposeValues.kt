@file:JvmName("ComposeValues")

package app.util3

import androidx.compose.foundation.layout.PaddingValues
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

fun calculateLeftPadding(paddingValues: PaddingValues, layoutDirection: LayoutDirection): Float =
    paddingValues.calculateLeftPadding(layoutDirection).value

fun calculateRightPadding(paddingValues: PaddingValues, layoutDirection: LayoutDirection): Float =
    paddingValues.calculateRightPadding(layoutDirection).value

fun padding(modifier: Modifier, start: Float, top: Float, end: Float, bottom: Float): Modifier =
    modifier.padding(start.dp, top.dp, end.dp, bottom.dp)

fun compositeOver(color: Long, background: Long): Long =
    Color(color.toULong()).compositeOver(Color(background.toULong())).value.toLong()

fun primary(colors: Colors): Long = colors.primary.value.toLong()

fun surface(colors: Colors): Long = colors.surface.value.toLong()

fun onSurface(colors: Colors): Long = colors.onSurface.value.toLong()
