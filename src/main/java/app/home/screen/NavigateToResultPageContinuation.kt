/*
 * Holds the suspended state of HomeViewModel.navigateToResultPage between resumptions. The saved
 * fields keep values across suspension points, label records where to continue, and result keeps
 * the value the call resumed with. invokeSuspend re-enters navigateToResultPage with this object
 * as its continuation.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package app.home.screen

import app.home.model.HomeItem
import app.home.model.Link
import app.home.model.Photo
import com.dormevan.remini.ui.home.HomeViewModel
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl
import kotlin.coroutines.jvm.internal.DebugMetadata

/**
 * Names the class, source file and method this continuation belongs to; debuggers and stack traces
 * read this data.
 */
@DebugMetadata(
    c = "com.dormevan.remini.ui.home.HomeViewModel",
    f = "HomeViewModel.kt",
    l = [986],
    m = "navigateToResultPage"
)
class NavigateToResultPageContinuation(
    @JvmField val viewModel: HomeViewModel,
    completion: Continuation<in NavigateToResultPageContinuation>
) : ContinuationImpl(completion as Continuation<Any?>) {
    // Values kept across suspension points of navigateToResultPage.
    @JvmField var savedViewModel: HomeViewModel? = null
    @JvmField var savedItem: HomeItem? = null
    @JvmField var savedText: String? = null
    @JvmField var savedText2: String? = null
    @JvmField var savedText3: String? = null
    @JvmField var savedItem2: HomeItem? = null
    @JvmField var savedPhoto: Photo? = null
    @JvmField var savedLink: Link? = null
    @JvmField var savedText4: String? = null
    @JvmField var savedText5: String? = null
    @JvmField var savedText6: String? = null
    @JvmField var savedText7: String? = null
    @JvmField var result: Any? = null
    @JvmField var label: Int = 0

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result.value
        // Setting the sign bit marks the continuation as resumed, while the lower bits still hold
        // the resume point. Only viewModel and this object carry values into the call.
        label = label or Int.MIN_VALUE
        return HomeViewModel.navigateToResultPage(
            null, null, null, null, viewModel, null, null, null, null, null, null, null, this
        )
    }
}
