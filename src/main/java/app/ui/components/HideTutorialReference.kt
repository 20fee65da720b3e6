package app.ui.components

import kotlin.jvm.internal.FunctionReferenceImpl

// Bound reference to SketchCanvasState.hideTutorial; clears the shown tutorial.
internal class HideTutorialReference(
    state: SketchCanvasState
) : FunctionReferenceImpl(0, state, SketchCanvasState::class.java, "hideTutorial", "hideTutorial()V", 0), () -> Unit {
    /**
     * The receiver is the state given to the constructor, so this cast always succeeds.
     */
    override fun invoke() {
        (receiver as SketchCanvasState).tutorial.value = null
    }
}
