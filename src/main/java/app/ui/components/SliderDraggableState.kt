package app.ui.components

import androidx.compose.animation.core.TweenSpec
import androidx.compose.foundation.MutatePriority
import androidx.compose.foundation.MutatorMutex
import androidx.compose.foundation.gestures.DragScope
import androidx.compose.foundation.gestures.DraggableState
import androidx.compose.runtime.mutableStateOf
import kotlinx.coroutines.coroutineScope

/** Animation used when the slider settles onto a tick after a drag. */
internal val tickAnimationSpec = TweenSpec<Float>(durationMillis = 100)

/**
 * Drag state of the slider: every delta goes to onDelta; isDragging is true while a drag runs.
 */
class SliderDraggableState(
    val onDelta: (Float) -> Unit
) : DraggableState {

    val isDragging = mutableStateOf(false)

    private val callback: SliderCallback = FloatCallbackAdapter(this)

    private val dragScope: DragScope = object : DragScope {
        override fun dragBy(pixels: Float) = callback.onValueChange(pixels)
    }

    private val scrollMutex = MutatorMutex()

    fun onValueChange(value: Float) = onDelta(value)

    override suspend fun drag(
        dragPriority: MutatePriority,
        block: suspend DragScope.() -> Unit
    ): Unit = coroutineScope {
        isDragging.value = true
        scrollMutex.mutateWith(dragScope, dragPriority, block)
        isDragging.value = false
    }

    override fun dispatchRawDelta(delta: Float) = onDelta(delta)
}
