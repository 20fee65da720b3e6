/*
 * Continuation used to resume QualabexGenerationFinishedViewModel.populateBlurredImages: on each
 * resume it stores the incoming result and calls that function again, passing the view model,
 * null, false and itself. The file-level suppression lets this class extend ContinuationImpl,
 * which the standard library marks internal.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.qualabex

import com.dormevan.remini.ui.qualabex.QualabexGenerationFinishedViewModel
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

internal class PopulateBlurredImagesContinuation2(
    private val viewModel: QualabexGenerationFinishedViewModel,
    continuation: Continuation<Any?>?
) : ContinuationImpl(continuation) {
    var result: Result<Any?> = Result.success(null)
    var viewModel2: QualabexGenerationFinishedViewModel? = null
    var source: Collection<*>? = null
    var iterator: Iterator<*>? = null
    var current: AvatarImageUiModel? = null
    var results: Collection<*>? = null
    var index: Int = 0
    var total: Int = 0
    var label: Int = 0

    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        // The sign bit of label is set on every resume before populateBlurredImages is re-entered;
        // its other bits are kept.
        this.label = label or Int.MIN_VALUE
        return QualabexGenerationFinishedViewModel.populateBlurredImages(
            viewModel,
            null,
            false,
            this
        )
    }
}
