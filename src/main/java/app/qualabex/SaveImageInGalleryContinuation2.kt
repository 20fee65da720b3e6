/*
 * Keeps the view model, the latest result and a state label in fields while processResult is
 * suspended. Each resume stores the new result, marks the label and calls processResult again with
 * this object.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package app.qualabex

import com.dormevan.remini.ui.qualabex.QualabexGenerationFinishedViewModel
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl
import kotlin.coroutines.jvm.internal.DebugMetadata

// Continuation of processResult; resumes it once a suspension point completes.
@DebugMetadata(
    c = "com.dormevan.remini.ui.qualabex.QualabexGenerationFinishedViewModel",
    f = "QualabexGenerationFinishedViewModel.kt",
    l = [369],
    m = "saveImageInGallery\$lambda-5\$processResult"
)
internal class SaveImageInGalleryContinuation(
    completion: Continuation<Any?>?
) : ContinuationImpl(completion) {
    @JvmField
    var viewModel: QualabexGenerationFinishedViewModel? = null

    @JvmField
    var result: Result<Any?> = Result.success(null)

    @JvmField
    var label: Int = 0

    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        // Setting the sign bit marks this as a resumption, so processResult continues from its
        // saved label instead of starting anew.
        label = label or Int.MIN_VALUE
        return QualabexGenerationFinishedViewModel.processResult(null, null, null, null, this)
    }
}
