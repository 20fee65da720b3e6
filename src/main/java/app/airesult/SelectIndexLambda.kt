/*
 * Passes the pager's current page to onIndexSelected on each call, reading the page when it is
 * invoked, not when it is built.
 */
package app.airesult

import com.google.accompanist.pager.ExperimentalPagerApi
import com.google.accompanist.pager.PagerState

@OptIn(ExperimentalPagerApi::class)
class SelectIndexLambda(
    private val onIndexSelected: (Int) -> Unit,
    private val state: PagerState
) : () -> Unit{
    override fun invoke() {
        onIndexSelected(state.currentPage)
    }
}
